/*
 * Works with the current profile's message service on every call, through a single shared
 * instance. Reads wrap the core's Message in a MessageItem. Sends go through send, which stores
 * the message and announces a list update for its conversation. File sends upload the bytes to the
 * file service first, and forwarding resends a stored message's content to each picked contact.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.MessageService;
import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.pb.WwRichmessage;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/** Reads and sends chat messages through the core's message store. */
public class MessageManager {
    private static final MessageManager instance = new MessageManager();

    public static MessageManager getInstance() { return instance; }

    /**
     * The service is looked up again on each call, so it always comes from the profile current at
     * that moment.
     */
    private static MessageService service() { return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMessageService(); }
    private static MessageItem wrap(Message m) { return m == null ? null : new MessageItem(m); }

    public MessageItem getMessage(long conversationId, long messageId, int subId) { return wrap(service().GetMessage(conversationId, messageId, subId)); }

    /** By local id, else by remote id. */
    public MessageItem findMessage(long conversationId, long remoteId, long messageId, int subId) {
        Message m = service().GetMessage(conversationId, messageId, subId);
        // The remote id is used only when the lookup by local id returns null; wrap maps a null
        // from both to a null item.
        return wrap(m != null ? m : service().GetMessageByRemoteId(conversationId, remoteId));
    }

    public List<MessageItem> getMessageList(long conversationId) {
        List<MessageItem> list = new ArrayList<>();
        for (Message m : service().GetMessageList(conversationId)) list.add(new MessageItem(m));
        return list;
    }

    /** Uploads the file to the store and sends it as a file message; null when it cannot be read. */
    public MessageItem sendFileMessage(long conversationId, String path, boolean origin) {
        WwRichmessage.FileMessage f = new WwRichmessage.FileMessage();
        try {
            // The whole file is read into memory; a read failure, or a runtime failure in PutFile,
            // returns null before any message is built.
            byte[] data = Files.readAllBytes(new File(path).toPath());
            f.fileId = UUID.randomUUID().toString();
            Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetFileService().PutFile(f.fileId, data);
            f.size = data.length;
        } catch (IOException | RuntimeException e) {
            Logger.w("MessageManager", "sendFileMessage", path, e);
            return null;
        }
        // The message is sent only after the upload succeeded; its name is the last path segment,
        // stored as UTF-8 bytes.
        f.fileName = new File(path).getName().getBytes(StandardCharsets.UTF_8);
        return send(conversationId, MessageItem.TYPE_FILE, f);
    }

    MessageItem send(long conversationId, int contentType, Object content) {
        Message m = new Message();
        m.conversationId = conversationId;
        m.contentType = contentType;
        m.content = content;
        // The sender is always the current user's vid, whatever conversation the message goes to.
        m.sender = UserSession.getVid();
        MessageItem item = new MessageItem(service().AddMessage(m));
        // Published after AddMessage returns, so the update comes once the message is stored.
        AppUtils.getEventBus().publish("topic_message_list_update", 100, 0, 0, conversationId);
        return item;
    }

    /**
     * Copies the message the selection was made for (from the result's saved data) into the chat of
     * each contact picked.
     */
    public static void forwardMessages(Activity activity, Intent data, Object extra, boolean silent, int target) {
        Bundle saved = data == null ? null : data.getBundleExtra("extra_key_saved_data");
        ContactItem[] to = SelectHelper.getSelectedContacts(data);
        // Nothing is sent unless both the saved bundle and the picked contacts are present.
        if (saved == null || to == null) return;
        Message src = service().GetMessage(saved.getLong("conversation_id"), saved.getLong("message_id"), saved.getInt("sub_id"));
        if (src == null) return;
        // Each contact's item id is used as the conversation id, and every send gets the source's
        // content object and content type.
        for (ContactItem c : to) instance.send(c.getItemId(), src.contentType, src.content);
        if (!silent) ToastUtil.show(com.behc.diankongtong.R.string.has_sent, Toast.LENGTH_SHORT);
    }
}
