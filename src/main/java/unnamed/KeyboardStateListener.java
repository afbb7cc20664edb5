/*
 * Listens to KeyboardListenerRelativeLayout and plays the name card edit activity's shrink
 * animation when the keyboard appears, and its expand animation when it goes away.
 */
package unnamed;

import com.tencent.wework.common.views.KeyboardListenerRelativeLayout;
import com.tencent.wework.namecard.controller.NameCardEditActivity;

/** The card shrinks while the keyboard is up and grows back when it goes. */
public class KeyboardStateListener implements KeyboardListenerRelativeLayout.KeyboardListener {
    private final NameCardEditActivity activity;

    public KeyboardStateListener(NameCardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardStateChanged(boolean shown, int keyboardHeight) {
        if (shown) {
            NameCardEditActivity.playShrinkAnimation(activity);
        } else {
            NameCardEditActivity.playExpandAnimation(activity);
        }
    }
}
