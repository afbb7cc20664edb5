/*
 * Binds the shared row-menu behaviour to the revoke action, so a click routes the row's message
 * with ItemBinder.ACTION_REVOKE.
 */
package unnamed;

import com.tencent.wework.msg.views.MessageListAppBrandBaseItemView;

/** Row menu item: revoke the sent message. */
public class RevokeClickListener extends RowMenuListener {
    public RevokeClickListener(MessageListAppBrandBaseItemView view) {
        super(view, ItemBinder.ACTION_REVOKE);
    }
}
