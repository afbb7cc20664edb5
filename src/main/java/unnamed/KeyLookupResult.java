/*
 * Holds one lookup's outcome in final fields, with the arrays kept as they were passed in.
 */
package unnamed;

/** A key found by SQLiteHandler: status SUCCESS or FAILED, the key's index (its fingerprint) and the key. */
public class KeyLookupResult {
    public final String status;
    public final byte[] keyIndex;
    public final byte[] key;

    public KeyLookupResult(String status, byte[] keyIndex, byte[] key) {
        this.status = status;
        this.keyIndex = keyIndex;
        this.key = key;
    }
}
