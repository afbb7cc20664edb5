/*
 * Sends image requests down one of two paths by kind. URLs go through Glide, either into a view
 * or, for a bitmap, into a preload that only the listener sees. Stored files go through
 * FileImageLoader, either straight into a view or to an ImageCallback. withPlaceholder applies a
 * placeholder resource only when it is positive and uses it for errors as well. The class has no
 * instance fields, so the shared instance keeps no state between calls.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestListener;

/**
 * Puts images into views: URLs through Glide, local files through FileImageLoader (BitmapFactory).
 * A placeholder resource of -1 or 0 means none.
 */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();

    public static ImageLoader getInstance() { return INSTANCE; }

    /** Loads url into view (if there is one), showing placeholder until it arrives or when it fails. */
    public static void loadImage(ImageView view, String url, Drawable placeholder, RequestListener<Drawable> listener) {
        // A null view makes this do nothing; otherwise the same drawable covers both loading and
        // failure.
        if (view != null) Glide.with(view).load(url).placeholder(placeholder).error(placeholder).listener(listener).into(view);
    }

    public void loadIcon(Context context, String url, int placeholder, boolean circle, ImageView view, RequestListener<Drawable> listener) {
        // The placeholder and listener are set first, and the circle crop is added only when
        // circle is true.
        RequestBuilder<Drawable> b = withPlaceholder(Glide.with(context).load(url), placeholder).listener(listener);
        (circle ? b.circleCrop() : b).into(view);
    }

    /** The load type (thumbnail or full image) does not change how a URL is fetched. */
    public void loadUrlImage(Context context, String url, int placeholder, int type, ImageView view, RequestListener<Drawable> listener) {
        withPlaceholder(Glide.with(context).load(url), placeholder).listener(listener).into(view);
    }

    public void loadImage(Context context, RemoteImageRequest request, int placeholder, ImageView view, RequestListener<Drawable> listener) {
        // Only the request's url is used, fetched with type 0.
        loadUrlImage(context, request.url, placeholder, 0, view, listener);
    }

    /** A local file at once; the placeholder where the file can't be read. */
    public void loadLocalImage(Context context, String path, ImageView view) { loadImage(context, new FileImageRequest(path), -1, view, null); }

    public void loadImage(Context context, FileImageRequest request, int placeholder, ImageView view, RequestListener<Drawable> listener) {
        // The file is decoded from fileId with the request's type; when that gives null the view
        // gets the placeholder if it is positive, and is otherwise left as it was.
        BitmapDrawable d = FileImageLoader.getInstance().loadByPath(request.fileId, request.type, null);
        if (d != null) view.setImageDrawable(d);
        else if (placeholder > 0) view.setImageResource(placeholder);
    }

    /** Hands the stored file's image to callback: at once when in memory, otherwise when fetched; the placeholder shows until then. */
    public void loadFileImage(Context context, FileImageRequest request, int placeholder, ImageCallback callback) {
        // The placeholder goes to the callback first, so a callback bound to a view can show it
        // before any image arrives.
        if (placeholder > 0) callback.onPlaceholder(placeholder);
        // aesKey is turned into UTF-8 bytes, and the callback is also passed on so that a load
        // finishing later can still reach it.
        BitmapDrawable d = FileImageLoader.getInstance().loadByFileId(request.fileId, request.size, StringUtil.utf8Bytes(request.aesKey), request.type,
                request.encryptKey, request.randomKey, request.sessionId, callback);
        // A drawable returned here is delivered at once, with fileId as its source.
        if (d != null) callback.onCallBack(request.fileId, request.type, d);
    }

    /** Fetches the bitmap at the request's URL; listener hears of it on the main thread. */
    public void loadBitmap(Context context, RemoteImageRequest request, int placeholder, RequestListener<Bitmap> listener) {
        // preload fetches without a target, so the bitmap reaches the caller only through
        // listener.
        withPlaceholder(Glide.with(context).asBitmap().load(request.url), placeholder).listener(listener).preload();
    }

    private static <T> RequestBuilder<T> withPlaceholder(RequestBuilder<T> b, int placeholder) {
        // A value of 0 or -1 leaves the builder unchanged; any positive resource id sets both the
        // placeholder and the error image.
        return placeholder > 0 ? b.placeholder(placeholder).error(placeholder) : b;
    }
}
