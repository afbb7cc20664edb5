/*
 * Mail observer tied to a download preview fragment. Any attachment change, whatever its mail or
 * index, makes the fragment redraw through refreshView.
 */
package unnamed;

import com.tencent.weworklocal.foundation.model.Mail;
import com.tencent.weworklocal.foundation.observer.IMailObserver;

import com.tencent.wework.msg.controller.FileDownloadPreviewBaseFragment;

/** The mail attachment's observer: redraws the page with the attachment's state. */
public class MailAttachmentObserver implements IMailObserver {
    final FileDownloadPreviewBaseFragment f;
    public MailAttachmentObserver(FileDownloadPreviewBaseFragment f) { this.f = f; }

    @Override
    public void OnAttachmentChanged(Mail mail, int index) { f.refreshView(); }
}
