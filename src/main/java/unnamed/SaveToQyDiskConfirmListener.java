/*
 * On the positive button it calls the fragment's retryDownload and sets neither the save nor the
 * share flag used by the other confirm listeners; other buttons do nothing.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wework.msg.controller.FileDownloadPreviewBaseFragment;

/** Save-to-enterprise-disk confirm: starts the download without the share that may follow it. */
public class SaveToQyDiskConfirmListener implements DialogInterface.OnClickListener {
    final FileDownloadPreviewBaseFragment f;
    public SaveToQyDiskConfirmListener(FileDownloadPreviewBaseFragment f) { this.f = f; }

    @Override
    public void onClick(DialogInterface dialog, int which) { if (which == DialogInterface.BUTTON_POSITIVE) FragmentAccess.call(f, "retryDownload"); }
}
