/*
 * Reads the chosen contacts from a picker result intent and sends one file message per contact
 * through MessageManager. It then reports to the callback exactly once.
 */
package unnamed;

import android.content.Intent;

import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.msg.controller.FileDownloadPreviewBaseFragment;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.weworklocal.foundation.model.pb.WwRichmessage;

import java.nio.charset.StandardCharsets;

/** Sends an enterprise-disk file to the chats picked. */
public class QyDiskForwardHelper {
    public static void forward(FileDownloadPreviewBaseFragment fragment, QyDiskFile file, Intent data, ResultCallback<Boolean> done) {
        ContactItem[] to = SelectHelper.getSelectedContacts(data);
        // A null or empty selection reports false and sends nothing.
        if (to == null || to.length == 0) {
            done.onResult(false);
            return;
        }
        for (ContactItem c : to) {
            // Each contact gets a new message object, so no two sends share one instance.
            WwRichmessage.FileMessage f = new WwRichmessage.FileMessage();
            f.fileId = file.getFileId();
            // The name goes out as UTF-8 bytes; "a.txt", for example, becomes 5 bytes.
            f.fileName = file.getName().getBytes(StandardCharsets.UTF_8);
            f.size = file.getSize();
            // quote turns the id into a JSON string literal, so an id such as ab"c still gives
            // valid JSON: {"fileId":"ab\"c"}.
            f.qyFileForwardInfo = ("{\"fileId\":" + org.json.JSONObject.quote(file.getFileId()) + "}").getBytes(StandardCharsets.UTF_8);
            MessageManager.getInstance().send(c.getItemId(), MessageItem.TYPE_FILE, f);
        }
        // Reports true once every send call has been made; send's own outcome is not checked.
        done.onResult(true);
    }
}
