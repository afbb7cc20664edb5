/*
 * Activity opened through start, which packs the file id, store id and scene into named extras.
 */
package com.tencent.wework.wedoc.tcntdoc2;

import android.app.Activity;
import android.content.Intent;

/** Who may see or edit a disk file. */
public class TcntDocPermissionMgrActivity extends Activity {
    public static void start(Activity activity, String fileId, long storeId, int scene) {
        // A null activity does nothing instead of throwing.
        if (activity != null) activity.startActivity(new Intent(activity, TcntDocPermissionMgrActivity.class).putExtra("extra_key_file_id", fileId).putExtra("extra_key_store_id", storeId).putExtra("extra_key_scene", scene));
    }
}
