/*
 * On the positive button it flags the fragment to save once the download ends, then starts the
 * download; other buttons do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wework.msg.controller.FileDownloadPreviewBaseFragment;

/** Save-after-download confirm: downloads, then saves to the phone. */
public class SaveAfterDownloadConfirmListener implements DialogInterface.OnClickListener {
    final FileDownloadPreviewBaseFragment f;
    public SaveAfterDownloadConfirmListener(FileDownloadPreviewBaseFragment f) { this.f = f; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which != DialogInterface.BUTTON_POSITIVE) return;
        // Set before downloadFile so it is in place when the download ends; these member names are
        // strings the compiler does not check.
        FragmentAccess.set(f, "saveWhenDownloaded", true);
        FragmentAccess.call(f, "downloadFile");
    }
}
