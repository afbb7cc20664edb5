/*
 * Holds, in final fields set once by the constructor, where an image is, its byte size and MD5,
 * and the auth and AES keys passed along with it.
 */
package unnamed;

/** An image at a URL, with its size, MD5 and keys. */
public class RemoteImageRequest {
    public final String url, authKey, aesKey;
    public final long size;
    public final byte[] md5;

    public RemoteImageRequest(String url, long size, byte[] md5, String authKey, String aesKey) {
        this.url = url;
        this.size = size;
        this.md5 = md5;
        this.authKey = authKey;
        this.aesKey = aesKey;
    }
}
