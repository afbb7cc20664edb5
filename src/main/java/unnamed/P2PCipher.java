/*
 * Encrypts and decrypts peer-to-peer messages and files for the registered account. All four
 * methods are static synchronized, so they run one at a time while sharing AppState.preferences,
 * the key store and the PeerKeyRecord table. encryptMessage uses the stored peer public key when
 * one exists (mode flag 1) and otherwise prekeys found through SQLiteHandler (mode flag 0), then
 * saves its ephemeral key pair and message count. decryptMessage picks parameters from
 * message.type, then stores the sender's public key and resets the count. encryptFiles wraps a
 * 16-byte session key with encryptMessage and encrypts files block by block; decryptFiles recovers
 * that key and reverses the blocks.
 */
package unnamed;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import org.trimps.islab.islabv13.sqliteHandle.SQLiteHandler;

public class P2PCipher {

    /**
     * Returns status 0 with the serialized message. Every failure returns the original plaintext
     * with a code: 4 when not registered or REGISTER_FAILED, 6 when the identity private key or
     * local keys are missing, 5 when target keys are missing, and -2 for encryption or storage
     * errors.
     */
    public static synchronized CryptoResult encryptMessage(CryptoResult messAndResult, String targetUserId) {
        final String status = AppState.preferences.getString("account_status", null);
        if (status == null || status.contentEquals("REGISTER_FAILED")) return new CryptoResult(4, messAndResult.getData());

        // Concatenating with an empty string turns a null id into the text "null" instead of
        // throwing.
        final String targetId = "" + targetUserId;
        final AccountCredentials account = new AccountCredentials("", targetId, "");
        final String idPubKey = AppState.preferences.getString("identityPublicKey", "");
        final byte[] idPriKey = AppState.keyStore.getData();
        if (idPriKey == null)
            return new CryptoResult(6, messAndResult.getData());
        final KeyPairHolder identityKeyPair = new KeyPairHolder();
        identityKeyPair.setPublicKey(Base64.decode(idPubKey, Base64.NO_WRAP));
        identityKeyPair.setPrivateKey(idPriKey);
        // The peer record for the target holds this side's ephemeral pair, the send count since
        // the last decrypt and the peer's last public key.
        final PeerKeyRecord keys = PeerKeyRecord.query(DatabaseHelper.getInstance().getWritableDatabase(), targetId);
        final KeyPairHolder ephemeralKeyPair;
        if (keys != null) {
            // A count of 0 means the last event for this peer was a successful decrypt, which
            // resets the count, so a fresh ephemeral pair is made. Otherwise the stored pair is
            // reused. For example, count 3 reuses the pair and becomes 4, while count 0 creates a
            // new pair and becomes 1.
            if (keys.getMessageCount() == 0) {
                ephemeralKeyPair = new KeyPairHolder(CryptoUtils.generateKeyPair());
                keys.setPrivateKey(ephemeralKeyPair.getPrivateKey());
                keys.setPublicKey(ephemeralKeyPair.getPublicKey());
            } else {
                ephemeralKeyPair = new KeyPairHolder();
                ephemeralKeyPair.setPrivateKey(keys.getPrivateKey());
                ephemeralKeyPair.setPublicKey(keys.getPublicKey());
            }
        } else {
            ephemeralKeyPair = new KeyPairHolder(CryptoUtils.generateKeyPair());
        }
        final EncryptionParams params;
        // Once a peer public key is known, no prekeys are needed. The counter passed is the stored
        // count plus one, so 0 gives 1.
        if (keys != null && keys.getPeerPublicKey() != null && keys.getPeerPublicKey().length != 0) {
            params = new EncryptionParams(
                    keys.getMessageCount() + 1,
                    identityKeyPair.getPublicKey(), identityKeyPair.getPrivateKey(), "".getBytes(), "".getBytes(),
                    "".getBytes(), "".getBytes(),
                    ephemeralKeyPair.getPublicKey(), ephemeralKeyPair.getPrivateKey(),
                    keys.getPeerPublicKey(), "".getBytes(), "".getBytes(), 1);
        } else {
            // Without a peer public key, prekeys for both sides are looked up in mode 1. The
            // target is checked first, so it reports 5 even when local keys are also missing.
            final KeyLookupResult targetKeys = SQLiteHandler.findTargetKeys(account, 1, "".getBytes());
            final KeyLookupResult localKeys = SQLiteHandler.findLocalKeys(account, 1, "sender".getBytes(), identityKeyPair);
            if (!targetKeys.status.equals("SUCCESS"))
            {
                Log.e("P2PEncrypt", "can not find target userId");
                return new CryptoResult(5, messAndResult.getData());
            }
            if (localKeys.status.equals("SUCCESS")) {
                params = new EncryptionParams(
                        keys == null ? 1 : keys.getMessageCount() + 1,
                        identityKeyPair.getPublicKey(), identityKeyPair.getPrivateKey(), "".getBytes(), "".getBytes(),
                        localKeys.keyIndex, localKeys.key,
                        ephemeralKeyPair.getPublicKey(), ephemeralKeyPair.getPrivateKey(),
                        "".getBytes(), targetKeys.key, targetKeys.keyIndex, 0
                );
            }else {
                Log.e("P2PEncrypt", "can not find local UserId");
                return new CryptoResult(6, messAndResult.getData());
            }
        }
        //加密，若加密失败返回加密失败错误码
        final P2PMessage p2pMessage = CryptoUtils.p2pMessageEncrypt(params, messAndResult.getData());
        if (p2pMessage == null)
            return new CryptoResult(-2, messAndResult.getData());
        // The ephemeral public key is attached after encryption; decryptMessage reads it back as
        // message.senderPublicKey.
        p2pMessage.senderPublicKey = ephemeralKeyPair.getPublicKey();
        byte[] messageData = MessageSerializer.serialize(p2pMessage);
        final PeerKeyRecord keysRecord = keys == null
        ? new PeerKeyRecord(AppState.preferences.getString("userId", null), targetId, 1, ephemeralKeyPair.getPrivateKey(), ephemeralKeyPair.getPublicKey(), null)
        : keys;
        if (keys == null) {
            if (!PeerKeyRecord.insert(DatabaseHelper.getInstance().getWritableDatabase(), keysRecord))
                return new CryptoResult(-2, messAndResult.getData());
        }
        else
            if (keys.getMessageCount() == 0) {
                keys.setMessageCount(1);
                if (!PeerKeyRecord.update(DatabaseHelper.getInstance().getWritableDatabase(), keys))
                    return new CryptoResult(-2,messAndResult.getData());
            }
            else {
                keys.setMessageCount(keys.getMessageCount() + 1);
                if (!PeerKeyRecord.updateCount(DatabaseHelper.getInstance().getWritableDatabase(), keys))
                    return new CryptoResult(-2,messAndResult.getData());
            }
        return new CryptoResult(0, messageData);
    }

