/*
 * Scales and fades in over 200 ms, with both following level(t).
 */
package unnamed;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/** Fades and grows the edit button in. */
public class ShowEditButtonAnimation extends Animation {
    public ShowEditButtonAnimation() {
        setDuration(200);
    }

    /** The button's size and opacity at time t (0 to 1). */
    protected float level(float t) {
        return t;
    }

    @Override
    protected void applyTransformation(float t, Transformation transformation) {
        float level = level(t);
        transformation.setAlpha(level);
        // setScale without a pivot grows from the top-left corner; at t 0.5 the button is half
        // size and half opaque.
        transformation.getMatrix().setScale(level, level);
    }
}
