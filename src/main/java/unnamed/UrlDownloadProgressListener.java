/*
 * Forwards each progress event from the download engine to the preview fragment's
 * onDownloadProgress, passing the id and the done and total counts unchanged.
 */
package unnamed;

import com.tencent.weworklocal.common.controller.FileDownloadEngine;

import com.tencent.wework.msg.controller.FileDownloadPreviewBaseFragment;

/** A URL download's progress, to the fragment. */
public class UrlDownloadProgressListener implements FileDownloadEngine.ProgressListener {
    final FileDownloadPreviewBaseFragment f;
    public UrlDownloadProgressListener(FileDownloadPreviewBaseFragment f) { this.f = f; }

    @Override
    public void onProgress(String id, long done, long total) { f.onDownloadProgress(id, done, total); }
}
