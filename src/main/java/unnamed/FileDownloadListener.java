/*
 * Forwards a download's progress and completion, with its id and byte counts or error code,
 * straight to the preview fragment's public handlers; it keeps no state of its own.
 */
package unnamed;

import com.tencent.weworklocal.common.controller.FileDownloadEngine;

import com.tencent.wework.msg.controller.FileDownloadPreviewBaseFragment;

/** A download's listener: progress and completion go to the fragment. */
public class FileDownloadListener implements FileDownloadEngine.DownloadListener {
    final FileDownloadPreviewBaseFragment f;
    public FileDownloadListener(FileDownloadPreviewBaseFragment f) { this.f = f; }

    @Override
    public void onProgress(String id, long done, long total) { f.onDownloadProgress(id, done, total); }

    @Override
    public void onComplete(String id, int errorCode) { f.onDownloadCompleted(id, errorCode); }
}
