/*
 * Runs the preview fragment's private toggleFavorite method through FragmentAccess, looked up by
 * name on each tap, whatever item was tapped.
 */
package unnamed;


import com.tencent.wework.msg.controller.FileDownloadPreviewBaseFragment;

/** Favorite menu item. */
public class FavoriteItemListener implements DropdownMenu.OnItemClickListener {
    final FileDownloadPreviewBaseFragment f;
    public FavoriteItemListener(FileDownloadPreviewBaseFragment f) { this.f = f; }

    @Override
    public void onItemClick(DropdownMenu.Item item) { FragmentAccess.call(f, "toggleFavorite"); }
}
