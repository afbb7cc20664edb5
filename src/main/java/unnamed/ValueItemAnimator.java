/*
 * Default item animator with change animations turned off, so a changed row is rebound in its
 * existing view holder.
 */
package unnamed;

import androidx.recyclerview.widget.DefaultItemAnimator;

/** Animates added and removed rows; a changed row is redrawn in place so its field keeps focus. */
public class ValueItemAnimator extends DefaultItemAnimator {
    public ValueItemAnimator() {
        setSupportsChangeAnimations(false);
    }
}
