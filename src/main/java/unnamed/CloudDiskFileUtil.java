/*
 * Picks which local path to open for a cloud-disk file, falling back to the download engine's
 * location.
 */
package unnamed;

import com.tencent.weworklocal.common.controller.FileDownloadEngine;

import java.io.File;

/** Finds a cloud-disk file's local copy. */
public class CloudDiskFileUtil {
    /** The file under the disk's own folder when the given path has no file, else the path. */
    public static String resolveLocalFile(String fileId, String path, boolean cloudDisk) {
        // An existing file at path wins; otherwise the same file name under FileDownloadEngine's
        // folder for fileId is used, and path comes back again when neither exists.
        if (new File(path).isFile()) return path;
        String alt = FileDownloadEngine.getFilePath(fileId, new File(path).getName(), !cloudDisk);
        return new File(alt).isFile() ? alt : path;
    }
}
