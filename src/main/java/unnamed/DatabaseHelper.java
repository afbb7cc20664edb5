/*
 * Keeps one SQLite helper at a time for the open account: open replaces it, and callers reach it
 * through getInstance. The three tables are created together on first use and rebuilt empty on any
 * version change.
 */
package unnamed;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** The account's key database: its signed pre-keys, peers' published keys (signedPreKeyInfo) and the per-peer ratchet keys. */
public class DatabaseHelper extends SQLiteOpenHelper {
    private static DatabaseHelper instance;

    private DatabaseHelper(Context context, String name) {
        super(context, name, null, 1);
    }

    /**
     * Closes the previous account's database before switching, so the old helper must not be used
     * after another open.
     */
    static synchronized void open(Context context, String name) {
        if (instance != null)
            instance.close();
        instance = new DatabaseHelper(context, name);
    }

    public static synchronized DatabaseHelper getInstance() {
        // Null until open has run.
        return instance;
    }

    public void closeDatabase() {
        close();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE signedPreKey (indexId INTEGER, signedPrePubKey BLOB, signedPrePriKey BLOB, signature BLOB,"
                + " fingerPrint BLOB, expireTime INTEGER, createTime INTEGER)");
        // The userId primary key allows only one row of published keys per peer.
        db.execSQL("CREATE TABLE signedPreKeyInfo (userId TEXT PRIMARY KEY, keyIndex BLOB, identityKey BLOB, signedPreKey BLOB)");
        db.execSQL("CREATE TABLE " + PeerKeyRecord.TABLE + " (peerId TEXT PRIMARY KEY, userId TEXT, messageCount INTEGER,"
                + " privateKey BLOB, publicKey BLOB, peerPublicKey BLOB)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version change drops every table, so all stored pre-keys and peer keys are lost.
        for (String table : new String[]{"signedPreKey", "signedPreKeyInfo", PeerKeyRecord.TABLE})
            db.execSQL("DROP TABLE IF EXISTS " + table);
        onCreate(db);
    }
}
