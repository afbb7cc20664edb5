/*
 * Mutable record of a pre-key's id, times, key pair, signature and fingerprint; nothing here
 * checks that they belong together.
 */
package unnamed;

/** An X25519 pre-key signed by the identity key; its fingerprint (SHA-256 of the public key) names it. */
public class SignedPreKey {
    public int id;
    public long createTime;
    public long expireTime;
    public byte[] publicKey;
    public byte[] privateKey;
    public byte[] signature;
    public byte[] fingerPrint;
}
