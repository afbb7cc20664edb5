/*
 * Adds to AppUtils an event-bus accessor, one shared Switches instance, and a helper that launches
 * a view intent for a local file.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * Another name for AppUtils, with the event center and the media-file opener.
 */
public class ResourceUtil extends AppUtils {
    public static final Switches dlnaConfig = new Switches();

    public static EventBus getEventCenter() { return getEventBus(); }

    /** Opens a local media file in the app that views its type. */
    public static void openMediaFile(String path) {
        String ext = MimeTypeMap.getFileExtensionFromUrl(Uri.fromFile(new File(path)).toString());
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase());
        launch(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), type != null ? type : "audio/*"));
    }
}
