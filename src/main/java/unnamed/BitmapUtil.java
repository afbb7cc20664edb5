/*
 * Static bitmap transforms; the private constructor keeps the class from being instantiated.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** Bitmap helpers. */
public final class BitmapUtil {
    private BitmapUtil() {
    }

    /** The bitmap turned clockwise by degrees; the same bitmap for a whole turn. */
    public static Bitmap rotate(int degrees, Bitmap bitmap) {
        // Any multiple of 360, including 0 and negatives such as -720, returns the input itself
        // rather than a copy, so callers must not recycle the result as if it were new.
        if (bitmap == null || degrees % 360 == 0) return bitmap;
        Matrix m = new Matrix();
        m.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
    }
}
