/*
 * Builds the intent that opens the comment list for one cloud-disk object, passing its id under
 * "extra_key_object_id".
 */
package com.tencent.wework.clouddisk.controller;

import android.app.Activity;
import android.content.Intent;

/** A cloud-disk file's comment list. */
public class CloudDiskCommentActivity extends Activity {
    public static Intent makeIntent(Activity activity, String objectId) { return new Intent(activity, CloudDiskCommentActivity.class).putExtra("extra_key_object_id", objectId); }
}
