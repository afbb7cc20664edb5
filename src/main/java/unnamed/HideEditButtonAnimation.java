/*
 * Runs ShowEditButtonAnimation backwards, so level falls as t rises: a t of 0.25 gives 0.75.
 */
package unnamed;

/** Fades and shrinks the edit button out. */
public class HideEditButtonAnimation extends ShowEditButtonAnimation {
    @Override
    protected float level(float t) {
        return 1 - t;
    }
}
