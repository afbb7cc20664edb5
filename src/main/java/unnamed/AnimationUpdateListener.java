/*
 * On every animation frame, passes the animated alpha to the activity and applies the value it
 * returns to the tag checkbox view, so both fade together.
 */
package unnamed;

import android.animation.ValueAnimator;

import com.tencent.wework.colleague.controller.ColleagueNewPostActivity;

/** Fades the topic popup in with the animated alpha. */
public class AnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ColleagueNewPostActivity activity;

    public AnimationUpdateListener(ColleagueNewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, because the animated value is cast directly.
        float alpha = ColleagueNewPostActivity.setPopupAlpha(activity, (Float) animation.getAnimatedValue());
        ColleagueNewPostActivity.getTagCheckboxView(activity).setAlpha(alpha);
    }
}
