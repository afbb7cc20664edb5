/*
 * Asks the activity for the copy menu and returns true, so the long press is consumed and no click
 * follows it.
 */
package unnamed;

import android.view.View;

import com.tencent.wework.msg.controller.GroupNotificationEditActivity;

/** Long-press on the notice offers copying it. */
public class NotificationLongClickListener implements View.OnLongClickListener {
    private final GroupNotificationEditActivity activity;

    public NotificationLongClickListener(GroupNotificationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        GroupNotificationEditActivity.requestCopyMenu(activity);
        return true;
    }
}
