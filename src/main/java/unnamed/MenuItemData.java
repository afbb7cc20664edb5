/*
 * Adds nothing to PopupItem; the constructor passes both values on.
 */
package unnamed;

/** Another name for PopupItem. */
public class MenuItemData extends PopupItem {
    public MenuItemData(String title, int id) { super(title, id); }
}
