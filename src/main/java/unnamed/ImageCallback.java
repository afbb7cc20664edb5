/*
 * Lets ImageLoader hand a caller an image that arrives later, with a placeholder hook that does
 * nothing unless overridden.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

/** Receives an image loaded later: the source it came from, the load type and the image. */
public interface ImageCallback {
    void onCallBack(Object source, int type, BitmapDrawable drawable);

    /** Shows the placeholder resource while the image loads; a callback without a view ignores it. */
    default void onPlaceholder(int resId) { }
}
