/*
 * Maps file ids to paths under the app's files folder, picks how a file opens from its extension,
 * and wraps the current profile's FileService for downloads. Message files sit under msgfile/ and
 * cloud-disk files under qydisk/, one encoded-id folder each, and the same paths tell whether a
 * file is already there. The one shared instance keeps per-id progress and a failed set in
 * concurrent collections, updated from the store's callbacks.
 */
package com.tencent.weworklocal.common.controller;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.tencent.wework.common.controller.PreviewFileParems;
import com.tencent.wework.common.utils.FileUtil;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.FileService;
import com.tencent.weworklocal.foundation.model.Mail;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import unnamed.AppUtils;
import unnamed.StringUtil;

/** Downloads message, cloud-disk and URL files from the core's file store and opens downloaded files. */
public class FileDownloadEngine {
    /**
     * getFileState returns one of these; downloading wins over a file on disk, which wins over a
     * recorded failure.
     */
    public static final int STATE_UNDOWNLOAD = 256, STATE_DOWNLOADED = 257, STATE_DOWNLOADING = 258, STATE_FAILED = 259;
    /** Open types: 1 documents and archives, 2 media, 3 other apps only, 5 install packages. */
    public static final int OPEN_DOCUMENT = 1, OPEN_MEDIA = 2, OPEN_OTHER = 3, OPEN_INSTALL = 5;

    public interface ProgressListener { void onProgress(String id, long done, long total); }
    public interface CompleteListener { void onComplete(String id, int errorCode); }
    public interface DownloadListener extends ProgressListener, CompleteListener { }
    /** fetchFile's result: 0 and the local path, or an error code. */
    public interface FetchListener { void onProgress(long done, long total); void onFetched(int errorCode, String path); }
    public interface OpenCallback { void onOpened(boolean opened); }

    private static final FileDownloadEngine instance = new FileDownloadEngine();
    /**
     * Fraction from 0 to 1 per store id while a download runs; removed on finish, so an absent id
     * reads as 0.
     */
    private final Map<String, Float> progress = new ConcurrentHashMap<>();
    /**
     * Store ids whose last download failed or was cancelled; cleared when a new download starts.
     */
    private final Set<String> failed = ConcurrentHashMap.newKeySet();

    public static FileDownloadEngine getInstance() { return instance; }

    /**
     * Looks the service up through the current profile on every call, so a profile switch is
     * picked up.
     */
    private static FileService files() { return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetFileService(); }
    /**
     * Lower-cases ext before matching, so PDF and pdf match; a null ext matches nothing.
     */
    private static boolean in(String ext, String... list) { return ext != null && Arrays.asList(list).contains(ext.toLowerCase()); }

    public static boolean isCompressFile(String name) { return in(FileUtil.getExtension(name), "zip", "rar", "7z", "tar", "gz"); }
    public static boolean isDocumentExt(String ext) { return in(ext, "doc", "docx", "xls", "xlsx", "ppt", "pptx", "pdf", "wps", "pages", "numbers", "key", "epub"); }
    public static boolean isArchiveExt(String ext) { return in(ext, "zip", "rar", "7z"); }
    public static boolean isTextExt(String ext) { return in(ext, "txt", "log", "csv", "json", "xml", "md"); }
    public static boolean isWebPageExt(String ext) { return in(ext, "htm", "html", "mht"); }
    public static boolean isVideoExt(String ext) { return in(ext, "mp4", "3gp", "mov", "avi", "mkv"); }
    public static boolean isImageExt(String ext) { return in(ext, "jpg", "jpeg", "png", "gif", "bmp", "webp"); }
    public static boolean isAudioExt(String ext) { return in(ext, "mp3", "amr", "wav", "aac", "m4a"); }
    public static boolean isAttachmentExt(String ext) { return in(ext, "eml"); }
    /** Files the app opens itself: text, web pages and install packages. */
    public static boolean isKnownFile(String ext, String path) { return isTextExt(ext) || isWebPageExt(ext) || in(ext, "apk"); }
    public static boolean isKnownMediaFile(String ext, String path) { return isImageExt(ext) || isVideoExt(ext) || isAudioExt(ext); }

    /** 1 when the show list names the key, -1 when the hide list does, else 0. */
    public static int checkMenuItem(String hide, String show, String key) { return show != null && show.contains(key) ? 1 : hide != null && hide.contains(key) ? -1 : 0; }
    /**
     * A listed item overrides policy either way: 1 enables, -1 disables, and 0 falls back to
     * byPolicy.
     */
    public static boolean isMenuItemEnabled(int check, boolean byPolicy) { return check > 0 || (check == 0 && byPolicy); }

