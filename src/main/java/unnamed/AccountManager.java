/*
 * Registers a new account's key material with the server and withdraws it when the account is
 * unregistered. requestAccountVerify creates fresh identity, signed-prekey and ephemeral key
 * pairs. It packs their public parts and the signature into a request, turns that into bytes with
 * CryptoUtils.accountMessagePrehandle and Base64-encodes them. postAccountVerify posts the request
 * asynchronously and blocks the caller on a latch until AccountVerifyCallback has handled the
 * reply. unregisterAccount reads userId, fingerPrint and sessionId from AppState.preferences,
 * encrypts them with ServerConfig.encryptionKey, posts them synchronously and reports the server's
 * "state" flag.
 */
package unnamed;

import android.content.SharedPreferences;
import android.util.Base64;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

import java.security.InvalidKeyException;
import java.util.concurrent.CountDownLatch;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;
import org.trimps.islab.islabv13.nativeInterface.NativeMethod;

//账号注册时向服务器登记相关密钥信息
public class AccountManager {
    public static void requestAccountVerify(SharedPreferences.Editor editor, AccountCredentials account, final byte[] idPriKey) {
        // 生成随机公私钥对
        final KeyPairHolder idKeyPair = PreKeyFactory.createKeyPair();
        // Only the public half of this pair is sent in the request; both halves go into the key
        // bundle.
        KeyPairHolder epKeyPair = PreKeyFactory.createKeyPair();
            try {
                // 生成SignedPreKey
                final SignedPreKey signedPreKey = PreKeyFactory.createSignedPreKey(idKeyPair,0);
                // The key bundle built here is also what AccountVerifyCallback uses to decode the
                // server's reply, so the same instance must reach both the request and the
                // callback.
                byte[] key = NativeMethod.generateRandomNumber(16);
                final AccountKeyBundle keyBundle = new AccountKeyBundle(key, idKeyPair.getPublicKey(), idKeyPair.getPrivateKey(), idPriKey, "0".getBytes(),
                        signedPreKey.publicKey, signedPreKey.privateKey, epKeyPair.getPublicKey(), epKeyPair.getPrivateKey());
                final AccountVerifyRequest verifyInfo = new AccountVerifyRequest(account.code, account.from, account.openId,
                        signedPreKey.createTime, signedPreKey.expireTime, signedPreKey.signature,
                        idKeyPair.getPublicKey(), signedPreKey.publicKey, epKeyPair.getPublicKey(),signedPreKey.fingerPrint);
                Log.e("devuser:accountVerify","fingerPrint"+HexUtils.bytesToHex(signedPreKey.fingerPrint));
                // The verify request is serialized with fastjson, then processed with the key
                // bundle. The bytes are Base64-encoded with NO_WRAP so they fit in one JSON string
                // field.
                byte[] verifyRequest = CryptoUtils.accountMessagePrehandle(JSON.toJSONString(verifyInfo).getBytes(), keyBundle);
                final String requestJsonData = new String(Base64.encode(verifyRequest, Base64.NO_WRAP));
                final String url = ServerConfig.serverUrl + "/SDK/v1/AccountVerity";
                final JSONObject requestData = new JSONObject();
                // A JSONException here is only logged, so the request can go out without the data
                // or from field.
                try {
                    requestData.put("data", requestJsonData);
                    requestData.put("from", account.getFrom());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Returns only after the callback has released the latch. An InvalidKeyException
                // from creating the signed prekey ends the method before any request, so the
                // editor is never written.
                postAccountVerify(url, requestData, keyBundle, account, signedPreKey, editor);
            } catch (InvalidKeyException e) {
                e.printStackTrace();
            }
    }

    private static void postAccountVerify(String url, JSONObject jsonData, final AccountKeyBundle keyBundle, final AccountCredentials account,  final SignedPreKey signedPreKey , SharedPreferences.Editor editor) {
        // The count of one matches the single countDown that each callback path performs, on
        // failure and on response alike.
        final CountDownLatch latch = new CountDownLatch(1);
        final AccountVerifyCallback callback = new AccountVerifyCallback
                (latch, keyBundle, editor, account, signedPreKey);
        final MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        HttpClient.postAsync(url, RequestBody.create(mediaType, jsonData.toString()), callback);
        try {
            // If the waiting thread is interrupted, the method returns early and the callback may
            // still write to the editor afterwards.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    //账号注销时向服务器注销相关密钥信息
    public static boolean unregisterAccount(){
        final JSONObject accountUnregistInfo = new JSONObject();
        // A missing userId is sent as an empty string rather than stopping the request.
        final String userID = AppState.preferences.getString("userId","");
        try {
            accountUnregistInfo.put("userId", userID);
            accountUnregistInfo.put("fingerPrint", Base64.encodeToString(AppState.preferences.getString("fingerPrint","").getBytes(), Base64.NO_WRAP));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.e("devuser:keymanager", "before network: targetID " + userID);
        String accountUnRegistInfoString = accountUnregistInfo.toString();
        // The payload is encrypted with the fixed ServerConfig.encryptionKey, not with any of the
        // account's own keys.
        byte[] encryptMessage = CryptoUtils.symmetricEncryption(ServerConfig.encryptionKey, accountUnRegistInfoString.getBytes());
        final JSONObject accountUnregistRequestBody = new JSONObject();
        try {
            accountUnregistRequestBody.put("data", Base64.encodeToString(encryptMessage, Base64.NO_WRAP));
            // With no stored sessionId the value is null, and org.json's put with a null value
            // removes the key, so the field is left out.
            accountUnregistRequestBody.put("sessionId", AppState.preferences.getString("sessionId", null));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return postAccountUnregister(ServerConfig.serverUrl + "/SDK/v1/AccountUnRegister", accountUnregistRequestBody.toString());
    }

    /**
     * Returns true only when the reply parses as a JSON object whose "state" is true. A null or
     * empty reply, malformed JSON, a non-object root or a missing "state" all give false.
     */
    private static boolean postAccountUnregister(String url, String jsonStringData) {
        final MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        final String result = HttpClient.postSync(url, RequestBody.create(mediaType, jsonStringData));
        if (result == null || result.isEmpty())
            return false;
        Log.d("sendAccountUnregist", "sendAccountUnregistSync: " + result);
        try {
            final JsonElement root = new JsonParser().parse(result);
            // getAsJsonObject throws IllegalStateException on a non-object root, which the catch
            // below turns into false.
            final JsonObject response = root.getAsJsonObject();
            if(response.has("state"))
                return response.get("state").getAsBoolean();
        } catch (JsonSyntaxException | IllegalStateException e) {
            e.printStackTrace();
        }
        return false;
    }
}
