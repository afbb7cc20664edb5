/*
 * Shows a picture in an ImageView from an http or https URL fetched by Glide, a local file, a
 * drawable resource, a bitmap, or a file id handed to unnamed.FileImageLoader. Every entry point
 * first clears this view's pending Glide request, so a slow earlier load cannot land on a newer
 * picture when the view is reused. Rounding is set per call through the view outline, and setImage
 * leaves any rounding an earlier call set.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.behc.diankongtong.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestListener;

/**
 * Image or avatar loaded from a URL (through Glide) or a local file path, showing a placeholder
 * while loading and when there is nothing to show. Can be clipped to rounded corners.
 */
public class PhotoImageView extends ImageView {
    /**
     * Shared by all instances. It rounds the current bounds with a 4 dp radius, for example 12 px
     * at density 3, and reads the bounds at outline time so it follows size changes.
     */
    private static final ViewOutlineProvider ROUND = new ViewOutlineProvider() {
        @Override
        public void getOutline(View view, Outline outline) {
            outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), 4 * view.getResources().getDisplayMetrics().density);
        }
    };

    public PhotoImageView(Context context) {
        this(context, null);
    }

    public PhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_CROP);
    }

    public void setContact(String url) {
        setContact(url, R.drawable.views_avatar_default);
    }

    public void setContact(String url, int placeholderRes) {
        setContact(url, placeholderRes, false);
    }

    /** Loads an avatar; round clips it to rounded corners. */
    public void setContact(String url, int placeholderRes, boolean round) {
        setRound(round);
        load(url, placeholderRes, null);
    }

    public void setImage(String url) {
        // With placeholder 0, a local path that fails to decode leaves the view with no image.
        setImage(url, 0, null);
    }

    public void setImage(String url, int placeholderRes) {
        setImage(url, placeholderRes, null);
    }

    /** Loads an image; the listener hears of a URL load's result. */
    public void setImage(String url, int placeholderRes, RequestListener<Drawable> listener) {
        load(url, placeholderRes, listener);
    }

    /** Loads a message's image by its file id from the core's file service; empty until it arrives. */
    public void setImageByFileId(String fileId, int size, byte[] aesKey, int type, byte[] encryptKey, byte[] randomKey, byte[] sessionId) {
        // Clears any earlier Glide load so it cannot overwrite the file-id image.
        cancel();
        // The drawable returned now is shown at once, and the callback swaps in the one the loader
        // delivers.
        setImageDrawable(unnamed.FileImageLoader.getInstance().loadByFileId(fileId, size, aesKey, type, encryptKey, randomKey, sessionId,
                (source, loadType, drawable) -> setImageDrawable(drawable)));
    }

    /** True shows the whole picture centred inside the view; false fills the view, cropping. */
    public void setCenterFit(boolean centerFit) {
        setScaleType(centerFit ? ScaleType.CENTER_INSIDE : ScaleType.CENTER_CROP);
    }

    public void setImageResource(int resId, boolean round) {
        cancel();
        setRound(round);
        setImageResource(resId);
    }

    public void setImageBitmap(Bitmap bitmap, boolean round) {
        cancel();
        setRound(round);
        setImageBitmap(bitmap);
    }

    private void setRound(boolean round) {
        // Turning rounding off restores the default background outline, so a view reused after a
        // round avatar does not keep the clip.
        setOutlineProvider(round ? ROUND : ViewOutlineProvider.BACKGROUND);
        setClipToOutline(round);
    }

    private void cancel() {
        // Uses the same application-context request manager as load, so it reaches the request
        // load started.
        Glide.with(getContext().getApplicationContext()).clear(this);
    }

    private void load(String url, int placeholderRes, RequestListener<Drawable> listener) {
        cancel();
        // Only http and https go through Glide, which shows the placeholder while loading and
        // again on error. Anything else is taken as a file path.
        if (url != null && (url.startsWith("http://") || url.startsWith("https://"))) {
            Glide.with(getContext().getApplicationContext()).load(url)
                    .placeholder(placeholderRes).error(placeholderRes).listener(listener).into(this);
            return;
        }
        // Decoded on the calling thread. An empty path skips decoding, and a missing or
        // undecodable file gives null; both fall back to the placeholder.
        Bitmap bitmap = TextUtils.isEmpty(url) ? null : BitmapFactory.decodeFile(url);
        if (bitmap != null) {
            setImageBitmap(bitmap);
        } else {
            setImageResource(placeholderRes);
        }
    }
}
