/*
 * A plain holder with public fields and no checks; the code that seals and opens messages fills
 * and reads them.
 */
package unnamed;

/** A sealed message: type 2 from the signed pre-keys, type 1 from the ephemeral keys; times is the message counter. */
public class P2PMessage {
    public int type;
    public int times;
    public byte[] senderPublicKey;
    public byte[] targetKeyId;
    public byte[] localKeyId;
    public byte[] cipherData;
}
