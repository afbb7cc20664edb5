/*
 * Provides the message-encryption primitives: hashing, key generation, AES sealing for key-server
 * requests, Ed25519 signing with the identity key, and an X25519 agreement that turns
 * EncryptionParams into a per-message AES-GCM key. p2pMessageEncrypt and p2pMessageDecrypt are the
 * entry points for peer messages; both call messageKey, which hashes the joined agreements and the
 * counter, and then gcm. The receiver recovers the plaintext only if its messageKey hashes the
 * same bytes as the sender's. Most failures inside the ciphers surface as null rather than as
 * exceptions.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.trimps.islab.islabv13.nativeInterface.NativeMethod;

/**
 * The cipher's primitives on the JDK providers: X25519 agreement, Ed25519 signatures, SHA-256 and AES.
 * Keys are encoded (X.509 public, PKCS#8 private); an identity key is an X25519 key followed by an Ed25519 one.
 */
public final class CryptoUtils {
    /**
     * Length of one encoded public key; an identity public key holds two, with the Ed25519 one at
     * PUB to 2*PUB, so it is 88 bytes in all.
     */
    static final int PUB = 44;
    /**
     * Length of one encoded private key; the Ed25519 half of an identity private key lies at PRI
     * to 2*PRI, which is bytes 48 to 96.
     */
    static final int PRI = 48;

    /**
     * Returns the 32-byte SHA-256 digest; the checked exception becomes an unchecked one because
     * every Java platform must provide SHA-256.
     */
    public static byte[] generateHash(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] generateRandomNumber(int length) {
        return NativeMethod.generateRandomNumber(length);
    }

    public static KeyPair generateKeyPair() {
        return keyPair("X25519");
    }

