/*
 * Creates the export folder when needed and returns a fresh path in it; the file itself is not
 * created.
 */
package unnamed;

import java.io.File;

/** File paths for exported pictures (the common FileUtil has the rest). */
public final class FileUtil {
    private FileUtil() {
    }

    /** A new file path in the app's export folder with the extension ext. */
    public static String getExportImagePath(String ext) {
        File dir = new File(AppUtils.appContext.getExternalFilesDir(null), "export");
        dir.mkdirs();
        // Example: ext "png" gives export/img_<nanoTime>.png, so each call gets a new name.
        return new File(dir, "img_" + System.nanoTime() + "." + ext).getAbsolutePath();
    }
}
