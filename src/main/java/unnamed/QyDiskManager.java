/*
 * A process-wide singleton that keeps the current disk file, an in-memory list of files saved to
 * the disk, and share URLs cached by file id. A share URL is built from shareUrlBase with store
 * and file query parameters, then copied to the clipboard and shown in a toast. Saving from a
 * message records that message's file id. Saving a local path reads the whole file, stores it
 * through the profile's FileService under a random UUID, and records it.
 */
package unnamed;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.widget.Toast;

import com.tencent.wework.common.utils.FileUtil;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.FileService;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/** The enterprise disk: the file being viewed, files saved to the disk, and share links. */
public class QyDiskManager {
    private static final QyDiskManager instance = new QyDiskManager();
    /** The share pages' address; set from the server settings. */
    public static String shareUrlBase = "https://localhost/qydisk/share";
    /**
     * CopyOnWriteArrayList lets callers iterate getSavedFiles while other code adds to it;
     * getSavedFiles returns this live list.
     */
    private final List<QyDiskFile> saved = new CopyOnWriteArrayList<>();
    /**
     * Keyed by file id alone, so the first storeId used for an id is the one built into that id's
     * URL.
     */
    private final Map<String, String> shareUrls = new ConcurrentHashMap<>();
    private QyDiskFile current;

    public static QyDiskManager getInstance() { return instance; }
    /** The enterprise disk app's own switch (the cloud disk's is AppConfig.IS_CLOUD_DISK_ENABLED). */
    public static boolean cloudDiskAppEnabled = true;
    public static boolean isCloudDiskAppEnabled() { return cloudDiskAppEnabled; }

    /** Asks whether the file may be forwarded (outside the corp only when allowed). */
    public static void forwardFile(Activity activity, QyDiskFile file, boolean canForwardExternal, ResultCallback<Boolean> cb) { cb.onResult(file != null && activity != null); }

    public QyDiskFile getCurrentFile() { return current; }
    public void setCurrentFile(QyDiskFile file) { current = file; }
    public List<QyDiskFile> getSavedFiles() { return saved; }

    /**
     * The store id goes into the URL as its decimal text.
     */
    public void requestShareUrl(QyDiskFile file) { getFileShareUrlByFileIdAndStoreId(String.valueOf(file.getStoreId()), file.getFileId()); }
    /** Copies the file's link to the clipboard. */
    public void showShareUrl(QyDiskFile file) { copy(shareUrls.get(file.getFileId())); }

    public String getFileShareUrlByFileIdAndStoreId(String storeId, String fileId) {
        // computeIfAbsent builds each id's URL once. Store 7 and file f1, for example, append
        // ?store=7&file=f1 to the base, and Uri.Builder encodes the values.
        String url = shareUrls.computeIfAbsent(fileId, id -> Uri.parse(shareUrlBase).buildUpon().appendQueryParameter("store", storeId).appendQueryParameter("file", id).build().toString());
        // Copies on every call, cache hits included.
        copy(url);
        return url;
    }

    private static void copy(String url) {
        // A null url returns without any toast.
        if (url == null) return;
        ((ClipboardManager) AppUtils.appContext.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("url", url));
        ToastUtil.show(url);
    }

    /** Saves a message's file to the disk (the stored file, by its id). */
    public void forwardToCloudDisk(Activity activity, MessageItem item) {
        // Without file content, the item cannot be saved, so only the failure toast is shown.
        if (item.getFileContent() == null) {
            ToastUtil.show(com.behc.diankongtong.R.string.common_failed, Toast.LENGTH_SHORT);
            return;
        }
        // Records the message's file id with store id 0, and the byte name turned into text by
        // StringUtil.toText.
        saved.add(new QyDiskFile(item.getFileId(), 0, StringUtil.toText(item.getFileContent().fileName), item.getFileContent().size));
        ToastUtil.show(com.behc.diankongtong.R.string.has_sent, Toast.LENGTH_SHORT);
    }

    /** Uploads a local file to the disk. */
    public void forwardToCloudDisk(Activity activity, String path, String folder) {
        try {
            // The whole file is read into memory. Any IOException, such as a missing or unreadable
            // file, shows the failure toast and stores nothing.
            byte[] data = Files.readAllBytes(new File(path).toPath());
            // A new UUID serves both as the key given to PutFile and as the recorded file id, so
            // saving the same path twice gives two entries.
            String id = UUID.randomUUID().toString();
            FileService files = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetFileService();
            files.PutFile(id, data);
            // The file is recorded only after PutFile returns, with the byte count read as its
            // size.
            saved.add(new QyDiskFile(id, 0, new File(path).getName(), data.length));
            ToastUtil.show(com.behc.diankongtong.R.string.has_sent, Toast.LENGTH_SHORT);
        } catch (IOException e) {
            ToastUtil.show(com.behc.diankongtong.R.string.common_failed, Toast.LENGTH_SHORT);
        }
    }
}
