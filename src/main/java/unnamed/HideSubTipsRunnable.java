/*
 * Holds a card view and its sub tip text so the hide can run later as a Runnable; run calls
 * setSubTips with false and that text.
 */
package unnamed;

import com.tencent.wework.friends.views.BusinessCardView;

/** Hides the card's sub tip again. */
public class HideSubTipsRunnable implements Runnable {
    private final BusinessCardView view;
    private final String text;

    public HideSubTipsRunnable(BusinessCardView view, String text) {
        this.view = view;
        this.text = text;
    }

    @Override
    public void run() {
        view.setSubTips(false, text);
    }
}
