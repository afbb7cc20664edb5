/*
 * Immutable value holding the registration fields in the shape the key server expects: the
 * account, a validity window, the public keys, their signature and the fingerprint. Byte arrays
 * are kept as passed, not copied.
 */
package unnamed;

/** What the key server gets on registration (sent as JSON, byte arrays as Base64). */
public class AccountVerifyRequest {
    public final String code;
    public final String from;
    public final String openId;
    /**
     * Both times are plain longs, and nothing here checks that expireTime comes after createTime.
     */
    public final long createTime;
    public final long expireTime;
    public final byte[] signature;
    public final byte[] identityPublicKey;
    public final byte[] signedPrePublicKey;
    public final byte[] ephemeralPublicKey;
    public final byte[] fingerPrint;

    public AccountVerifyRequest(String code, String from, String openId, long createTime, long expireTime, byte[] signature,
                                byte[] identityPublicKey, byte[] signedPrePublicKey, byte[] ephemeralPublicKey, byte[] fingerPrint) {
        this.code = code;
        this.from = from;
        this.openId = openId;
        this.createTime = createTime;
        this.expireTime = expireTime;
        this.signature = signature;
        this.identityPublicKey = identityPublicKey;
        this.signedPrePublicKey = signedPrePublicKey;
        this.ephemeralPublicKey = ephemeralPublicKey;
        this.fingerPrint = fingerPrint;
    }
}
