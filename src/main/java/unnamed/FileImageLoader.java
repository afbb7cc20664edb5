/*
 * Shares one in-memory LRU cache of drawables between three entry points. load and loadByPath go
 * through get, which serves the cache, decodes local files at once, or hands http(s) URLs to
 * Glide. loadByFileId downloads a stored file through the current profile's FileService into the
 * app's cache folder. Both fetch paths fill the cache before calling back, so a later call for the
 * same key returns at once.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.LruCache;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.FileService;

import java.io.File;

/**
 * Loads images as BitmapDrawables. An image in memory or in a local file comes back at once; one at an
 * http(s) URL (with Glide) or by file id (from the core) is fetched and handed to the callback on the main
 * thread (null is returned).
 */
public class FileImageLoader {
    private static final FileImageLoader INSTANCE = new FileImageLoader();
    /**
     * sizeOf is not overridden, so LruCache counts entries: at most 32 drawables stay, and the
     * least recently used is dropped first.
     */
    private final LruCache<String, BitmapDrawable> cache = new LruCache<>(32);

    public static FileImageLoader getInstance() { return INSTANCE; }

    public BitmapDrawable load(String url, long size, byte[] aesKey, int type, byte[] encryptKey, byte[] randomKey, byte[] sessionId, ImageCallback callback) {
        return get(url, type, callback);
    }

    /** A stored file's image: from memory at once, else null while the core's file service fetches it for the callback. */
    public BitmapDrawable loadByFileId(String fileId, long size, byte[] aesKey, int type, byte[] encryptKey, byte[] randomKey, byte[] sessionId, ImageCallback callback) {
        if (StringUtil.isEmpty(fileId)) return null;
        BitmapDrawable cached = cache.get(fileId);
        if (cached != null) return cached;
        // Uri.encode escapes characters such as '/', so any id maps to a single file name directly
        // under fileimage.
        File dest = new File(AppUtils.appContext.getCacheDir(), "fileimage/" + Uri.encode(fileId));
        FileService files = Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetFileService();
        // Nothing tracks downloads in flight, so two calls for the same uncached id both start
        // one.
        files.Download(fileId, dest.getPath(), new FileService.IDownloadCallback() {
            @Override
            public void onProgress(long done, long total) { }

            @Override
            public void onFinish(int errorCode) {
                Bitmap bitmap = errorCode == 0 ? BitmapFactory.decodeFile(dest.getPath()) : null;
                // A failed download or an undecodable file means the callback is never called.
                if (bitmap == null) return;
                BitmapDrawable d = new BitmapDrawable(AppUtils.appContext.getResources(), bitmap);
                cache.put(fileId, d);
                if (callback != null) callback.onCallBack(fileId, type, d);
            }
        });
        return null;
    }

    public BitmapDrawable loadByPath(String path, int type, ImageCallback callback) { return get(path, type, callback); }

    /** The image at source if it is in memory or a local file; null otherwise (a URL then goes to the callback). */
    BitmapDrawable get(String source, int type, ImageCallback callback) {
        if (StringUtil.isEmpty(source)) return null;
        BitmapDrawable cached = cache.get(source);
        if (cached != null) return cached;
        if (source.startsWith("http://") || source.startsWith("https://")) {
            Glide.with(AppUtils.appContext).asBitmap().load(source).into(new CustomTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                    BitmapDrawable d = new BitmapDrawable(AppUtils.appContext.getResources(), bitmap);
                    cache.put(source, d);
                    if (callback != null) callback.onCallBack(source, type, d);
                }

                @Override
                public void onLoadCleared(Drawable placeholder) { cache.remove(source); }
            });
            return null;
        }
        String path = source.startsWith("file://") ? source.substring(7) : source;
        // A missing file or a directory returns null, and unlike a URL it never reaches the
        // callback.
        Bitmap bitmap = new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
        if (bitmap == null) return null;
        BitmapDrawable d = new BitmapDrawable(AppUtils.appContext.getResources(), bitmap);
        cache.put(source, d);
        return d;
    }
}