    public static String getMimeType(String ext) { return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext); }
    public static String getMailAttachmentPath(Mail mail, int index) { return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetMailService().GetMailAttachmentSavePath(mail.getInfo().attachList[index]); }
    public static String toSharePath(String path) { return FileUtil.toExternalPath(path); }
    /** Message files and cloud-disk files keep separate folders, one subfolder per id. */
    public static String getFilePath(String id, String name, boolean messageFile) {
        // The id is URI-encoded so it stays one folder name, e.g. id "a/b", name "x.pdf" as a
        // message file gives files/msgfile/a%2Fb/x.pdf.
        return new File(AppUtils.appContext.getFilesDir(), (messageFile ? "msgfile/" : "qydisk/") + Uri.encode(StringUtil.nullToEmpty(id)) + "/" + name).getPath();
    }
    /**
     * Prefixes the size: size 1024 and name "a.txt" give "1024_a.txt".
     */
    public static String getSizedFileName(String name, long size) { return size + "_" + name; }
    /** The downloaded message file, or null while it is not downloaded. */
    public static String getDownloadPath(String id, String name, long size) { String path = getLocalPath(id, name, size); return FileUtil.isFileExist(path) ? path : null; }
    /** The downloaded message file (size-suffixed name first), or the plain path where it would be. */
    public static String getLocalPath(String id, String name, long size) {
        // Tries the size-prefixed name first; if it is missing, the plain-name path comes back
        // even when that file is absent too, which getDownloadPath then tests.
        String sized = getFilePath(id, getSizedFileName(name, size), true);
        return FileUtil.isFileExist(sized) ? sized : getFilePath(id, name, true);
    }

    /** Extracts the archive's first file next to it; the archive itself when that cannot be done. */
    public static String getArchiveEntryPath(String path, String ext) {
        // Any failure, such as a file that is not a zip, returns the original path; the zip is
        // closed either way.
        try (ZipFile zip = new ZipFile(path)) {
            for (ZipEntry entry : java.util.Collections.list(zip.entries())) {
                if (entry.isDirectory()) continue;
                // Only the entry's last name part is kept, so folders inside the archive are
                // flattened into path_unzip, and an existing file there is overwritten.
                File out = new File(path + "_unzip", new File(entry.getName()).getName());
                out.getParentFile().mkdirs();
                try (InputStream in = zip.getInputStream(entry); FileOutputStream fileOut = new FileOutputStream(out)) { in.transferTo(fileOut); }
                // Returns after the first file entry; an archive holding only folders falls
                // through and returns path.
                return out.getPath();
            }
        } catch (Exception e) {
            return path;
        }
        return path;
    }

    /** Views the file (through the app chooser, with the preview's extras, for a result when requestCode >= 0). */
    private static boolean open(Activity activity, String path, boolean chooser, PreviewFileParems.Param param, int requestCode) {
        // Returns false without starting anything when there is no activity or the file is
        // missing.
        if (activity == null || !FileUtil.isFileExist(path)) return false;
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.fromFile(new File(path)), getMimeType(FileUtil.getExtension(path))).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        if (param != null) param.toIntent(intent);
        try {
            // requestCode below 0 means a plain start, through the chooser when asked; otherwise
            // the intent goes out directly for a result and the chooser flag plays no part.
            if (requestCode < 0) activity.startActivity(chooser ? Intent.createChooser(intent, null) : intent); else activity.startActivityForResult(intent, requestCode);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }

    public static boolean openByOtherApp(Activity activity, String path, long msgId, int type, long convId) { return open(activity, path, true, null, -1); }
    public static boolean openMailAttachment(Activity activity, Mail mail, int index, String from, boolean inApp) { return open(activity, getMailAttachmentPath(mail, index), !inApp, null, -1); }
    public static boolean previewKnownFileForResult(String path, long msgId, Activity activity, int requestCode, long convId) { return open(activity, path, false, null, requestCode); }
    public static boolean previewKnownFile(String path, Activity activity, long msgId, long convId) { return open(activity, path, false, null, -1); }
    public static boolean previewFileForResult(Activity activity, int requestCode, PreviewFileParems.Param param) { return open(activity, param.filePath, false, param, requestCode); }
    public static boolean previewFile(Activity activity, boolean inApp, PreviewFileParems.Param param) { return open(activity, param.filePath, false, param, -1); }

    /** Opens an image in the viewer: openImage(activity, path).setCallback(cb).start(). */
    public static ImageOpener openImage(Activity activity, String path) { return new ImageOpener(activity, path); }

    public static class ImageOpener {
        private final Activity activity;
        private final String path;
        private OpenCallback callback;
        ImageOpener(Activity activity, String path) { this.activity = activity; this.path = path; }
        public ImageOpener setCallback(OpenCallback cb) { callback = cb; return this; }
        /**
         * Opens at once and passes on the true or false that open returns; with no callback the
         * result is dropped.
         */
        public void start() {
            boolean ok = open(activity, path, false, null, -1);
            if (callback != null) callback.onOpened(ok);
        }
    }

    /** The local file when it is there (under either name), else downloads it from the store. */
    public static void fetchFile(String id, String localName, boolean messageFile, FetchListener cb, boolean showProgress) {
        // localName is read as size_name: the plain name is what follows the first underscore,
        // e.g. "1024_a.txt" gives "a.txt", and a name with no underscore gives itself since
        // indexOf returns -1.
        String path = getFilePath(id, localName, messageFile);
        String plain = getFilePath(id, localName.substring(localName.indexOf('_') + 1), messageFile);
        // A file under either name is reported at once with code 0, the sized path first.
        if (FileUtil.isFileExist(path) || FileUtil.isFileExist(plain)) {
            cb.onFetched(0, FileUtil.isFileExist(path) ? path : plain);
            return;
        }
        // The id serves as both store key and report id, and the download always targets the sized
        // name.
        instance.download(id, id, path, new DownloadListener() {
            @Override public void onProgress(String id, long done, long total) { cb.onProgress(done, total); }
            @Override public void onComplete(String id, int err) { cb.onFetched(err, err == 0 ? path : null); }
        });
    }

    public int getFileState(String fileId, String name, long size, byte[] aesKey) {
        // A null or empty id cannot be looked up, so it reads as not downloaded.
        if (TextUtils.isEmpty(fileId)) return STATE_UNDOWNLOAD;
        if (files().IsDownloading(fileId)) return STATE_DOWNLOADING;
        // Either message-file name or the cloud-disk path counts as downloaded.
        if (FileUtil.isFileExist(getLocalPath(fileId, name, size)) || FileUtil.isFileExist(getFilePath(fileId, name, false))) return STATE_DOWNLOADED;
        // failed holds only ids that were cancelled or ended with an error code.
        return failed.contains(fileId) ? STATE_FAILED : STATE_UNDOWNLOAD;
    }

    public int getOpenType(String name) {
        String ext = FileUtil.getExtension(name);
        // apk is tested first because isKnownFile also matches it and would give OPEN_DOCUMENT.
        if (in(ext, "apk")) return OPEN_INSTALL;
        if (isKnownMediaFile(ext, name)) return OPEN_MEDIA;
        // E.g. "report.pdf" gives 1, "song.mp3" gives 2 and "data.bin" gives 3.
        return isDocumentExt(ext) || isArchiveExt(ext) || isKnownFile(ext, name) ? OPEN_DOCUMENT : OPEN_OTHER;
    }

    /**
     * Reads the fraction recorded by download's callbacks; a null id, an unknown id or a finished
     * download gives 0.
     */
    public float getProgress(String id, String name, long size) { Float p = id == null ? null : progress.get(id); return p == null ? 0 : p; }

    public void cancelDownload(String fileId, int fileType, byte[] aesKey) {
        // Only an active download is cancelled; the id is then marked failed, so getFileState
        // reports STATE_FAILED rather than STATE_UNDOWNLOAD.
        if (fileId != null && files().IsDownloading(fileId)) {
            files().Cancel(fileId);
            failed.add(fileId);
        }
    }

    public void downloadFile(String fileId, String name, int fileType, long size, byte[] aesKey, byte[] encryptKey, byte[] randomKey, byte[] sessionId, DownloadListener cb) {
        download(fileId, fileId, getFilePath(fileId, name, true), cb);
    }

    public void downloadCloudDiskFile(String objectId, String fileId, String name, int fileType, long size, byte[] aesKey, byte[] encryptKey, byte[] randomKey, byte[] sessionId, DownloadListener cb) {
        // Keyed and saved by objectId under qydisk/, so getFileState must be given the object id
        // to find it.
        download(objectId, objectId, getFilePath(objectId, name, false), cb);
    }

    /** The store serves the URL; the file is kept under fileId (the URL when there is none). */
    public void downloadByUrl(String fileId, String name, String url, Object headers, String referer, long size, byte[] encryptKey, byte[] randomKey, byte[] sessionId, ProgressListener progressListener, CompleteListener completeListener) {
        // The store is asked for the URL itself, and progress and failure are tracked under the
        // URL, while the file lands in a message folder named by fileId, or by the encoded URL
        // when fileId is empty.
        download(url, url, getFilePath(TextUtils.isEmpty(fileId) ? url : fileId, name, true), new DownloadListener() {
            @Override public void onProgress(String id, long done, long total) { progressListener.onProgress(id, done, total); }
            @Override public void onComplete(String id, int err) { completeListener.onComplete(id, err); }
        });
    }

    private void download(String storeId, String reportId, String path, DownloadListener cb) {
        // Clears any earlier failure and sets progress to 0 before the request, so getProgress and
        // getFileState start fresh for this attempt.
        failed.remove(storeId);
        progress.put(storeId, 0f);
        files().Download(storeId, path, new FileService.IDownloadCallback() {
            // Guards against division by zero when the total is unknown; e.g. 512 of 2048 stores
            // 0.25.
            @Override public void onProgress(long done, long total) { progress.put(storeId, total > 0 ? (float) done / total : 0); cb.onProgress(reportId, done, total); }
            @Override public void onFinish(int err) {
                // Progress is dropped on finish whatever the result; only a non-zero code marks
                // the id failed.
                progress.remove(storeId);
                if (err != 0) failed.add(storeId);
                cb.onComplete(reportId, err);
            }
        });
    }
}
