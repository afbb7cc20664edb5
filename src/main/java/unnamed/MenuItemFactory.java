/*
 * Builds a dropdown item with an icon and a label chosen by type, keeps the type as its id and
 * attaches the listener. Any type other than the first two falls to the cloud-disk icon and label,
 * whether or not it is SAVE_TO_CLOUD_DISK.
 */
package unnamed;

/** Menu items that carry their own action. */
public class MenuItemFactory {
    public static final int SHARE_APP_MESSAGE = 265, FAVORITE = 258, SAVE_TO_CLOUD_DISK = 266;

    public static DropdownMenu.Item create(int type, DropdownMenu.OnItemClickListener listener) {
        DropdownMenu.Item item;
        switch (type) {
            case SHARE_APP_MESSAGE: item = new DropdownMenu.Item(com.behc.diankongtong.R.drawable.drop_down_list_forwarding, AppUtils.getString(com.behc.diankongtong.R.string.file_preview_forward), type); break;
            case FAVORITE: item = new DropdownMenu.Item(com.behc.diankongtong.R.drawable.drop_down_list_favorite_item, AppUtils.getString(com.behc.diankongtong.R.string.make_favorite), type); break;
            default: item = new DropdownMenu.Item(com.behc.diankongtong.R.drawable.drop_down_list_qy_disk_save_item, AppUtils.getString(com.behc.diankongtong.R.string.save_to_cloud_disk), type); break;
        }
        item.listener = listener;
        return item;
    }
}
