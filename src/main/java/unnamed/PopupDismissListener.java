/*
 * Dismiss hook for the topic popup. Through two static helpers of the activity, it clears the
 * popup-visible flag and then refreshes the topic selection, in that order.
 */
package unnamed;

import android.widget.PopupWindow;

import com.tencent.wework.colleague.controller.ColleagueNewPostActivity;

/** When the topic popup goes, the topic button follows the checked topics. */
public class PopupDismissListener implements PopupWindow.OnDismissListener {
    private final ColleagueNewPostActivity activity;

    public PopupDismissListener(ColleagueNewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        ColleagueNewPostActivity.setPopupVisible(activity, false);
        ColleagueNewPostActivity.updateTopicSelected(activity);
    }
}
