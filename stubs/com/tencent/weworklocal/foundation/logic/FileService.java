// Stand-in for the native core's file transfer (CDN/FTN) and the server's file store: files are the
// seed's "filepreview.files" (id -> {"content": text}) plus what the app uploads.
package com.tencent.weworklocal.foundation.logic;

import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Map;

/** Downloads a stored file to a path in chunks, each chunk one main-looper message. */
public class FileService {
    public static final int ERR_NOT_FOUND = -5103059, ERR_IO = -1, ERR_CANCELED = -2;
    private static final int CHUNKS = 4;

    public interface IDownloadCallback {
        void onProgress(long done, long total);
        void onFinish(int errorCode);
    }

    private static Map<String, byte[]> files() { return CoreStore.get().table("filepreview.files"); }
    private static Map<String, boolean[]> running() { return CoreStore.get().table("filepreview.downloads"); }

    public void PutFile(String id, byte[] data) { files().put(id, data); }

    public byte[] GetFile(String id) {
        byte[] data = files().get(id);
        JSONObject seeded = CoreStore.get().seed.optJSONObject("filepreview") == null ? null
                : CoreStore.get().seed.optJSONObject("filepreview").optJSONObject("files");
        if (data == null && id != null && seeded != null && seeded.has(id)) {
            data = seeded.optJSONObject(id).optString("content").getBytes(StandardCharsets.UTF_8);
        }
        return data;
    }

    public boolean IsDownloading(String id) { return running().containsKey(id); }

    /** Writes the file to dest; progress and finish arrive on the main looper. */
    public void Download(String id, String dest, IDownloadCallback cb) {
        byte[] data = GetFile(id);
        boolean[] canceled = {false};
        running().put(id, canceled);
        if (data == null) {
            finish(id, cb, ERR_NOT_FOUND);
            return;
        }
        File tmp = new File(dest + ".part");
        tmp.getParentFile().mkdirs();
        tmp.delete();
        for (int i = 1; i <= CHUNKS; i++) {
            int from = data.length * (i - 1) / CHUNKS, to = data.length * i / CHUNKS, n = i;
            CoreStore.post(() -> {
                if (canceled[0]) return;
                try (FileOutputStream out = new FileOutputStream(tmp, true)) {
                    out.write(data, from, to - from);
                } catch (IOException e) {
                    canceled[0] = true;
                    finish(id, cb, ERR_IO);
                    return;
                }
                if (n < CHUNKS) {
                    cb.onProgress(to, data.length);
                } else {
                    finish(id, cb, tmp.renameTo(new File(dest)) ? 0 : ERR_IO);
                }
            });
        }
    }

    public void Cancel(String id) {
        boolean[] canceled = running().remove(id);
        if (canceled != null) canceled[0] = true;
    }

    private void finish(String id, IDownloadCallback cb, int err) {
        CoreStore.post(() -> { running().remove(id); cb.onFinish(err); });
    }
}
