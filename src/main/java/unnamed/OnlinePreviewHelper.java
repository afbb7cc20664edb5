/*
 * Builds the preview address from previewUrl, read on every call, by adding fileid, name and size
 * as query parameters, with byte values turned into text, and hands it to a view intent.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

/** Opens the server's online preview page of a file. */
public class OnlinePreviewHelper {
    /** The preview page's address; set from the server settings. */
    public static String previewUrl = "https://localhost/filepreview";

    public static void open(byte[] fileId, byte[] name, byte[] aesKey, byte[] md5, long size) {
        Uri uri = Uri.parse(previewUrl).buildUpon().appendQueryParameter("fileid", StringUtil.toText(fileId))
                .appendQueryParameter("name", StringUtil.toText(name)).appendQueryParameter("size", String.valueOf(size)).build();
        AppUtils.launch(new Intent(Intent.ACTION_VIEW, uri));
    }
}
