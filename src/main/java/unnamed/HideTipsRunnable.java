/*
 * Holds a card view and a tip string resource so the hide can run later as a Runnable; run calls
 * setTips with false and that resource.
 */
package unnamed;

import com.tencent.wework.friends.views.BusinessCardView;

/** Hides the card's tip again. */
public class HideTipsRunnable implements Runnable {
    private final BusinessCardView view;
    private final int textResId;

    public HideTipsRunnable(BusinessCardView view, int textResId) {
        this.view = view;
        this.textResId = textResId;
    }

    @Override
    public void run() {
        view.setTips(false, textResId);
    }
}
