/*
 * Gives count badges a rounded-rectangle outline, which the view uses for clipping and shadows.
 */
package unnamed;

import android.graphics.Outline;
import android.view.View;
import android.view.ViewOutlineProvider;

/** Rounded outline of the live-room count badges: 6dp corners, at most half the height. */
public class CourseCountOutlineProvider extends ViewOutlineProvider {
    @Override
    public void getOutline(View view, Outline outline) {
        // Capping the radius at half the height turns a short badge into a pill instead of letting
        // the corners overlap.
        outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(),
                Math.min(AppUtils.dpToPx(6f), view.getHeight() / 2f));
    }
}
