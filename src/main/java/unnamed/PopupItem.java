/*
 * An immutable title and id pair. PopupMenu.Builder sets the id to the item's list index.
 */
package unnamed;

/** A menu entry: its title and the id of what it stands for. MenuItemData is another name for it. */
public class PopupItem {
    public final String title;
    public final int id;

    public PopupItem(String title, int id) {
        this.title = title;
        this.id = id;
    }
}
