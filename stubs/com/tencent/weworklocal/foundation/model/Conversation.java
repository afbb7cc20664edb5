// Stands in for the native core's conversation object: a view over one conversation record of the
// in-process store (seed key "groups").
package com.tencent.weworklocal.foundation.model;

import com.tencent.weworklocal.foundation.model.pb.WwConversation;

import org.json.JSONArray;
import org.json.JSONObject;

/** One conversation of the store; reads always see the stored state. */
public class Conversation {
    private final JSONObject rec;

    public Conversation(JSONObject rec) {
        this.rec = rec;
    }

    public long getLocalId() {
        return rec.optLong("id");
    }

    /** The server's id of the conversation (the record's "remoteId"; the local id when it has none). */
    public long getRemoteId() {
        return rec.optLong("remoteId", getLocalId());
    }

    public boolean isGroup() {
        return rec.optInt("type", 1) == 1;
    }

    public boolean isSaasConversation() {
        return rec.optBoolean("saas");
    }

    /** A group switch or state flag, e.g. "inviteConfirm", "forbidAll", "dismissed". */
    public boolean getFlag(String key) {
        return rec.optBoolean(key);
    }

    /** A vid field: "owner" or "creator". */
    public long getVid(String key) {
        return rec.optLong(key);
    }

    /** Vids of a list: "members", "admins", "forbidden". */
    public long[] getVids(String key) {
        JSONArray a = rec.optJSONArray(key);
        long[] r = new long[a == null ? 0 : a.length()];
        for (int i = 0; i < r.length; i++) {
            r[i] = a.optLong(i);
        }
        return r;
    }

    public boolean contains(String key, long vid) {
        for (long v : getVids(key)) {
            if (v == vid) {
                return true;
            }
        }
        return false;
    }

    /** The member's nickname in this group, or null. */
    public String getNickName(long vid) {
        JSONObject n = rec.optJSONObject("nicknames");
        return n == null ? null : n.optString(String.valueOf(vid), null);
    }

    /** The notice, or null when the group has none. */
    public WwConversation.Extras.ConvNotice getNotice() {
        JSONObject n = rec.optJSONObject("notice");
        if (n == null || n.optString("content").isEmpty()) {
            return null;
        }
        WwConversation.Extras.ConvNotice notice = new WwConversation.Extras.ConvNotice();
        notice.content = n.optString("content");
        notice.sendervid = n.optLong("sender");
        notice.time = n.optLong("time");
        return notice;
    }
}
