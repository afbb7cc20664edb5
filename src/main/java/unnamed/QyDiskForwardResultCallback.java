/*
 * Turns the forward result into a long toast.
 */
package unnamed;

import android.widget.Toast;
import com.tencent.wework.msg.controller.FileDownloadPreviewBaseFragment;

/** The enterprise-disk forward's result, told as a toast. */
public class QyDiskForwardResultCallback implements ResultCallback<Boolean> {
    final FileDownloadPreviewBaseFragment f;
    public QyDiskForwardResultCallback(FileDownloadPreviewBaseFragment f) { this.f = f; }

    @Override
    public void onResult(Boolean sent) { ToastUtil.show(sent ? com.behc.diankongtong.R.string.has_sent : com.behc.diankongtong.R.string.common_failed, Toast.LENGTH_LONG); }
}
