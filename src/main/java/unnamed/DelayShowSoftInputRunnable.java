/*
 * Wraps the keyboard request in a Runnable that can be posted to the view, so it runs after
 * layout.
 */
package unnamed;

import com.tencent.wework.namecard.controller.NameCardEditActivity;

/** Opens the keyboard on the first row once the list has laid out. */
public class DelayShowSoftInputRunnable implements Runnable {
    /**
     * Held strongly until run, so a pending post keeps the screen reachable.
     */
    private final NameCardEditActivity activity;

    public DelayShowSoftInputRunnable(NameCardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        NameCardEditActivity.showSoftInputOnFirstItem(activity);
    }
}
