// Stands in for the native client core's contact service: corp settings from the "contacts" seed
// key (corpShortName, waterMask, memberCountHidden) and the remarks the app writes, kept in the
// store's "remarks" table. Callbacks arrive on the main looper.
package com.tencent.weworklocal.foundation.logic;

import com.tencent.weworklocal.foundation.callback.ISuccessCallback;

import org.json.JSONObject;

import java.util.Map;

/** Corp settings and colleagues' remarks. */
public final class ContactService {

    private static JSONObject contacts() {
        JSONObject contacts = CoreStore.get().seed.optJSONObject("contacts");
        return contacts != null ? contacts : new JSONObject();
    }

    /** The corp's short name, else its name; throws when the login has no corp. */
    public String GetCorpShortName() {
        JSONObject corp = CoreStore.get().seed.optJSONObject("corp");
        if (corp == null) {
            throw new IllegalStateException("no corp in the directory");
        }
        return contacts().optString("corpShortName", corp.optString("name"));
    }

    public boolean IsWaterMaskEnabled() {
        return contacts().optBoolean("waterMask");
    }

    public boolean IsMemberCountHidden() {
        return contacts().optBoolean("memberCountHidden");
    }

    /** Stores the remark of a user ({fullName, name}); empty names clear it. */
    public void SetRemark(long vid, String fullName, String name, ISuccessCallback callback) {
        Map<Long, String[]> remarks = CoreStore.get().table("remarks");
        if (name == null || name.isEmpty()) {
            remarks.remove(vid);
        } else {
            remarks.put(vid, new String[] {fullName, name});
        }
        CoreStore.post(() -> callback.onResult(0));
    }

    /** The stored remark: index 0 the full name, 1 the name; null when there is none. */
    public String[] GetRemark(long vid) {
        return CoreStore.get().<Long, String[]>table("remarks").get(vid);
    }
}