    /**
     * Returns 1 with the plaintext. Inputs already marked 3, 4, 5 or 6 pass through unchanged.
     * Failures return the input bytes with -1, -3, -4 or 287449602.
     */
    public static synchronized CryptoResult decryptMessage(CryptoResult messAndResult, String senderUserId) {
        if (messAndResult.getStatus() == 3
                || messAndResult.getStatus() == 4
                || messAndResult.getStatus() == 5
                || messAndResult.getStatus() == 6) {
            return messAndResult;
        }
        final String senderId = "" + senderUserId;
        final AccountCredentials account = new AccountCredentials("", senderId, "");
        // Passing in the 287449602 result returned below clears this sender's state: it deletes
        // the signedPreKeyInfo rows, saves an empty session key and deletes the peer record. It
        // then answers 287449600.
        if(messAndResult.getStatus() == 287449602) {
            final SQLiteDatabase db = DatabaseHelper.getInstance().getWritableDatabase();
            String senderOpenId = account.getOpenId();
            db.delete("signedPreKeyInfo", "userId=?", new String[]{senderOpenId});
            SessionKeyStore.save("".getBytes(), account.getOpenId());
            PeerKeyRecord.delete(DatabaseHelper.getInstance().getWritableDatabase(), senderOpenId);
            return new CryptoResult(287449600, messAndResult.getData());
        }
        // Undeserializable input returns -1 before any key is read.
        final P2PMessage message = MessageSerializer.deserialize(messAndResult.getData(), P2PMessage.class);
        if (message == null) {
            return new CryptoResult(-1, messAndResult.getData());
        }

        PeerKeyRecord keysRec = PeerKeyRecord.query(DatabaseHelper.getInstance().getWritableDatabase(), senderId);
        // Type 1 messages are decrypted with the stored ephemeral pair, so without a stored
        // private key the method stops before any crypto.
        if (message.type == 1 && (keysRec == null || keysRec.getPrivateKey() == null || keysRec.getPrivateKey().length == 0))
        {
            return new CryptoResult(287449602, messAndResult.getData());
        }
        //identityPrivateKey单独产生, 每次都会取出,作为加密参数
        final String idPubKey = AppState.preferences.getString("identityPublicKey", "");
        final byte[] idPriKey = AppState.keyStore.getData();
        final KeyPairHolder identityKeyPair = new KeyPairHolder();
        identityKeyPair.setPublicKey(Base64.decode(idPubKey, Base64.NO_WRAP));
        identityKeyPair.setPrivateKey(idPriKey);
        final EncryptionParams params;
        if (message.type == 1) {
            if (keysRec != null) {
                params = new EncryptionParams(
                        message.times,
                        identityKeyPair.getPublicKey(), identityKeyPair.getPrivateKey(), "".getBytes(), "".getBytes(),
                        "".getBytes(), "".getBytes(),
                        keysRec.getPublicKey(), keysRec.getPrivateKey(),
                        message.senderPublicKey, "".getBytes(), "".getBytes(), 1);
            } else {
                return new CryptoResult(-1, messAndResult.getData());
            }
        } else if (message.type == 2) {
            // Type 2 messages get a new ephemeral pair that is used only for these parameters and
            // never stored. The key ids carried in the message select the prekeys in mode 0.
            final KeyPairHolder ephemeralKeyPair = new KeyPairHolder(CryptoUtils.generateKeyPair());
            KeyLookupResult targetKeys = SQLiteHandler.findTargetKeys(account, 0, message.targetKeyId);
            KeyLookupResult localKeys = SQLiteHandler.findLocalKeys(account, 0, message.localKeyId, identityKeyPair);
            // A missing target key returns -3 and a missing local key returns -4; any other
            // message type returns -1.
            if (!targetKeys.status.equals("SUCCESS"))
            {
                Log.e("P2PDecrypt", "can not find target keys");
                return new CryptoResult(-3, messAndResult.getData());
            }
            if(localKeys.status.equals("SUCCESS")) {
                params = new EncryptionParams(
                        message.times,
                        identityKeyPair.getPublicKey(), identityKeyPair.getPrivateKey(), "".getBytes(), "".getBytes(),  //本人永久公私钥
                        localKeys.keyIndex, localKeys.key,
                        ephemeralKeyPair.getPublicKey(), ephemeralKeyPair.getPrivateKey(),
                        message.senderPublicKey,
                        targetKeys.key, targetKeys.keyIndex, 0);
            }else {
                Log.e("P2PDecrypt", "can not find local keys");
                return new CryptoResult(-4, messAndResult.getData());
            }
        }else {
            return new CryptoResult(-1, messAndResult.getData());
        }
        byte[] decrypttext = CryptoUtils.p2pMessageDecrypt(params, message.cipherData);
        // On null or empty plaintext the peer record is left as it was.
        if (decrypttext == null || decrypttext.length == 0)
            return new CryptoResult(-1, messAndResult.getData());
        //解密成功后判断是否要更新threePair数据库数据
        if (keysRec != null) {
            // Resetting the count to 0 makes the next encryptMessage to this peer create a fresh
            // pair and encrypt against the public key stored here.
            keysRec.setMessageCount(0);
            keysRec.setPeerPublicKey(message.senderPublicKey);
            if (!PeerKeyRecord.update(DatabaseHelper.getInstance().getWritableDatabase(), keysRec)) {
                return new CryptoResult(-1, messAndResult.getData());
            }

        } else {
            // The new record has count 0 and no own key pair, so the next encryptMessage takes its
            // count-0 branch, generates a pair and writes it with update.
            keysRec = new PeerKeyRecord(AppState.preferences.getString("userId", null), senderId, 0, null, null,
                    message.senderPublicKey);
            if (!PeerKeyRecord.insert(DatabaseHelper.getInstance().getWritableDatabase(), keysRec)) {
                return new CryptoResult(-1, messAndResult.getData());
            }
        }
        return new CryptoResult(1, decrypttext);
    }

