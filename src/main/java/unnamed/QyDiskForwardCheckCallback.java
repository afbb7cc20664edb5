/*
 * Receives the answer of the enterprise-disk forward permission check and opens the chat picker
 * for the fragment's activity.
 */
package unnamed;

import android.content.Intent;

import com.tencent.wework.msg.controller.FileDownloadPreviewBaseFragment;

/** Enterprise-disk forward check: when allowed, picks the chat to forward the file to. */
public class QyDiskForwardCheckCallback implements ResultCallback<Boolean> {
    final FileDownloadPreviewBaseFragment f;
    final CharSequence summary;
    final Intent extra;

    public QyDiskForwardCheckCallback(FileDownloadPreviewBaseFragment f, CharSequence summary, Intent extra) { this.f = f; this.summary = summary; this.extra = extra; }

    @Override
    public void onResult(Boolean allowed) { if (allowed && f.getActivity() != null) SelectHelper.selectForForward(f.getActivity(), 257, 1, 0L, 0L, null, "", summary, extra); }
}
