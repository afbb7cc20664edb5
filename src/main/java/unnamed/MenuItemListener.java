/*
 * Stands between the dialog and the builder's click handling. When the row view has no message
 * item at click time, the choice is dropped and the builder never sees it.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wework.msg.views.MessageListAppBrandBaseItemView;

/** A row's long-press menu: runs the chosen item while the row still shows a message. */
public class MenuItemListener implements DialogInterface.OnClickListener {
    private final MessageListAppBrandBaseItemView view;
    private final PopupMenu.Builder builder;

    public MenuItemListener(MessageListAppBrandBaseItemView view, PopupMenu.Builder builder) {
        this.view = view;
        this.builder = builder;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (view.getMessageItem() != null) {
            builder.onClick(dialog, which);
        }
    }
}
