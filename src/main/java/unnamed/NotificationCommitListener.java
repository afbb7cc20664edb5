/*
 * Commits on the positive button only, with the text captured when the dialog was built, not what
 * the field holds at click time; any other button does nothing here.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wework.msg.controller.GroupNotificationEditActivity;

/** The publish or clear confirmation: the positive button commits the text. */
public class NotificationCommitListener implements DialogInterface.OnClickListener {
    private final GroupNotificationEditActivity activity;
    private final String notice;

    public NotificationCommitListener(GroupNotificationEditActivity activity, String notice) {
        this.activity = activity;
        this.notice = notice;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_POSITIVE) {
            GroupNotificationEditActivity.requestCommit(activity, notice);
        }
    }
}
