/*
 * A plain holder of what a file preview needs, copied into an intent by toIntent. Nothing is
 * checked, so unset strings and arrays go in as null and unset numbers and flags as 0 or false.
 */
package com.tencent.wework.common.controller;

import android.content.Intent;

/** What a file preview is opened with. */
public class PreviewFileParems {
    /** The file to show and the message, menus and marks the preview page applies. */
    public static class Param {
        public String filePath, originalPath, imageId;
        public long messageId, messageRemoteId, messageSubId, conversationId;
        public boolean openWaterMask, isSecretFile, isQyCloudDiskFile;
        public int fromType;
        public String[] hidePreviewMenuList, showPreviewMenuList;

        /** The intent's extras, under the keys the preview page reads. */
        public Intent toIntent(Intent i) {
            // Fills the given intent and returns that same intent for chaining; extras already
            // under these keys are overwritten.
            return i.putExtra("extra_key_file_path", filePath).putExtra("extra_key_original_path", originalPath).putExtra("extra_key_file_id", imageId)
                    .putExtra("extra_key_message_id", messageId).putExtra("extra_key_message_remote_id", messageRemoteId).putExtra("extra_key_message_sub_id", messageSubId)
                    .putExtra("extra_key_conversation_id", conversationId).putExtra("open_water_mask", openWaterMask).putExtra("is_secret_file", isSecretFile)
                    .putExtra("extra_key_is_qy_disk_file", isQyCloudDiskFile).putExtra("image_message_from_type", fromType)
                    .putExtra("extra_hide_preview_menu_list", hidePreviewMenuList).putExtra("extra_show_preview_menu_list", showPreviewMenuList);
        }
    }
}
