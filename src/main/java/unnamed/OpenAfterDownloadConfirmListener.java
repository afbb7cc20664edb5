/*
 * Acts only on the positive button. The fragment's flag is set before downloadFile is called, so
 * it is already set when the download starts; both are named by string, so renaming them in the
 * fragment is not caught when compiling.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wework.msg.controller.FileDownloadPreviewBaseFragment;

/** Open-after-download confirm: downloads, then opens in another app. */
public class OpenAfterDownloadConfirmListener implements DialogInterface.OnClickListener {
    final FileDownloadPreviewBaseFragment f;
    public OpenAfterDownloadConfirmListener(FileDownloadPreviewBaseFragment f) { this.f = f; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) return;
        FragmentAccess.set(f, "openByOtherAppWhenDownloaded", true);
        FragmentAccess.call(f, "downloadFile");
    }
}
