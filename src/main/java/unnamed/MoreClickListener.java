/*
 * Only ties this row view to the more action; the behaviour lives in RowMenuListener.
 */
package unnamed;

import com.tencent.wework.msg.views.MessageListAppBrandBaseItemView;

/** Row menu item: select more messages, starting with this one. */
public class MoreClickListener extends RowMenuListener {
    public MoreClickListener(MessageListAppBrandBaseItemView view) {
        super(view, ItemBinder.ACTION_MORE);
    }
}
