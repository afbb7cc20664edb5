/*
 * Holds a key pair's encoded public and private key bytes. They are filled either from a KeyPair
 * or, after the empty constructor where both start null, through the setters.
 */
package unnamed;

import java.security.KeyPair;

/** A key pair as encoded bytes (X.509 public key, PKCS#8 private key). */
public class KeyPairHolder {
    private byte[] publicKey;
    private byte[] privateKey;

    public KeyPairHolder() {
    }

    public KeyPairHolder(KeyPair pair) {
        publicKey = pair.getPublic().getEncoded();
        privateKey = pair.getPrivate().getEncoded();
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(byte[] publicKey) {
        // The array itself is stored, not a copy, so later changes to it show through
        // getPublicKey; setPrivateKey works the same way.
        this.publicKey = publicKey;
    }

    public byte[] getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(byte[] privateKey) {
        this.privateKey = privateKey;
    }
}
