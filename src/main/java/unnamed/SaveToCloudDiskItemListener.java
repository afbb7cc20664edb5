/*
 * Calls the fragment's forwardToQyDisk on any click of its menu item; the item itself is not read.
 */
package unnamed;


import com.tencent.wework.msg.controller.FileDownloadPreviewBaseFragment;

/** Save-to-cloud-disk menu item. */
public class SaveToCloudDiskItemListener implements DropdownMenu.OnItemClickListener {
    final FileDownloadPreviewBaseFragment f;
    public SaveToCloudDiskItemListener(FileDownloadPreviewBaseFragment f) { this.f = f; }

    @Override
    public void onItemClick(DropdownMenu.Item item) { FragmentAccess.call(f, "forwardToQyDisk"); }
}
