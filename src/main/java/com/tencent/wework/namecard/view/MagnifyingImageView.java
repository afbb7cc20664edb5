/*
 * Shows a decoded image file and cuts rectangles out of the displayed bitmap. The rectangles use
 * the bitmap's own pixel coordinates, not the view's, so the scale type set by setCenterFit does
 * not affect cropRegion.
 */
package com.tencent.wework.namecard.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

/** The scanned card picture, from which a field's region can be cut to magnify it. */
public class MagnifyingImageView extends ImageView {
    public MagnifyingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the picture in the local file at path (nothing changes if it cannot be read). */
    public void setImage(String path) {
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        if (bitmap != null) setImageBitmap(bitmap);
    }

    /** Whole picture fitted and centred, or filling the view. */
    public void setCenterFit(boolean centerFit) {
        setScaleType(centerFit ? ScaleType.FIT_CENTER : ScaleType.CENTER_CROP);
    }

    /** The region of the shown picture (cut to its bounds); null without a picture or outside it. */
    public Bitmap cropRegion(int x, int y, int width, int height) {
        Drawable d = getDrawable();
        Bitmap src = d instanceof BitmapDrawable ? ((BitmapDrawable) d).getBitmap() : null;
        if (src == null) return null;
        int left = Math.max(0, x), top = Math.max(0, y);
        // Clamps the rectangle to the bitmap. For a 100x50 bitmap with x=-10, y=40, width=30 and
        // height=30: left is 0, top is 40, w = min(100,20)-0 = 20 and h = min(50,70)-40 = 10.
        int w = Math.min(src.getWidth(), x + width) - left, h = Math.min(src.getHeight(), y + height) - top;
        // A region wholly outside the bitmap gives w or h of zero or less, and null is returned
        // before createBitmap is reached.
        return w > 0 && h > 0 ? Bitmap.createBitmap(src, left, top, w, h) : null;
    }
}
