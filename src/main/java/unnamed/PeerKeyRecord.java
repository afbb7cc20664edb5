/*
 * Keeps one row per peer in the peerKeys table and maps it to and from this object. query reads a
 * row by peerId. insert adds a row, update rewrites every column, updateCount writes only
 * messageCount, and delete removes the rows. Callers change fields through the setters, then call
 * update or updateCount to store them. Every lookup matches on peerId alone; userId is stored but
 * never used to pick rows.
 */
package unnamed;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/** The ratchet state kept per peer: this user's latest ephemeral key pair, how many messages it sealed, the peer's latest ephemeral key. */
public class PeerKeyRecord {
    static final String TABLE = "peerKeys";
    /**
     * The order fixes the cursor indexes used in query: 0 userId, 1 messageCount, 2 privateKey, 3
     * publicKey, 4 peerPublicKey. peerId is not read back because the caller already passes it in.
     */
    private static final String[] COLUMNS = {"userId", "messageCount", "privateKey", "publicKey", "peerPublicKey"};

    private final String userId;
    private final String peerId;
    private int messageCount;
    private byte[] privateKey;
    private byte[] publicKey;
    private byte[] peerPublicKey;

    public PeerKeyRecord(String userId, String peerId, int messageCount, byte[] privateKey, byte[] publicKey, byte[] peerPublicKey) {
        this.userId = userId;
        this.peerId = peerId;
        this.messageCount = messageCount;
        this.privateKey = privateKey;
        this.publicKey = publicKey;
        this.peerPublicKey = peerPublicKey;
    }

    public static PeerKeyRecord query(SQLiteDatabase db, String peerId) {
        // Try-with-resources closes the cursor even when building the record throws.
        try (Cursor c = db.query(TABLE, COLUMNS, "peerId=?", new String[]{peerId}, null, null, null)) {
            // Only the first matching row is used, and no match returns null, so callers must
            // check before use.
            return c.moveToFirst() ? new PeerKeyRecord(c.getString(0), peerId, c.getInt(1), c.getBlob(2), c.getBlob(3), c.getBlob(4)) : null;
        }
    }

    public static boolean insert(SQLiteDatabase db, PeerKeyRecord record) {
        // SQLiteDatabase.insert returns -1 when the row could not be written, for example on a
        // constraint violation, and that gives false.
        return db.insert(TABLE, null, record.values()) != -1;
    }

    public static boolean update(SQLiteDatabase db, PeerKeyRecord record) {
        // Returns true only when exactly one row changed. Zero rows (the peer is not stored yet)
        // and more than one row with that peerId both give false.
        return db.update(TABLE, record.values(), "peerId=?", new String[]{record.peerId}) == 1;
    }

    /**
     * Only messageCount goes into the values, so the stored key columns keep their old contents
     * even if this object's key fields were changed.
     */
    public static boolean updateCount(SQLiteDatabase db, PeerKeyRecord record) {
        final ContentValues values = new ContentValues();
        values.put("messageCount", record.messageCount);
        return db.update(TABLE, values, "peerId=?", new String[]{record.peerId}) == 1;
    }

    public static boolean delete(SQLiteDatabase db, String peerId) {
        // Returns true when at least one row was removed, and false when the peer had no row.
        return db.delete(TABLE, "peerId=?", new String[]{peerId}) > 0;
    }

    /**
     * Builds the full row, peerId included, so update also writes peerId back with the same value
     * it matched on.
     */
    private ContentValues values() {
        final ContentValues values = new ContentValues();
        values.put("userId", userId);
        values.put("peerId", peerId);
        values.put("messageCount", messageCount);
        values.put("privateKey", privateKey);
        values.put("publicKey", publicKey);
        values.put("peerPublicKey", peerPublicKey);
        return values;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public byte[] getPrivateKey() {
        return privateKey;
    }

    public void setPrivateKey(byte[] privateKey) {
        this.privateKey = privateKey;
    }

    public byte[] getPublicKey() {
        return publicKey;
    }

    public void setPublicKey(byte[] publicKey) {
        this.publicKey = publicKey;
    }

    public byte[] getPeerPublicKey() {
        return peerPublicKey;
    }

    public void setPeerPublicKey(byte[] peerPublicKey) {
        this.peerPublicKey = peerPublicKey;
    }
}
