/*
 * Handles the server's reply to the account-verification POST. The latch, key bundle, preferences
 * editor, credentials and signed prekey come from postAccountVerify. On a reply, it decodes the
 * Base64 "data" field, reverses it with CryptoUtils.accountMessageHandle using the same key bundle
 * and reads openId, status and sessionId. When status is true, it saves the identity public key,
 * session id, userId and from in preferences. It stores the identity private key through
 * AppState.keyStore and inserts the signed prekey into the signedPreKey table. Every outcome
 * counts the latch down, so the blocked caller always resumes.
 */
package unnamed;

import android.content.ContentValues;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

final class AccountVerifyCallback implements Callback {

    /**
     * postAccountVerify waits on this latch, and each callback path counts it down exactly once.
     */
    final  CountDownLatch             latch;
    final  AccountKeyBundle           keyBundle;
    /**
     * All account_status outcomes (REGISTER_SUCCESS, REGISTER_FAILED, SERVER_RESPONSE_ERROR) are
     * written through this caller-supplied editor.
     */
    final  SharedPreferences.Editor   editor;
    final  AccountCredentials account;
    final  SignedPreKey               signedPreKey;

    AccountVerifyCallback(CountDownLatch latch, AccountKeyBundle keyBundle, SharedPreferences.Editor editor, AccountCredentials account, SignedPreKey signedPreKey) {

        this.latch    = latch;
        this.keyBundle        = keyBundle;
        this.editor           = editor;
        this.account  = account;
        this.signedPreKey     = signedPreKey;
    }

    @Override
    public void onFailure(Call call, final IOException e) {
        // On a network failure no account_status is written, so the stored status keeps whatever
        // value it had.
        Log.e("accountVerify:failure", String.valueOf(e.getMessage()));
        latch.countDown();
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {

        try {
            // An IOException while reading the body is not caught below. It propagates after
            // finally has released the latch, and no status is written.
            final String result = response.body().string();
            final JSONObject resultJson = new JSONObject(result);
            // A reply without a "data" string throws JSONException, which ends as
            // SERVER_RESPONSE_ERROR.
            final String data = resultJson.getString("data");
            final byte[] accountVerifyRes = CryptoUtils.accountMessageHandle(keyBundle, Base64.decode(data, Base64.DEFAULT));
            final com.alibaba.fastjson.JSONObject verifyResult =
                    JSON.parseObject(new String(accountVerifyRes));
            String userID = verifyResult.getString("openId");
            // fastjson returns a Boolean here; if status is missing, unboxing it throws
            // NullPointerException, caught below as SERVER_RESPONSE_ERROR.
            boolean status = verifyResult.getBoolean("status");
            String sessionId = verifyResult.getString("sessionId");
            Log.i("devuser:accountVerify","message from server");

            if (status) {
                editor.putString("account_status", "REGISTER_SUCCESS");
                /*将公钥的字符串以及私钥的加密结果分别存放到SharedPreference和keystore中*/
                editor.putString("identityPublicKey", Base64.encodeToString(keyBundle.identityPublicKey, Base64.DEFAULT));

                final boolean res = AppState.keyStore.storePrivateKey(keyBundle.identityPrivateKey);
                if(res)
                     Log.d("kstore", "accountVerify成功，kstore加密保存idPriKey成功");
                else {
                    Log.e("kstore", "accountVerify成功，kstore加密保存idPriKey失败");
                    // A key-store failure downgrades the status, but the session id, userId and
                    // prekey row below are still saved.
                    editor.putString("account_status", "REGISTER_FAILED");
                }
                editor.putString("sessionId", sessionId);
                editor.putString("userId", userID);
                editor.putString("from", account.getFrom());
                editor.putBoolean("FIRST", false);
                // commit writes the preferences synchronously before the database insert starts.
                editor.commit();
                SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
                ContentValues contentValues = new ContentValues();
                // The row is keyed by the signed prekey's id and keeps its key pair, signature,
                // fingerprint and validity times together.
                contentValues.put("indexId", signedPreKey.id);
                contentValues.put("signedPrePubKey", keyBundle.signedPrePubKey);
                contentValues.put("signedPrePriKey", keyBundle.signedPrePriKey);
                contentValues.put("signature", signedPreKey.signature);
                contentValues.put("fingerPrint", signedPreKey.fingerPrint);
                contentValues.put("expireTime", signedPreKey.expireTime);
                contentValues.put("createTime", signedPreKey.createTime);
                db.insert("signedPreKey", null, contentValues);
                DatabaseHelper.getInstance().closeDatabase();
                contentValues.clear();
                Log.e("devuser:accountVerify", "insert to database success!");
            } else {
                editor.putString("account_status","REGISTER_FAILED");
                editor.commit();
                Log.e("devuser:accountVerify", "verify failed");
            }
        } catch (JSONException | RuntimeException e) {
            // Covers JSON errors and runtime failures such as the null-status unboxing. The status
            // is written and committed in one chained call.
            editor.putString("account_status", "SERVER_RESPONSE_ERROR").commit();
            e.printStackTrace();
        } finally {
            // The latch is released here on every path through onResponse, including uncaught
            // exceptions.
            latch.countDown();
        }
    }
}
