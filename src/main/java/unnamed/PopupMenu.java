/*
 * Static helpers over AlertDialog. Menus pass each item's title to setItems, so the listener
 * receives the list position. Builder keeps one listener per item in the same order, so that
 * position selects the item's own listener. Every two-button dialog goes through the private
 * dialog method, which maps the positive and negative buttons to caller-chosen which values.
 * Progress is handed to SuperActivity.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.tencent.wework.common.controller.SuperActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialogs, menus and progress. A menu calls its listener with the index of the chosen item. showDialog's
 * buttons give 0 (first button) and 1 (second); the confirm and message dialogs give
 * DialogInterface.BUTTON_POSITIVE and BUTTON_NEGATIVE.
 */
public class PopupMenu {

    /** Builds a menu whose items each have their own listener; as a listener itself it calls the chosen item's. */
    public static class Builder implements DialogInterface.OnClickListener {
        /**
         * items and listeners are parallel lists: index i in one belongs to index i in the other.
         */
        private final List<PopupItem> items = new ArrayList<>();
        private final List<DialogInterface.OnClickListener> listeners = new ArrayList<>();

        public Builder addItem(String title, DialogInterface.OnClickListener listener) {
            // The id is the item's index at the time it is added. For example, the third addItem
            // gets id 2, the same which value the menu reports when that item is chosen.
            items.add(new PopupItem(title, items.size()));
            listeners.add(listener);
            return this;
        }

        public List<PopupItem> getItems() { return items; }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Out-of-range indexes and items added with a null listener are ignored instead of
            // throwing.
            if (which >= 0 && which < listeners.size() && listeners.get(which) != null) listeners.get(which).onClick(dialog, which);
        }
    }

    /** A menu of the titles of items (PopupItem or MenuItemData). */
    public static AlertDialog show(Context context, String title, List<? extends PopupItem> items, DialogInterface.OnClickListener listener) {
        CharSequence[] titles = new CharSequence[items.size()];
        // Only titles reach the dialog, so the listener gets the position in items, not
        // PopupItem.id.
        for (int i = 0; i < titles.length; i++) titles[i] = items.get(i).title;
        // show() both builds and displays the dialog, so the dialog returned is already on screen.
        return new AlertDialog.Builder(context).setTitle(title).setItems(titles, listener).show();
    }

    /** A menu of the builder's (or action sheet's) items, each calling its own listener. */
    public static AlertDialog show(Context context, String title, Builder builder) { return show(context, title, builder.getItems(), builder); }

    public static AlertDialog showMenu(Activity activity, String title, List<? extends PopupItem> items, DialogInterface.OnClickListener listener) {
        return show(activity, title, items, listener);
    }

    public static AlertDialog showDialog(Context context, String title, String message, String button1, String button2, DialogInterface.OnClickListener listener) {
        // Passes 0 and 1 as the which values in place of the platform constants.
        return dialog(context, title, message, button1, button2, listener, 0, 1);
    }

    public static AlertDialog showConfirm(Context context, String title, String message, String ok, String cancel, DialogInterface.OnClickListener listener) {
        return dialog(context, title, message, ok, cancel, listener, DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE);
    }

    public static AlertDialog showMessage(Context context, String title, String message, String button, DialogInterface.OnClickListener listener) {
        // The null cancel text leaves out the negative button, so the dialog has a single button.
        return showConfirm(context, title, message, button, null, listener);
    }

    /** A dialog whose buttons only close it. */
    public static AlertDialog showAlert(Activity activity, String title, String message, String button1, String button2) {
        // With a null listener, each button only closes the dialog.
        return showConfirm(activity, title, message, button1, button2, null);
    }

    /** The screen's progress dialog (SuperActivity's, closed by its dismissProgress). */
    public static ProgressDialog showProgress(Activity activity, String message) { return SuperActivity.showProgress(activity, message); }

    /** Buttons with empty text are left out; each button closes the dialog and calls listener with its which value. */
    private static AlertDialog dialog(Context context, String title, String message, String b1, String b2,
                                      DialogInterface.OnClickListener listener, int which1, int which2) {
        AlertDialog.Builder b = new AlertDialog.Builder(context).setTitle(title).setMessage(message);
        // The lambda ignores the platform's w and passes which1 instead. The button still closes
        // the dialog when listener is null.
        if (!TextUtils.isEmpty(b1)) b.setPositiveButton(b1, (d, w) -> { if (listener != null) listener.onClick(d, which1); });
        // If both texts are empty, the dialog has no buttons and closes only through cancelling,
        // such as the back key.
        if (!TextUtils.isEmpty(b2)) b.setNegativeButton(b2, (d, w) -> { if (listener != null) listener.onClick(d, which2); });
        return b.show();
    }
}
