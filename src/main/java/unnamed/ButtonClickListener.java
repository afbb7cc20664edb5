/*
 * Turns a button tap into handler messages: a copy of that button's stored message, if one is set,
 * then a cancel request queued behind it.
 */
package unnamed;

import android.os.Message;
import android.view.View;

class ButtonClickListener implements View.OnClickListener {

    final CustomInfoDialog dialog;

    ButtonClickListener(CustomInfoDialog di) {
        dialog = di;
    }

    @Override
    public void onClick(View v) {
        Message m = null;
        DetailLogger.d("CustomDialog", "button click");
        if (v == dialog.positiveButton && dialog.positiveMessage != null) {
            // Copying keeps the stored template reusable, since a sent Message is recycled once it
            // has been handled.
            m = Message.obtain(dialog.positiveMessage);
        } else if (v == dialog.negativeButton && dialog.negativeMessage != null) {
            m = Message.obtain(dialog.negativeMessage);
        }

        if (m != null) {
            m.sendToTarget();
        }

        // Post a message so we dismiss after the above handlers are executed
        dialog.mHandler.obtainMessage(1, dialog).sendToTarget();
    }
}
