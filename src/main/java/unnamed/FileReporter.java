/*
 * Sends one counter per event to StatisticsUtil, keyed by the file's extension. For example,
 * "a.pdf" with extension "pdf" gives "file_share_pdf"; downloads use their own id and prefix.
 */
package unnamed;

import com.tencent.wework.common.utils.StatisticsUtil;

/** Reports file shares and downloads. */
public class FileReporter {
    public static void reportShare(String name, long remoteId) { StatisticsUtil.report(78502564, "file_share_" + FileTypeUtil.extension(name)); }
    public static void reportDownload(String name, long senderId, long remoteId) { StatisticsUtil.report(78502565, "file_download_" + FileTypeUtil.extension(name)); }
}
