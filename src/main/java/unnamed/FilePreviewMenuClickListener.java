/*
 * Maps a tapped item's id to a preview fragment action. Most actions are private methods reached
 * by name through FragmentAccess, so renaming one in the fragment fails only when tapped, with
 * IllegalArgumentException.
 */
package unnamed;


import com.tencent.wework.msg.controller.FileDownloadPreviewBaseFragment;

/** The more menu's item listener: runs the fragment's action for the item's id. */
public class FilePreviewMenuClickListener implements DropdownMenu.OnItemClickListener {
    final FileDownloadPreviewBaseFragment f;
    public FilePreviewMenuClickListener(FileDownloadPreviewBaseFragment f) { this.f = f; }

    @Override
    public void onItemClick(DropdownMenu.Item item) {
        switch (item.id) {
            case 256: FragmentAccess.call(f, "goForward"); break;
            case 257: FragmentAccess.call(f, "openMessageList"); break;
            case 258: FragmentAccess.call(f, "toggleFavorite"); break;
            case 260: FragmentAccess.call(f, "shareFile"); break;
            case 267: FragmentAccess.call(f, "forwardToQyDisk"); break;
            case 268: FragmentAccess.call(f, "onGetShareUrl"); break;
            case 269: FragmentAccess.call(f, "manageFilePermission"); break;
            // saveToLocal is public, so it is called directly rather than through FragmentAccess.
            case 270: f.saveToLocal(); break;
            // 22 (play on a screen) hands the file to a player app, like 271.
            case 22:
            case 271: FragmentAccess.call(f, "openByOtherApp"); break;
            // An unknown id is only logged; the tap does nothing else.
            default: Logger.w("FilePreviewFragment", "unknown menu item", item.id); break;
        }
    }
}
