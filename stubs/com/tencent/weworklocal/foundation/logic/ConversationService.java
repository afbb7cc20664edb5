// Stands in for the native core's conversation service and the server behind it: group roles,
// switches, dissolving and notices, kept in the in-process store under the seed key "groups".
package com.tencent.weworklocal.foundation.logic;

import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** Conversation service; replies arrive on the main looper. Codes: 0 ok, 1 no such group, 2 dismissed, 3 no rights. */
public class ConversationService {
    private static final String[] MESSAGES = {"ok", "no such conversation", "conversation dismissed", "no rights"};

    /** Result of a write. */
    public interface ResultCallback {
        void onResult(int code, String msg);
    }

    private static JSONObject data() {
        JSONObject groups = CoreStore.get().seed.optJSONObject("groups");
        return groups == null ? new JSONObject() : groups;
    }

    private static long me() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getVid();
    }

    /** The store's group rows by id, taken from the seed on first use. */
    private static JSONObject find(long id) {
        Map<Long, JSONObject> rows = CoreStore.get().table("conversations");
        synchronized (rows) {
            JSONArray list = rows.isEmpty() ? data().optJSONArray("conversations") : null;
            for (int i = 0; list != null && i < list.length(); i++) {
                rows.put(list.optJSONObject(i).optLong("id"), list.optJSONObject(i));
            }
            return rows.get(id);
        }
    }

    /** Ids of a conversation list. */
    public interface ConversationListCallback {
        void onResult(int code, long[] conversationIds);
    }

    /** The ids of the user's conversations in the list named by key: "all", "group" or "single"; 1 for another key. */
    public void GetConversationListByKey(String key, ConversationListCallback cb) {
        int type = "group".equals(key) ? 1 : "single".equals(key) ? 0 : "all".equals(key) ? -1 : -2;
        JSONArray list = data().optJSONArray("conversations");
        long[] ids = new long[list == null ? 0 : list.length()];
        int n = 0;
        for (int i = 0; type != -2 && i < ids.length; i++) {
            JSONObject rec = find(list.optJSONObject(i).optLong("id"));
            if ((type == -1 || rec.optInt("type") == type) && rec.optJSONArray("members").toString().contains(String.valueOf(me()))) {
                ids[n++] = rec.optLong("id");
            }
        }
        long[] result = java.util.Arrays.copyOf(ids, n);
        CoreStore.post(() -> cb.onResult(type == -2 ? 1 : 0, result));
    }

    /** A user of the directory, as members of conversations are shown; null when unknown. */
    public User GetMemberUser(long vid) {
        return CoreStore.get().users.get(vid);
    }

    /** The conversation with this local id, or null. */
    public Conversation GetConversation(long id) {
        JSONObject rec = find(id);
        return rec == null ? null : new Conversation(rec);
    }

    /** A deployment or feature switch ("groupManage", "forbidQuit"); on unless the seed turns it off. */
    public boolean GetSwitch(String name) {
        JSONObject switches = data().optJSONObject("switches");
        return switches == null || switches.optBoolean(name, true);
    }

    /** Sets a group switch; "adminManageOnly" needs the owner, the others the owner or an admin. */
    public void SetConversationFlag(long id, String key, boolean value, ResultCallback cb) {
        JSONObject rec = find(id);
        int code = check(rec, "adminManageOnly".equals(key));
        reply(code == 0 ? put(rec, key, value) : code, cb);
    }

    /** Dissolves the group; owner only. */
    public void DismissConversation(long id, ResultCallback cb) {
        JSONObject rec = find(id);
        int code = check(rec, true);
        reply(code == 0 ? put(rec, "dismissed", true) : code, cb);
    }

    /** Stores the notice (empty clears it) with the current user and time; in admin-only groups owner or admin only. */
    public void SetNotice(long id, String content, ResultCallback cb) {
        JSONObject rec = find(id);
        int code = check(rec, false);
        if (code == 3 && !rec.optBoolean("adminManageOnly") && new Conversation(rec).contains("members", me())) {
            code = 0;
        }
        if (code == 0) {
            JSONObject notice = new JSONObject();
            put(notice, "content", content);
            put(notice, "sender", me());
            put(notice, "time", System.currentTimeMillis() / 1000);
            code = put(rec, "notice", notice);
        }
        reply(code, cb);
    }

    /** Told the uploaded file's URL in the file store. */
    public interface FtnUploadSuccessCallback {
        void onUploaded(String url);
    }

    /** Told why an upload failed: 1 no such file. */
    public interface FtnUploadFailureCallback {
        void onFailed(int errorCode);
    }

    /** Uploads a local file to the file store (the store keeps its bytes under the answered ftn:// URL). */
    public void FtnUploadFileOnPath(boolean isImage, String path, FtnUploadSuccessCallback ok, FtnUploadFailureCallback fail) {
        byte[] bytes;
        try {
            bytes = java.nio.file.Files.readAllBytes(new java.io.File(path).toPath());
        } catch (java.io.IOException | RuntimeException e) {
            CoreStore.post(() -> fail.onFailed(1));
            return;
        }
        Map<String, byte[]> files = CoreStore.get().table("ftn");
        String url = "ftn://" + (isImage ? "image/" : "file/") + files.size();
        files.put(url, bytes);
        CoreStore.post(() -> ok.onUploaded(url));
    }

    private static int check(JSONObject rec, boolean ownerOnly) {
        if (rec == null) {
            return 1;
        }
        Conversation c = new Conversation(rec);
        if (c.getFlag("dismissed")) {
            return 2;
        }
        return c.getVid("owner") == me() || (!ownerOnly && c.contains("admins", me())) ? 0 : 3;
    }

    private static int put(JSONObject o, String key, Object value) {
        try {
            o.put(key, value);
            return 0;
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    private static void reply(int code, ResultCallback cb) {
        CoreStore.post(() -> cb.onResult(code, MESSAGES[code]));
    }
}
