// Stand-in for the native core's enterprise-disk service: keeps the reports it is sent.
package com.tencent.weworklocal.foundation.logic;

import java.util.List;
import java.util.Map;

/** Records each report (type and file ids) in the store's "filepreview.qydisk_reports" table. */
public class QyDiskService {
    public static QyDiskService getService() { return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetQyDiskService(); }

    public void QyDiskReport(int type, String[] fileIds) {
        Map<Integer, List<String>> t = CoreStore.get().table("filepreview.qydisk_reports");
        t.computeIfAbsent(type, k -> new java.util.ArrayList<>()).addAll(java.util.Arrays.asList(fileIds));
    }
}
