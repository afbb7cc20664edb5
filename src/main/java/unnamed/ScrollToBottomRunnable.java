/*
 * Scrolls the view to its first child's bottom edge.
 */
package unnamed;

import android.widget.ScrollView;

/** Snaps the scroll view to its bottom. */
public class ScrollToBottomRunnable extends ScrollToTopRunnable {
    public ScrollToBottomRunnable(ScrollView view) {
        super(view);
    }

    @Override
    public void run() {
        int content = view.getChildCount() == 0 ? 0 : view.getChildAt(0).getHeight();
        // Example: child 1500, view 800, padding 20 and 20 gives 1500-800+40=740; a child shorter
        // than the view clamps to 0.
        view.smoothScrollTo(0, Math.max(0, content - view.getHeight() + view.getPaddingTop() + view.getPaddingBottom()));
    }
}
