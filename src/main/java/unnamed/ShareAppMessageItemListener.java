/*
 * Calls the fragment's goForward on any click of its menu item; the clicked item is not read.
 */
package unnamed;


import com.tencent.wework.msg.controller.FileDownloadPreviewBaseFragment;

/** Share-to-app-message menu item: forwards the file to a chat. */
public class ShareAppMessageItemListener implements DropdownMenu.OnItemClickListener {
    final FileDownloadPreviewBaseFragment f;
    public ShareAppMessageItemListener(FileDownloadPreviewBaseFragment f) { this.f = f; }

    @Override
    public void onItemClick(DropdownMenu.Item item) { FragmentAccess.call(f, "goForward"); }
}
