/*
 * A RowMenuListener fixed to ItemBinder.ACTION_FORWARD for a message item view.
 */
package unnamed;

import com.tencent.wework.msg.views.MessageListAppBrandBaseItemView;

/** Row menu item: forward the message. */
public class ForwardClickListener extends RowMenuListener {
    public ForwardClickListener(MessageListAppBrandBaseItemView view) {
        super(view, ItemBinder.ACTION_FORWARD);
    }
}