    /**
     * Returns 0 on success and -2 on any failure. Returns 3 when no account, sender or target is
     * available; in that case the task's target paths are set to its source paths.
     */
    public static synchronized int encryptFiles(EncryptedFileTask task, String to)
    {
        final SharedPreferences preferences = AppState.preferences;
        final String status = preferences.getString("account_status", null);
        final String from = preferences.getString("userId", null);
        if (from == null|| to==null||status==null||status.equals("REGISTER_FAILED")) {
            task.targetPaths = task.sourcePaths;
            return 3;
        }
        final byte[] newSessionKey;
        // For a self-addressed task, the key is the first 16 bytes of a hash of the user id, so
        // decryptFiles can rebuild it without keyInfo. Otherwise it is 16 random bytes.
        if(from.equals(to))
            newSessionKey = Arrays.copyOf(CryptoUtils.generateHash(to.getBytes()),16);
        else
            newSessionKey = CryptoUtils.generateRandomNumber(16); //gen sessionkey
        // The session key is wrapped as a peer message; status 2 only fills the input slot. The
        // whole result, including its status, is serialized into task.keyInfo.
        final CryptoResult res = encryptMessage(new CryptoResult(2, newSessionKey), to);
        if (res != null && res.getStatus() == 0) {
            task.keyInfo = MessageSerializer.serialize(res);
            task.status = task.keyInfo == null ? -2 : 0;
            if (task.status != 0)
                return -2;
            // Source and target paths are paired by index, so targetPaths needs at least as many
            // entries as sourcePaths.
            for (int i = 0; i < task.sourcePaths.size(); ++i) {
                String sourcePath = task.sourcePaths.get(i);
                String targetPath = task.targetPaths.get(i);
                BufferedOutputStream bos = null;
                FileBlockReader in = null;
                try {
                    // The target file is opened in truncate mode, so an existing file is
                    // overwritten.
                    bos = new BufferedOutputStream(new FileOutputStream(targetPath, false));
                    in = new FileBlockReader(sourcePath, 8191);
                    while (in.read() != -1) {
                        // Each block read is encrypted separately with the session key and
                        // appended in read order.
                        final byte[] encryptData = CryptoUtils.symmetricEncryption(newSessionKey, in.getArray());
                        if (encryptData == null || encryptData.length == 0) {
                            // Returning here still runs the finally block, which closes both
                            // streams. Files written before this point stay on disk.
                            return -2;
                        }
                        bos.write(encryptData);
                    }
                    bos.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                    return -2;
                } finally {
                    if (bos != null) {
                        try {
                            bos.close();
                        } catch (IOException e) {
                        }
                    }
                    if (in != null) {
                        try {
                            in.close();
                        } catch (IOException e) {
                        }
                    }
                }
            }
        }else
            return -2;
        // Only a status of 0 reaches this point, so success always returns 0.
        return res.getStatus();
    }

