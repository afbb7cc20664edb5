/*
 * Forwards confirm dialogs to PopupMenu's showConfirm and returns the dialog so callers can
 * dismiss it.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/** Another name for PopupMenu's dialogs. */
public class DialogUtil extends PopupMenu {
    public static AlertDialog showConfirmDialog(Activity activity, String title, String message, String ok, String cancel, DialogInterface.OnClickListener listener) {
        return showConfirm(activity, title, message, ok, cancel, listener);
    }
}
