// Stand-in for the native core's mail service: attachments download from the file store.
package com.tencent.weworklocal.foundation.logic;

import com.tencent.weworklocal.foundation.model.Mail;
import com.tencent.weworklocal.foundation.model.pb.WwMail;

import java.io.File;

/** Saves attachments under the external storage's core/mail/<fileId>/, reporting to the mail's observers. */
public class MailService {
    private FileService files() { return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetFileService(); }

    public String GetMailAttachmentSavePath(WwMail.MailAttachment att) {
        return att == null || att.fileId == null ? null : new File(android.os.Environment.getExternalStorageDirectory(), "core/mail/" + att.fileId + "/" + new String(att.name)).getPath();
    }

    public void LoadMailAttachment(int index, Mail mail) {
        WwMail.MailAttachment att = mail.getInfo().attachList[index];
        att.downloadState = 2;
        files().Download(att.fileId, GetMailAttachmentSavePath(att), new FileService.IDownloadCallback() {
            @Override public void onProgress(long done, long total) { att.now = done; att.total = total; mail.notifyChanged(index); }
            @Override public void onFinish(int err) { att.downloadState = err == 0 ? 4 : 1; att.now = att.total; mail.notifyChanged(index); }
        });
    }

    public void StopDownloadingAttachment(int index, Mail mail, Object callback) {
        WwMail.MailAttachment att = mail.getInfo().attachList[index];
        files().Cancel(att.fileId);
        if (att.downloadState == 2) att.downloadState = 1;
    }
}
