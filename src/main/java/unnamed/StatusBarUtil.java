/*
 * Sets a window's status bar colour, or reads the theme's statusBarColor back and applies it.
 */
package unnamed;

import android.app.Activity;
import android.content.res.TypedArray;
import android.graphics.Color;

/** Colours a screen's status bar, or gives it back the theme's colour. */
public class StatusBarUtil {
    public static void setStatusBarColor(Activity activity, int color) {
        activity.getWindow().setStatusBarColor(color);
    }

    public static void resetStatusBar(Activity activity) {
        TypedArray a = activity.obtainStyledAttributes(new int[] {android.R.attr.statusBarColor});
        // Black when the theme sets no colour; recycle after reading gives the shared TypedArray
        // back.
        setStatusBarColor(activity, a.getColor(0, Color.BLACK));
        a.recycle();
    }
}
