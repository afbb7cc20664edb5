/*
 * Callback for a preview fetch that receives the local path of the fetched file.
 */
package unnamed;


import com.tencent.wework.msg.controller.FileDownloadPreviewBaseFragment;

/** startPreviewLoading's callback: closes the progress and opens the fetched file. */
public class PreviewFetchCallback implements ResultCallback<String> {
    final FileDownloadPreviewBaseFragment f;
    final boolean toastAnyway, quickly;

    public PreviewFetchCallback(FileDownloadPreviewBaseFragment f, boolean toastAnyway, boolean quickly) { this.f = f; this.toastAnyway = toastAnyway; this.quickly = quickly; }

    @Override
    public void onResult(String path) {
        // The progress closes on every result, including a null path from a failed fetch.
        f.dismissProgress();
        // isAdded stops the file from being opened after the fragment has left its activity;
        // openPreviewFile is reached by name through FragmentAccess.
        if (path != null && f.isAdded()) FragmentAccess.call(f, "openPreviewFile", path, toastAnyway);
    }
}
