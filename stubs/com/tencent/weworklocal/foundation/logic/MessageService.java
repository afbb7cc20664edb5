// Stand-in for the native core's message store: messages come from the seed's "filepreview.messages"
// and from what the app sends.
package com.tencent.weworklocal.foundation.logic;

import com.tencent.weworklocal.foundation.model.Message;
import com.tencent.weworklocal.foundation.model.pb.WwRichmessage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/** Every conversation's messages, in the order they arrived. */
public class MessageService {
    private static List<Message> messages() { return CoreStore.get().<Integer, List<Message>>table("filepreview.messages").computeIfAbsent(0, k -> load()); }

    private static List<Message> load() {
        List<Message> list = new ArrayList<>();
        JSONObject area = CoreStore.get().seed.optJSONObject("filepreview");
        JSONArray seeded = area == null ? null : area.optJSONArray("messages");
        for (int i = 0; seeded != null && i < seeded.length(); i++) {
            JSONObject o = seeded.optJSONObject(i), file = o.optJSONObject("file"), link = o.optJSONObject("link");
            Message m = new Message();
            m.conversationId = o.optLong("conversationId");
            m.id = o.optLong("id");
            m.remoteId = o.optLong("remoteId");
            m.sender = o.optLong("sender");
            m.subId = o.optInt("subId");
            m.contentType = o.optInt("contentType");
            m.fileState = o.optInt("fileState");
            m.outgoing = o.optBoolean("outgoing");
            m.saas = o.optBoolean("saas");
            m.sendTime = o.optLong("time");
            if (file != null) {
                WwRichmessage.FileMessage f = new WwRichmessage.FileMessage();
                f.fileId = file.optString("fileId");
                f.fileName = file.optString("name").getBytes(StandardCharsets.UTF_8);
                f.size = file.optLong("size");
                f.senderDevType = file.optInt("senderDevType");
                m.content = f;
            } else if (link != null) {
                WwRichmessage.LinkMessage l = new WwRichmessage.LinkMessage();
                l.linkUrl = link.optString("linkUrl");
                l.title = link.optString("title");
                l.description = link.optString("description");
                l.imageUrl = link.optString("imageUrl");
                l.subject = link.optString("subject");
                l.extInfo = link.optString("extInfo");
                m.content = l;
            }
            list.add(m);
        }
        return list;
    }

    public synchronized Message GetMessage(long conversationId, long id, int subId) {
        for (Message m : messages()) if (m.conversationId == conversationId && m.id == id && m.subId == subId) return m;
        return null;
    }

    public synchronized Message GetMessageByRemoteId(long conversationId, long remoteId) {
        for (Message m : messages()) if (m.conversationId == conversationId && m.remoteId == remoteId) return m;
        return null;
    }

    public synchronized List<Message> GetMessageList(long conversationId) {
        List<Message> list = new ArrayList<>();
        for (Message m : messages()) if (m.conversationId == conversationId) list.add(m);
        return list;
    }

    /** Stores an outgoing message, giving it the next local and remote ids. */
    public synchronized Message AddMessage(Message m) {
        long max = 0;
        for (Message old : messages()) max = Math.max(max, Math.max(old.id, old.remoteId));
        m.id = max + 1;
        m.remoteId = max + 1;
        m.outgoing = true;
        m.sendTime = System.currentTimeMillis() / 1000;
        messages().add(m);
        return m;
    }
}
