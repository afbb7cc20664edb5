/*
 * Groups the key material of one registration as public final byte arrays, set once by the
 * constructor. The constructor stores the caller's arrays themselves, so a later change to an
 * array passed in also shows through the bundle.
 */
package unnamed;

/** The keys of one registration: the one-time key that seals the exchange with the key server, and the account's key pairs. */
public class AccountKeyBundle {
    public final byte[] key;
    public final byte[] identityPublicKey;
    public final byte[] identityPrivateKey;
    public final byte[] idPriKey;
    public final byte[] version;
    public final byte[] signedPrePubKey;
    public final byte[] signedPrePriKey;
    public final byte[] ephemeralPublicKey;
    public final byte[] ephemeralPrivateKey;

    /**
     * Nine parameters of the same type in a row, so arguments swapped by mistake still compile;
     * callers must match the field order exactly.
     */
    public AccountKeyBundle(byte[] key, byte[] identityPublicKey, byte[] identityPrivateKey, byte[] idPriKey, byte[] version,
                            byte[] signedPrePubKey, byte[] signedPrePriKey, byte[] ephemeralPublicKey, byte[] ephemeralPrivateKey) {
        this.key = key;
        this.identityPublicKey = identityPublicKey;
        this.identityPrivateKey = identityPrivateKey;
        this.idPriKey = idPriKey;
        this.version = version;
        this.signedPrePubKey = signedPrePubKey;
        this.signedPrePriKey = signedPrePriKey;
        this.ephemeralPublicKey = ephemeralPublicKey;
        this.ephemeralPrivateKey = ephemeralPrivateKey;
    }
}
