/*
 * Binds a message row's delete menu item to RowMenuListener, which carries out ACTION_DELETE.
 */
package unnamed;

import com.tencent.wework.msg.views.MessageListAppBrandBaseItemView;

/** Row menu item: delete the message. */
public class DeleteClickListener extends RowMenuListener {
    public DeleteClickListener(MessageListAppBrandBaseItemView view) {
        super(view, ItemBinder.ACTION_DELETE);
    }
}
