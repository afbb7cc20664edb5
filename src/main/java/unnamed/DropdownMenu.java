/*
 * Shows items in a ListPopupWindow. show builds a new popup each time from the current list, and a
 * tap goes through performItemClick, which closes the popup and picks a listener. performItemClick
 * also works with no popup shown, for calls from code.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import java.util.ArrayList;
import java.util.List;

/** A drop-down list of icon items under an anchor; a tap runs the item's own listener, else the menu's. */
public class DropdownMenu {
    public interface OnItemClickListener { void onItemClick(Item item); }

    /** One entry: icon, title and the id the menu's listener dispatches on. */
    public static class Item {
        public final int icon, id;
        public final String title;
        /**
         * Package-private and set from this package; when set, it replaces the menu's listener for
         * this item.
         */
        OnItemClickListener listener;

        public Item(int icon, String title, int id) { this.icon = icon; this.title = title; this.id = id; }
        /**
         * ArrayAdapter shows each item through toString, so the title becomes the row text.
         */
        @Override public String toString() { return title; }
    }

    private final Activity activity;
    private final int width;
    /**
     * setData keeps the caller's list itself, and show reads it at that moment.
     */
    private List<Item> items = new ArrayList<>();
    private OnItemClickListener listener;
    private ListPopupWindow popup;

    public DropdownMenu(Activity activity, int widthPx) { this.activity = activity; this.width = widthPx; }
    public void setOnItemClickListener(OnItemClickListener l) { listener = l; }
    public void setData(List<Item> items) { this.items = items; }
    public List<Item> getData() { return items; }

    /** Runs the tapped item's action and closes the menu. */
    public void performItemClick(int position) {
        Item item = items.get(position);
        if (popup != null) popup.dismiss();
        // The popup is dismissed first, so the menu closes even when no listener is set.
        OnItemClickListener l = item.listener != null ? item.listener : listener;
        if (l != null) l.onItemClick(item);
    }

    public void show(View anchor) {
        // Creates a new popup on each show; the field keeps only the latest one, for dismissal.
        popup = new ListPopupWindow(activity);
        popup.setAnchorView(anchor);
        popup.setWidth(width);
        popup.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener((parent, view, position, id) -> performItemClick(position));
        popup.show();
    }
}
