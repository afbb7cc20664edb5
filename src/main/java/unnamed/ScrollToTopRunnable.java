/*
 * Smoothly scrolls the given view back to offset 0, 0; the view is shared with subclasses that
 * pick another target.
 */
package unnamed;

import android.widget.ScrollView;

/** Snaps the scroll view to its top. */
public class ScrollToTopRunnable implements Runnable {
    protected final ScrollView view;

    public ScrollToTopRunnable(ScrollView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.smoothScrollTo(0, 0);
    }
}
