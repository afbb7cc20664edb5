/*
 * Only a failed open is handled: with the fragment still attached, the file goes to another app,
 * and the toast shows only when that also fails. A detached fragment with no activity gets
 * nothing.
 */
package unnamed;

import android.widget.Toast;

import com.tencent.weworklocal.common.controller.FileDownloadEngine;

import com.tencent.wework.msg.controller.FileDownloadPreviewBaseFragment;

/** openImage's callback: an image no viewer takes goes to another app. */
public class OpenImageCallback implements FileDownloadEngine.OpenCallback {
    final FileDownloadPreviewBaseFragment f;
    final String path;

    public OpenImageCallback(FileDownloadPreviewBaseFragment f, String path) { this.f = f; this.path = path; }

    @Override
    public void onOpened(boolean opened) {
        if (!opened && f.getActivity() != null && !FileDownloadEngine.openByOtherApp(f.getActivity(), path, 0L, 0, 0L)) {
            ToastUtil.show(com.behc.diankongtong.R.string.file_preview_none_support_toast, Toast.LENGTH_LONG);
        }
    }
}
