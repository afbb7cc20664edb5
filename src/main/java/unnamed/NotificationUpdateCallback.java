/*
 * The progress is dismissed in both outcomes, and only the notice's length is logged with the
 * code. Any nonzero code shows a toast and leaves the modified flag as it was; code 0 clears the
 * flag before going back.
 */
package unnamed;

import android.widget.Toast;

import com.tencent.wework.msg.controller.GroupNotificationEditActivity;

/** Reply to a notice update: closes the page on success, else tells the user and stays. */
public class NotificationUpdateCallback {
    private final GroupNotificationEditActivity activity;
    private final String notice;

    public NotificationUpdateCallback(GroupNotificationEditActivity activity, String notice) {
        this.activity = activity;
        this.notice = notice;
    }

    public void onResult(int code, String msg) {
        activity.dismissProgress();
        DetailLogger.d("NotificationUpdateCallback", "update notice " + notice.length(), code);
        if (code != 0) {
            ToastUtil.show(com.behc.diankongtong.R.string.group_mgr_notification_failed, Toast.LENGTH_SHORT);
            return;
        }
        GroupNotificationEditActivity.setContentModified(activity, false);
        GroupNotificationEditActivity.requestBack(activity);
    }
}
