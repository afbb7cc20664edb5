/*
 * Holds the key material and counters handed to the sealing and opening routines; every field is
 * final and set once. The constructor takes all thirteen values in the order the fields are
 * declared. Because many of them are byte arrays, swapping two at a call site still compiles.
 */
package unnamed;

/** What sealing or opening one message needs; the one-time pre-key pair is not used (callers pass it empty). */
public class EncryptionParams {
    public final int count;
    public final byte[] identityPublicKey;
    public final byte[] identityPrivateKey;
    public final byte[] oneTimePublicKey;
    public final byte[] oneTimePrivateKey;
    public final byte[] localKeyIndex;
    public final byte[] localKey;
    public final byte[] ephemeralPublicKey;
    public final byte[] ephemeralPrivateKey;
    public final byte[] peerEphemeralKey;
    public final byte[] targetKey;
    public final byte[] targetKeyIndex;
    /** 0: first messages, from the signed pre-keys; 1: later ones, from the ephemeral keys. */
    public final int mode;

    /**
     * The arrays are stored as given, not copied, so later changes a caller makes to them show
     * through these fields.
     */
    public EncryptionParams(int count, byte[] identityPublicKey, byte[] identityPrivateKey, byte[] oneTimePublicKey,
                            byte[] oneTimePrivateKey, byte[] localKeyIndex, byte[] localKey, byte[] ephemeralPublicKey,
                            byte[] ephemeralPrivateKey, byte[] peerEphemeralKey, byte[] targetKey, byte[] targetKeyIndex, int mode) {
        this.count = count;
        this.identityPublicKey = identityPublicKey;
        this.identityPrivateKey = identityPrivateKey;
        this.oneTimePublicKey = oneTimePublicKey;
        this.oneTimePrivateKey = oneTimePrivateKey;
        this.localKeyIndex = localKeyIndex;
        this.localKey = localKey;
        this.ephemeralPublicKey = ephemeralPublicKey;
        this.ephemeralPrivateKey = ephemeralPrivateKey;
        this.peerEphemeralKey = peerEphemeralKey;
        this.targetKey = targetKey;
        this.targetKeyIndex = targetKeyIndex;
        this.mode = mode;
    }
}
