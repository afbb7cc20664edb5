/*
 * Immutable value describing one image load; the arrays are kept as given, not copied. The
 * one-argument form treats a local path as the file id. For example, new
 * FileImageRequest("/sdcard/a.png") has size 0, null keys and md5, type 0 and isSaas false.
 */
package unnamed;

/** An image by file id (a local path, a URL or a stored file's id), with its size, keys and load type. */
public class FileImageRequest {
    public final String fileId, aesKey;
    public final long size;
    public final byte[] encryptKey, randomKey, sessionId, md5;
    public final int type;
    public final boolean isSaas;

    public FileImageRequest(String fileId, long size, String aesKey, byte[] encryptKey, byte[] randomKey, byte[] sessionId,
                            byte[] md5, int type, boolean isSaas) {
        this.fileId = fileId;
        this.size = size;
        this.aesKey = aesKey;
        this.encryptKey = encryptKey;
        this.randomKey = randomKey;
        this.sessionId = sessionId;
        this.md5 = md5;
        this.type = type;
        this.isSaas = isSaas;
    }

    /** A local file. */
    public FileImageRequest(String path) { this(path, 0, null, null, null, null, null, 0, false); }
}
