/*
 * Wraps one reusable ValueAnimator. Callers set the range and duration with setAlphaAnimation,
 * attach listeners, then call start. Only a float is animated; applying it as alpha is the update
 * listener's job.
 */
package unnamed;

import android.animation.Animator;
import android.animation.ValueAnimator;

/** A float animation for a popup's alpha; each set listener replaces the one before. */
public class PopupAnimator {
    private final ValueAnimator animator = new ValueAnimator();

    public void setAlphaAnimation(float from, float to, long durationMs) {
        animator.setFloatValues(from, to);
        animator.setDuration(durationMs);
    }

    public void setUpdateListener(ValueAnimator.AnimatorUpdateListener listener) {
        // Clearing first keeps a reused animator from also calling the listeners from an earlier
        // use.
        animator.removeAllUpdateListeners();
        animator.addUpdateListener(listener);
    }

    public void setEndListener(Animator.AnimatorListener listener) {
        // removeAllListeners clears the Animator listeners but not the update listeners, so the
        // two setters do not undo each other.
        animator.removeAllListeners();
        animator.addListener(listener);
    }

    public void start() {
        animator.start();
    }
}
