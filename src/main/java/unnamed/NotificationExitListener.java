/*
 * Acts only on the positive button. The modified flag is cleared first, so the page no longer
 * counts the text as changed when it then either goes back or only leaves edit mode, as closePage
 * chooses.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wework.msg.controller.GroupNotificationEditActivity;

/** The discard confirmation: exit closes the page (or only leaves edit mode), the other button keeps editing. */
public class NotificationExitListener implements DialogInterface.OnClickListener {
    private final GroupNotificationEditActivity activity;
    private final boolean closePage;

    public NotificationExitListener(GroupNotificationEditActivity activity, boolean closePage) {
        this.activity = activity;
        this.closePage = closePage;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) {
            return;
        }
        GroupNotificationEditActivity.setContentModified(activity, false);
        if (closePage) {
            GroupNotificationEditActivity.requestBack(activity);
        } else {
            GroupNotificationEditActivity.requestEditMode(activity, false);
        }
    }
}
