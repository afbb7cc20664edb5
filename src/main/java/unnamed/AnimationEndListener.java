/*
 * Listens to the topic popup's fade-in and marks the popup visible on the activity only once the
 * animation has finished, not when it starts.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.tencent.wework.colleague.controller.ColleagueNewPostActivity;

/** The topic popup counts as shown once its fade-in ends. */
public class AnimationEndListener extends AnimatorListenerAdapter {
    private final ColleagueNewPostActivity activity;

    public AnimationEndListener(ColleagueNewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ColleagueNewPostActivity.setPopupVisible(activity, true);
    }
}
