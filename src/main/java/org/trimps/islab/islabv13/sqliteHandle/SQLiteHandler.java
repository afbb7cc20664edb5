/*
 * Finds key material for messages in two local tables and, when needed, a remote key server.
 * findTargetKeys first reads a peer's cached row in signedPreKeyInfo. Only when there is no row,
 * or when mode 0 asks for an index the row does not hold, does it call fetch. fetch posts the
 * session id and user id to the KeyQuery endpoint, checks the answer and replaces the cached row.
 * findLocalKeys scans the user's own signedPreKey table newest first. Lookups that find nothing
 * return the shared NOT_FOUND result rather than null.
 */
package org.trimps.islab.islabv13.sqliteHandle;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Arrays;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import unnamed.AccountCredentials;
import unnamed.AppState;
import unnamed.CryptoUtils;
import unnamed.DatabaseHelper;
import unnamed.HttpClient;
import unnamed.KeyLookupResult;
import unnamed.KeyPairHolder;
import unnamed.ServerConfig;

/** Finds the keys a message needs: a peer's published keys and the user's own signed pre-keys. */
public final class SQLiteHandler {
    /**
     * One shared "FAILED" result with a null index and null keys, returned by both lookups when
     * nothing matches.
     */
    private static final KeyLookupResult NOT_FOUND = new KeyLookupResult("FAILED", null, null);

    /**
     * A peer's published identity key and signed pre-key, joined: the current one (mode 1) or the one whose index
     * is keyId (mode 0). Read from signedPreKeyInfo, else asked of the key server, checked and kept there.
     */
    public static KeyLookupResult findTargetKeys(AccountCredentials account, int mode, byte[] keyId) {
        final SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
        KeyLookupResult found = null;
        // Only the first row for the user is used: column 0 is the key index, and the identity key
        // and signed pre-key are joined into one array.
        try (Cursor c = db.query("signedPreKeyInfo", new String[]{"keyIndex", "identityKey", "signedPreKey"}, "userId=?",
                new String[]{account.getOpenId()}, null, null, null)) {
            if (c.moveToFirst())
                found = new KeyLookupResult("SUCCESS", c.getBlob(0), CryptoUtils.concat(c.getBlob(1), c.getBlob(2)));
        }
        // Goes to the server when nothing is cached, or when mode 0 wants a specific index the
        // cache lacks; in any other mode any cached row is taken as current.
        if (found == null || mode == 0 && !Arrays.equals(found.keyIndex, keyId))
            found = fetch(db, account.getOpenId());
        // The test is repeated because in mode 0 the server may still hold a different key than
        // the one asked for: asking for index B while both cache and server hold A gives
        // NOT_FOUND.
        return found == null || mode == 0 && !Arrays.equals(found.keyIndex, keyId) ? NOT_FOUND : found;
    }

    private static KeyLookupResult fetch(SQLiteDatabase db, String userId) {
        // The JSON request carries the stored session id (null if none is stored) and the peer's
        // user id.
        final String request = new JSONObject().fluentPut("sessionId", AppState.preferences.getString("sessionId", null))
                .fluentPut("userId", userId).toJSONString();
        final String answer = HttpClient.postSync(ServerConfig.serverUrl + "/SDK/v1/KeyQuery",
                RequestBody.create(MediaType.parse("application/json;charset=utf-8"), request));
        // A malformed body or an absent field that throws is caught below and ends the lookup as a
        // failure.
        try {
            final JSONObject keys = JSON.parseObject(answer);
            final byte[] identity = keys.getBytes("identityPublicKey");
            final byte[] preKey = keys.getBytes("signedPrePublicKey");
            final byte[] index = keys.getBytes("fingerPrint");
            // Keys are kept only if the server reports success, the fingerprint equals the hash of
            // the signed pre-key, and the pre-key's signature verifies under the identity key;
            // otherwise nothing is cached.
            if (!keys.getBooleanValue("state") || !Arrays.equals(index, CryptoUtils.generateHash(preKey))
                    || !CryptoUtils.verifySignature(identity, preKey, keys.getBytes("signature")))
                return null;
            final ContentValues values = new ContentValues();
            values.put("userId", userId);
            values.put("keyIndex", index);
            values.put("identityKey", identity);
            values.put("signedPreKey", preKey);
            // Any row that conflicts with the new one on a unique constraint is replaced, so the
            // fresh keys take the place of the stale ones that caused the fetch.
            db.insertWithOnConflict("signedPreKeyInfo", null, values, SQLiteDatabase.CONFLICT_REPLACE);
            return new KeyLookupResult("SUCCESS", index, CryptoUtils.concat(identity, preKey));
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** The user's own signed pre-key, signed by its identity: the newest (mode 1) or the one whose index is keyId (mode 0). */
    public static KeyLookupResult findLocalKeys(AccountCredentials account, int mode, byte[] keyId, KeyPairHolder identity) {
        // Rows come newest first by createTime, so in mode 1 the first row that verifies wins; in
        // mode 0 only rows whose fingerprint equals keyId count. The result carries the
        // fingerprint and the private key.
        try (Cursor c = DatabaseHelper.getInstance().getWritableDatabase().query("signedPreKey",
                new String[]{"fingerPrint", "signedPrePriKey", "signedPrePubKey", "signature"}, null, null, null, null, "createTime DESC")) {
            while (c.moveToNext()) {
                // The signature is checked per row, so a row that does not verify under the
                // current identity is skipped and older rows are tried.
                if ((mode != 0 || Arrays.equals(c.getBlob(0), keyId))
                        && CryptoUtils.verifySignature(identity.getPublicKey(), c.getBlob(2), c.getBlob(3)))
                    return new KeyLookupResult("SUCCESS", c.getBlob(0), c.getBlob(1));
            }
        }
        // Reached when the table is empty or no row both matches and verifies.
        return NOT_FOUND;
    }
}
