/*
 * A static factory that builds keys with CryptoUtils and KeyPairHolder. createKeyPair joins an
 * agreement pair and a signing pair into one holder. createSignedPreKey makes a fresh agreement
 * pair, sets its validity window, signs its public key with the identity's private key and hashes
 * that key for a fingerprint.
 */
package unnamed;

import java.security.InvalidKeyException;

/** Makes the account's key pairs and signed pre-keys. */
public final class PreKeyFactory {
    /**
     * Thirty days in milliseconds: 30×24×3600×1000 = 2,592,000,000. That exceeds the int range
     * (2,147,483,647), so the 30L makes the arithmetic long.
     */
    private static final long LIFETIME = 30L * 24 * 3600 * 1000;

    /** A pair that can both agree (X25519) and sign (Ed25519): each half is the two keys' encodings joined. */
    public static KeyPairHolder createKeyPair() {
        final KeyPairHolder x = new KeyPairHolder(CryptoUtils.generateKeyPair());
        final KeyPairHolder ed = new KeyPairHolder(CryptoUtils.keyPair("Ed25519"));
        // Public and private halves are both joined X25519 first, then Ed25519, so anything
        // reading them must split them in that order.
        x.setPublicKey(CryptoUtils.concat(x.getPublicKey(), ed.getPublicKey()));
        x.setPrivateKey(CryptoUtils.concat(x.getPrivateKey(), ed.getPrivateKey()));
        return x;
    }

    public static SignedPreKey createSignedPreKey(KeyPairHolder identity, int id) throws InvalidKeyException {
        final KeyPairHolder pair = new KeyPairHolder(CryptoUtils.generateKeyPair());
        final SignedPreKey key = new SignedPreKey();
        key.id = id;
        key.publicKey = pair.getPublicKey();
        key.privateKey = pair.getPrivateKey();
        key.createTime = System.currentTimeMillis();
        // expireTime is exactly thirty days after createTime, both taken from the same clock
        // reading.
        key.expireTime = key.createTime + LIFETIME;
        // The identity's private key must be one CryptoUtils.sign accepts, such as a joined key
        // from createKeyPair; a key it rejects surfaces as the declared InvalidKeyException.
        key.signature = CryptoUtils.sign(identity.getPrivateKey(), key.publicKey);
        key.fingerPrint = CryptoUtils.generateHash(key.publicKey);
        return key;
    }
}
