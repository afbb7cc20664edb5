/*
 * Forwards each completion event from the download engine to the preview fragment's
 * onDownloadCompleted, passing the download id and error code unchanged.
 */
package unnamed;

import com.tencent.weworklocal.common.controller.FileDownloadEngine;

import com.tencent.wework.msg.controller.FileDownloadPreviewBaseFragment;

/** A URL download's completion, to the fragment. */
public class UrlDownloadCompleteListener implements FileDownloadEngine.CompleteListener {
    final FileDownloadPreviewBaseFragment f;
    public UrlDownloadCompleteListener(FileDownloadPreviewBaseFragment f) { this.f = f; }

    @Override
    public void onComplete(String id, int errorCode) { f.onDownloadCompleted(id, errorCode); }
}
