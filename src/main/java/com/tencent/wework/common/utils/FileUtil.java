/*
 * Static helpers on local file paths: existence and size checks that treat null or empty paths as
 * absent, size text in steps of 1024, extension parsing, and a folder tree under external storage
 * that getStoragePath creates on demand. toExternalPath and saveBitmap build on these and on
 * mkdirs, logging failures and returning a fallback instead of throwing.
 */
package com.tencent.wework.common.utils;

import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Locale;

/** Files on the device: existence, sizes, extensions and the app's folder on external storage. */
public final class FileUtil {
    private static final String TAG = "FileUtil";

    private FileUtil() {
    }

    public static boolean isFileExist(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    public static long getFileSize(String path) {
        // File.length also gives 0 for a missing file, so 0 does not prove the file exists.
        return TextUtils.isEmpty(path) ? 0 : new File(path).length();
    }

    /** A local path is absolute or a file URL; anything else (http...) is remote. */
    public static boolean isLocalPath(String path) {
        // Only the prefix is checked, not whether the file exists.
        return !TextUtils.isEmpty(path) && (path.startsWith("/") || path.startsWith("file://"));
    }

    /** Size as text: 512B, 1.5K, 2.0M, 1.2G. */
    public static String formatSize(float bytes) {
        if (bytes < 1024) {
            // Below 1024 the value is truncated, not rounded: 1023.9 gives 1023B.
            return (long) bytes + "B";
        }
        String[] units = {"K", "M", "G", "T"};
        int unit = -1;
        // Divides until the value is under 1024 or the unit reaches T. For example, 1572864 bytes
        // becomes 1536 and then 1.5 at unit 1, giving 1.5M; sizes beyond 1024 T stay in T.
        while (bytes >= 1024 && unit < units.length - 1) {
            bytes /= 1024;
            unit++;
        }
        // Locale.US keeps the decimal separator a dot on every device.
        return String.format(Locale.US, "%.1f%s", bytes, units[unit]);
    }

    public static String formatSize(long bytes) {
        return formatSize((float) bytes);
    }

    /** The extension after the file name's last dot, lower case, or "" when there is none. */
    public static String getExtension(String path) {
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        // Taking the name first keeps dots in folder names out: /a.b/c gives no extension. A
        // leading dot counts, so .nomedia gives nomedia, and a trailing dot gives an empty
        // extension.
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        return dot < 0 ? "" : name.substring(dot + 1).toLowerCase(Locale.US);
    }

    /** The folder (made if missing) under the app's folder on external storage, ending with a separator. */
    public static String getStoragePath(String sub) {
        // For example, sub "share" gives the external storage root plus /diankongtong/share/.
        File dir = new File(new File(Environment.getExternalStorageDirectory(), "diankongtong"), sub);
        // A failed mkdirs is only logged and the path is still returned, so a later write there
        // can fail.
        if (!dir.isDirectory() && !dir.mkdirs()) {
            Log.w(TAG, "cannot make " + dir);
        }
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * A path other apps can read: the file itself when it is on external storage, else a copy in the
     * app's share folder (the original path when the copy fails).
     */
    public static String toExternalPath(String path) {
        // Missing files, null (isFileExist is false, so startsWith is never reached) and files
        // already under external storage come back unchanged.
        if (!isFileExist(path) || path.startsWith(Environment.getExternalStorageDirectory().getAbsolutePath())) {
            return path;
        }
        // The copy keeps only the file name, so two sources with the same name share one copy and
        // the later call overwrites it.
        File copy = new File(getStoragePath("share"), new File(path).getName());
        try {
            Files.copy(new File(path).toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            return copy.getAbsolutePath();
        } catch (IOException e) {
            Log.w(TAG, "toExternalPath " + path, e);
            return path;
        }
    }

    /** Writes the bitmap as PNG, making the folder; false when it cannot be written. */
    public static boolean saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        // The mkdirs result is not checked; if it fails, opening the stream throws an IOException,
        // which returns false below.
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so quality 100 has no effect. compress's own result is returned,
            // and try-with-resources closes the stream on every path, with a close failure also
            // giving false.
            return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.w(TAG, "saveBitmap " + path, e);
            return false;
        }
    }
}
