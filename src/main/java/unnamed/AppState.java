/*
 * Holds per-account cipher state in static fields filled by open: a preferences file named after
 * the account, a separate preferences file behind the key store, and the key database. open must
 * run before anything reads preferences or keyStore, because both stay null until it does. Calling
 * it again with another name points them at that account's files.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

/** The cipher's account state: preferences (status, identity public key, session and user id), the key store and the key database. */
public final class AppState {
    public static SharedPreferences preferences;
    public static KeyStore keyStore;

    /** Opens the state of the local account with the given name. */
    public static void open(Context context, String name) {
        preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        keyStore = new KeyStore(context.getSharedPreferences(name + ".keystore", Context.MODE_PRIVATE));
        DatabaseHelper.open(context, name + ".db");
    }

    /** Keeps the identity private key apart from the settings. */
    public static final class KeyStore {
        private final SharedPreferences store;

        KeyStore(SharedPreferences store) {
            this.store = store;
        }

        public boolean storePrivateKey(byte[] key) {
            // commit writes synchronously and returns whether the write succeeded; NO_WRAP keeps
            // line breaks out of the stored Base64 string.
            return store.edit().putString("identityPrivateKey", Base64.encodeToString(key, Base64.NO_WRAP)).commit();
        }

        public byte[] getData() {
            final String key = store.getString("identityPrivateKey", null);
            // Null when no key has been stored yet.
            return key == null ? null : Base64.decode(key, Base64.NO_WRAP);
        }
    }
}
