// Stand-in for the native client core's login service (com.tencent.weworklocal.foundation).
package com.tencent.weworklocal.foundation.logic;

import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.model.pb.Common;
import com.tencent.weworklocal.foundation.model.pb.WwLoginKeys;

import org.json.JSONObject;

import kotlin.Unit;
import kotlin.jvm.functions.Function3;

/** Exchanges the login ticket (st) of the current user, kept in the seed's "login" key (hex). */
public final class LoginService {
    /** Error code when the user has no login ticket. */
    public static final int ERROR_NOT_LOGGED_IN = 1;

    public void ExchangeSt(Function3<Integer, WwLoginKeys.LoginKeys, Common.UserInfo, Unit> callback) {
        CoreStore store = CoreStore.get();
        JSONObject login = store.seed.optJSONObject("login");
        User user = store.users.get(store.seed.optLong("currentVid"));
        if (login == null || user == null) {
            CoreStore.post(() -> callback.invoke(ERROR_NOT_LOGGED_IN, null, null));
            return;
        }
        WwLoginKeys.LoginKeys keys = new WwLoginKeys.LoginKeys();
        String hex = login.optString("st");
        keys.st = new byte[hex.length() / 2];
        for (int i = 0; i < keys.st.length; i++) {
            keys.st[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        Common.UserInfo info = new Common.UserInfo();
        info.vid = user.getRemoteId();
        info.name = user.getDisplayName();
        CoreStore.post(() -> callback.invoke(0, keys, info));
    }

    /** The current login's key for third-party auth (seed key login.authKey). */
    public String GetAuthKey() {
        JSONObject login = CoreStore.get().seed.optJSONObject("login");
        return login == null ? "" : login.optString("authKey");
    }
}