    /**
     * Accepts any algorithm the providers know; an unknown name throws IllegalStateException
     * instead of a checked exception.
     */
    static KeyPair keyPair(String algorithm) {
        try {
            return KeyPairGenerator.getInstance(algorithm).generateKeyPair();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Joins the parts in order with no length prefixes, so a reader must know each part's length
     * to split them; a null part throws.
     */
    public static byte[] concat(byte[]... parts) {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts)
            out.writeBytes(part);
        return out.toByteArray();
    }

    /** AES-CBC, PKCS#5 padding, IV from the key: n bytes give n rounded up to 16 (a file block of 8191 gives 8192). Null on failure. */
    public static byte[] symmetricEncryption(byte[] key, byte[] data) {
        // PKCS#5 always adds 1 to 16 bytes, so data that is already a multiple of 16 grows by a
        // full block: 32 bytes give 48.
        return aes(Cipher.ENCRYPT_MODE, key, data);
    }

    public static byte[] symmetricDecryption(byte[] key, byte[] data) {
        return aes(Cipher.DECRYPT_MODE, key, data);
    }

    /**
     * The key must be 16, 24 or 32 bytes; any other length, bad padding on decryption, or a null
     * argument is caught and returns null.
     */
    private static byte[] aes(int mode, byte[] key, byte[] data) {
        try {
            final Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Both directions derive the IV in the same way, so decryption needs nothing but the
            // key.
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(Arrays.copyOf(generateHash(key), 16)));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    /** AES-GCM with a random nonce in front: tampering or a wrong key gives null. */
    private static byte[] gcm(boolean encrypt, byte[] key, byte[] data) {
        try {
            final Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // Decryption reads the nonce back from the first 12 bytes, which encryption always
            // writes in front.
            final byte[] nonce = encrypt ? generateRandomNumber(12) : Arrays.copyOf(data, 12);
            cipher.init(encrypt ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"), new GCMParameterSpec(128, nonce));
            // With a 128-bit tag the sealed form is 12 + n + 16 bytes, so 100 bytes of data give
            // 128; input shorter than 28 bytes cannot carry a nonce and a tag, and ends in null.
            return encrypt ? concat(nonce, cipher.doFinal(data)) : cipher.doFinal(data, 12, data.length - 12);
        } catch (GeneralSecurityException | RuntimeException e) {
            return null;
        }
    }

    /** Seals a request to the key server: the bundle's one-time key under the shared server key, then the data under that key. */
    public static byte[] accountMessagePrehandle(byte[] data, AccountKeyBundle bundle) {
        // The two parts have no length prefix and are split by the sealed key's length: for
        // example, a 32-byte one-time key seals to 48 bytes, so the data's ciphertext starts at
        // byte 48.
        return concat(symmetricEncryption(ServerConfig.encryptionKey, bundle.key), symmetricEncryption(bundle.key, data));
    }

    /** Opens the key server's answer, sealed under the bundle's one-time key. */
    public static byte[] accountMessageHandle(AccountKeyBundle bundle, byte[] data) {
        // Only the one-time key is used here, so the bundle must be the same one that sealed the
        // request.
        return symmetricDecryption(bundle.key, data);
    }

    /**
     * Signs with the Ed25519 half of the identity private key; a bad key or encoding is rethrown
     * as InvalidKeyException for the caller to handle.
     */
    static byte[] sign(byte[] identityPrivateKey, byte[] data) throws InvalidKeyException {
        try {
            final Signature signature = Signature.getInstance("Ed25519");
            signature.initSign(KeyFactory.getInstance("Ed25519").generatePrivate(
                    new PKCS8EncodedKeySpec(Arrays.copyOfRange(identityPrivateKey, PRI, 2 * PRI))));
            signature.update(data);
            return signature.sign();
        } catch (GeneralSecurityException e) {
            throw new InvalidKeyException(e);
        }
    }

    /**
     * Checks against the Ed25519 half of the identity public key; a malformed key, a short array
     * or a bad signature all give false rather than an exception.
     */
    public static boolean verifySignature(byte[] identityPublicKey, byte[] data, byte[] sign) {
        try {
            final Signature signature = Signature.getInstance("Ed25519");
            signature.initVerify(KeyFactory.getInstance("Ed25519").generatePublic(
                    new X509EncodedKeySpec(Arrays.copyOfRange(identityPublicKey, PUB, 2 * PUB))));
            signature.update(data);
            return signature.verify(sign);
        } catch (GeneralSecurityException | RuntimeException e) {
            return false;
        }
    }

    /**
     * Takes only the first PRI and PUB bytes, so a whole identity key can be passed in and its
     * X25519 half is the one used.
     */
    private static byte[] dh(byte[] privateKey, byte[] publicKey) throws GeneralSecurityException {
        final KeyFactory factory = KeyFactory.getInstance("X25519");
        final KeyAgreement agreement = KeyAgreement.getInstance("X25519");
        agreement.init(factory.generatePrivate(new PKCS8EncodedKeySpec(Arrays.copyOf(privateKey, PRI))));
        agreement.doPhase(factory.generatePublic(new X509EncodedKeySpec(Arrays.copyOf(publicKey, PUB))), true);
        return agreement.generateSecret();
    }

    /**
     * The message key. Mode 0 (first messages) joins the agreements of the sender's identity, ephemeral and signed
     * pre-key with the receiver's identity and signed pre-key (targetKey = peer identity key + signed pre-key);
     * mode 1 the sender's new ephemeral key with the receiver's last one. The message counter goes in too.
     */
    private static byte[] messageKey(EncryptionParams p, boolean sender) {
        try {
            final ByteArrayOutputStream secret = new ByteArrayOutputStream();
            // Mode 1 needs only the two ephemeral keys; every other mode value takes the
            // first-message path.
            if (p.mode == 1) {
                secret.writeBytes(dh(p.ephemeralPrivateKey, p.peerEphemeralKey));
            } else {
                // For a 132-byte targetKey (an 88-byte identity key plus a 44-byte pre-key), dh
                // reads bytes 0 to 44 as the identity's X25519 key, and the pre-key is bytes 88 to
                // 132.
                final byte[] peerIdentity = p.targetKey;
                final byte[] peerPreKey = Arrays.copyOfRange(p.targetKey, p.targetKey.length - PUB, p.targetKey.length);
                // Each branch writes its agreements in a fixed order so that, for matching keys,
                // both sides hash the same bytes; reordering one branch changes the key on that
                // side only.
                if (sender) {
                    secret.writeBytes(dh(p.identityPrivateKey, peerPreKey));
                    secret.writeBytes(dh(p.ephemeralPrivateKey, peerIdentity));
                    secret.writeBytes(dh(p.ephemeralPrivateKey, peerPreKey));
                } else {
                    secret.writeBytes(dh(p.localKey, peerIdentity));
                    secret.writeBytes(dh(p.identityPrivateKey, p.peerEphemeralKey));
                    secret.writeBytes(dh(p.localKey, p.peerEphemeralKey));
                }
                // Both sides add this fourth agreement last.
                secret.writeBytes(dh(p.localKey, peerPreKey));
            }
            // The counter goes in as 4 big-endian bytes, so count 5 adds 00 00 00 05 and each
            // count gives a different key.
            secret.writeBytes(ByteBuffer.allocate(4).putInt(p.count).array());
            // The SHA-256 of the joined secrets is 32 bytes, which gcm uses as an AES-256 key.
            return generateHash(secret.toByteArray());
        } catch (GeneralSecurityException | RuntimeException e) {
            // A missing key, a bad encoding or a short targetKey all end here as null, and both
            // callers turn that into a null result.
            return null;
        }
    }

    /**
     * Returns null when the key cannot be derived or the sealing fails; otherwise it returns a
     * message whose type and times let the receiver choose the mode and the counter.
     */
    public static P2PMessage p2pMessageEncrypt(EncryptionParams params, byte[] data) {
        final byte[] key = messageKey(params, true);
        final byte[] sealed = key == null ? null : gcm(true, key, data);
        if (sealed == null)
            return null;
        final P2PMessage message = new P2PMessage();
        // Type 1 marks a mode-1 message; every other mode is sent as type 2.
        message.type = params.mode == 1 ? 1 : 2;
        message.times = params.count;
        message.cipherData = sealed;
        // named as the receiver looks them up: the sender's key is its target, its own key is local
        message.targetKeyId = params.localKeyIndex;
        message.localKeyId = params.targetKeyIndex;
        return message;
    }

    /**
     * A null key or null data gives null before gcm runs; a wrong key or altered data also gives
     * null, from gcm.
     */
    public static byte[] p2pMessageDecrypt(EncryptionParams params, byte[] data) {
        final byte[] key = messageKey(params, false);
        return key == null || data == null ? null : gcm(false, key, data);
    }
}
