/*
 * Menu click handler that ignores the dialog and the item index and asks the item view to dump its
 * mini-program info.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wework.msg.views.MessageListAppBrandBaseItemView;

/** Debug row menu item: shows the mini-program's app id and name. */
public class AppIdClickListener implements DialogInterface.OnClickListener {
    private final MessageListAppBrandBaseItemView view;

    public AppIdClickListener(MessageListAppBrandBaseItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MessageListAppBrandBaseItemView.requestDumpAppInfo(view);
    }
}
