/*
 * Handles the dialog's buttons for a file fragment by reaching the fragment's members by name
 * through FragmentAccess. A positive press checks the fragment's file state. State 257 shares at
 * once; any other state sets a flag and starts a download.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wework.msg.controller.FileDownloadPreviewBaseFragment;

/** Oversize-share confirm: shares a downloaded file, else downloads it and shares when done. */
public class OversizeShareConfirmListener implements DialogInterface.OnClickListener {
    final FileDownloadPreviewBaseFragment f;
    public OversizeShareConfirmListener(FileDownloadPreviewBaseFragment f) { this.f = f; }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Negative, neutral and other button values return here and leave the fragment untouched.
        if (which != DialogInterface.BUTTON_POSITIVE) return;
        // The cast needs getFileState to return an Integer; a null result would fail on unboxing
        // before the comparison.
        if ((Integer) FragmentAccess.call(f, "getFileState") == 257) {
            FragmentAccess.call(f, "shareToWeixin");
            return;
        }
        // The flag is set before downloadFile is called, so it is already in place whatever the
        // download does next.
        FragmentAccess.set(f, "shareWhenDownloaded", true);
        FragmentAccess.call(f, "downloadFile");
    }
}