    public static synchronized int decryptFiles(EncryptedFileTask task, String sender) {
        // A task already marked 3 gets its source paths as target paths and counts as success.
        if (task.status == 3) {
            task.targetPaths = task.sourcePaths;
            return 1;
        }
        final byte[] sessionKey;
        final SharedPreferences preferences = AppState.preferences;
        final String localUserID = preferences.getString("userId", null);
        // When the sender is the local user, the key is rebuilt from the id hash exactly as
        // encryptFiles did, and keyInfo is not read.
        if(localUserID.equals(sender))
            sessionKey = Arrays.copyOf(CryptoUtils.generateHash(sender.getBytes()),16);
        else {
            final byte[] keyInfo = task.keyInfo;
            if (keyInfo == null || keyInfo.length == 0)
                return -1;
            final CryptoResult keyInfoRes = MessageSerializer.deserialize(keyInfo, CryptoResult.class);
            if (keyInfoRes == null)
                return -1;
            // Unwrapping the key goes through decryptMessage, so it also updates this sender's
            // peer record as any received message would.
            final CryptoResult sessionKeyRes = decryptMessage(keyInfoRes, sender);
            if (sessionKeyRes == null || sessionKeyRes.getStatus() != 1) {
                Log.e("ContentValues", "handleMultiMedia: 解密key info失败!!");
                // The decryptMessage code, such as -3, -4 or 287449602, is passed through so the
                // caller can tell the failures apart.
                return sessionKeyRes != null ? sessionKeyRes.getStatus() : -1;
            }
            Log.d("ContentValues", "handleMultiMedia: 解密key info成功");
            sessionKey = sessionKeyRes.getData();
        }
        for (int i = 0; i < task.sourcePaths.size(); ++i) {
            String sourcePath = task.sourcePaths.get(i);
            String targetPath = task.targetPaths.get(i);
            BufferedOutputStream bos = null;
            FileBlockReader in = null;
            try {
                bos = new BufferedOutputStream(new FileOutputStream(targetPath, false));
                in = new FileBlockReader(sourcePath, 8192);
                while (in.read() != -1) {
                    final byte[] decryptData = CryptoUtils.symmetricDecryption(sessionKey, in.getArray());
                    if (decryptData == null || decryptData.length == 0) {
                        return -1;
                    }
                    bos.write(decryptData);
                }
                bos.flush();
            } catch (IOException e) {
                e.printStackTrace();
                // An I/O error marks the task -1; the block-decryption failure above returns -1
                // without changing task.status.
                task.status = -1;
                return -1;
            } finally {
                if (bos != null) {
                    try {
                        bos.close();
                    } catch (IOException e) {
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                    }
                }
            }
        }
        // Every file has been written by this point, and the task is marked 1 to match the
        // returned value.
        task.status = 1;
        return 1;
    }
}
