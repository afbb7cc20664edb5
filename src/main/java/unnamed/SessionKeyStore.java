/*
 * Writes one peer's key under "sessionKey:" plus the user id, as Base64 without line breaks, or
 * removes that entry for a zero-length key.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Base64;

/** Session keys kept per peer in the account's preferences; an empty key drops the peer's. */
public final class SessionKeyStore {
    public static void save(byte[] key, String userId) {
        final SharedPreferences.Editor editor = AppState.preferences.edit();
        if (key.length == 0)
            editor.remove("sessionKey:" + userId);
        else
            editor.putString("sessionKey:" + userId, Base64.encodeToString(key, Base64.NO_WRAP));
        // commit writes synchronously, so the key is on disk when save returns.
        editor.commit();
    }
}
