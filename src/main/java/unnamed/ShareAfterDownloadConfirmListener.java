/*
 * On the positive button it flags the fragment to share once the download ends, then starts the
 * download; other buttons do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wework.msg.controller.FileDownloadPreviewBaseFragment;

/** Share-after-download confirm: downloads, then shares. */
public class ShareAfterDownloadConfirmListener implements DialogInterface.OnClickListener {
    final FileDownloadPreviewBaseFragment f;
    public ShareAfterDownloadConfirmListener(FileDownloadPreviewBaseFragment f) { this.f = f; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) return;
        // Set before downloadFile so it is in place when the download ends; the member names are
        // strings the compiler does not check.
        FragmentAccess.set(f, "shareWhenDownloaded", true);
        FragmentAccess.call(f, "downloadFile");
    }
}
