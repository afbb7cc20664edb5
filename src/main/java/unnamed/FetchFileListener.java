/*
 * Bridges a file fetch for the preview fragment. Progress reaches the fragment only when
 * showProgress is set. A success hands the local path to callback, and a failure closes the
 * fragment's progress and reports the error as a finished download for fileId.
 */
package unnamed;

import com.tencent.weworklocal.common.controller.FileDownloadEngine;

import com.tencent.wework.msg.controller.FileDownloadPreviewBaseFragment;

/** fetchFile's listener: hands the local path on, or shows the failure. */
public class FetchFileListener implements FileDownloadEngine.FetchListener {
    final FileDownloadPreviewBaseFragment f;
    final ResultCallback<String> callback;
    final String fileId, fileName;
    final boolean showProgress;

    public FetchFileListener(FileDownloadPreviewBaseFragment f, ResultCallback<String> callback, String fileId, String fileName, boolean showProgress) {
        this.f = f; this.callback = callback; this.fileId = fileId; this.fileName = fileName; this.showProgress = showProgress;
    }

    @Override
    public void onProgress(long done, long total) { if (showProgress) f.onDownloadProgress(fileId, done, total); }

    @Override
    public void onFetched(int errorCode, String path) {
        if (errorCode == 0) {
            // Nothing here dismisses the progress on success.
            callback.onResult(path);
        } else {
            f.dismissProgress();
            f.onDownloadCompleted(fileId, errorCode);
        }
    }
}
