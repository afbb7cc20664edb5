/*
 * Acts only on error code 0 with a user; then the user is stored on the activity before the
 * summary refresh is requested, and otherwise nothing shown changes.
 */
package unnamed;

import com.tencent.weworklocal.foundation.callback.IGetUserCallback;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.wework.msg.controller.GroupNotificationEditActivity;

/** Shows the notice's author once the core has loaded the user. */
public class NotificationSenderCallback implements IGetUserCallback {
    private final GroupNotificationEditActivity activity;

    public NotificationSenderCallback(GroupNotificationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int errCode, User user) {
        if (errCode == 0 && user != null) {
            GroupNotificationEditActivity.setUser(activity, user);
            GroupNotificationEditActivity.requestSummaryRefresh(activity);
        }
    }
}
