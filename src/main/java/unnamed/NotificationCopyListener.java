/*
 * Copies the text captured at construction to the primary clip whatever item index was chosen,
 * with a null label, then dismisses the dialog.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;

import com.tencent.wework.msg.controller.GroupNotificationEditActivity;

/** The notice's long-press menu: its only item copies the notice text. */
public class NotificationCopyListener implements DialogInterface.OnClickListener {
    private final GroupNotificationEditActivity activity;
    private final String text;

    public NotificationCopyListener(GroupNotificationEditActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ClipboardManager cm = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        cm.setPrimaryClip(ClipData.newPlainText(null, text));
        dialog.dismiss();
    }
}
