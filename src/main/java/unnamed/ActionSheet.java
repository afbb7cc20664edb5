/*
 * A PopupMenu builder whose addAction returns this, so several actions can be chained before the
 * sheet is shown.
 */
package unnamed;

import android.content.DialogInterface;

/** A menu of actions, each with its own listener; shown with PopupMenu.show(context, title, sheet). */
public class ActionSheet extends PopupMenu.Builder {
    public ActionSheet addAction(String title, DialogInterface.OnClickListener listener) {
        addItem(title, listener);
        return this;
    }
}
