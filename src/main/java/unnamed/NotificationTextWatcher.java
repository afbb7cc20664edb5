/*
 * Runs after every change, so even an edit that restores the original text marks the notice
 * modified; the confirm button is updated after the flag is set.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.tencent.wework.msg.controller.GroupNotificationEditActivity;

/** Marks the notice as edited and updates the release button on each change. */
public class NotificationTextWatcher implements TextWatcher {
    private final GroupNotificationEditActivity activity;

    public NotificationTextWatcher(GroupNotificationEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        GroupNotificationEditActivity.setContentModified(activity, true);
        GroupNotificationEditActivity.updateConfirmButton(activity);
    }
}
