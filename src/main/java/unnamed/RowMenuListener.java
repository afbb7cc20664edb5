/*
 * Routes the row's current message to the row's binder with the action fixed at construction; the
 * dialog and the button pressed are ignored.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wework.msg.views.MessageListAppBrandBaseItemView;

/** A menu item of a message row that hands the row's message to its list with one ItemBinder action. */
public class RowMenuListener implements DialogInterface.OnClickListener {
    private final MessageListAppBrandBaseItemView view;
    private final int action;

    RowMenuListener(MessageListAppBrandBaseItemView view, int action) {
        this.view = view;
        this.action = action;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The binder is looked up on every click and may be absent, in which case the click does
        // nothing.
        if (view.getBinder() != null) {
            view.getBinder().route(action, view.getMessageItem());
        }
    }
}
