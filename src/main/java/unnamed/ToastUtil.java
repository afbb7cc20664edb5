/*
 * Shows a platform toast with the application context. It runs at once when called on the main
 * thread and is posted to the main thread from any other thread.
 */
package unnamed;

import android.os.Looper;
import android.widget.Toast;

/** Toasts from any thread; duration Toast.LENGTH_SHORT is short, any other value long. */
public class ToastUtil {
    public static void show(String text) { show(text, Toast.LENGTH_SHORT); }
    public static void showText(String text) { show(text, Toast.LENGTH_SHORT); }
    public static void show(int resId, int duration) { show(AppUtils.getString(resId), duration); }

    public static void show(String text, int duration) {
        // Any duration other than LENGTH_SHORT, such as 5000, becomes LENGTH_LONG, because the
        // platform toast takes only those two constants.
        Runnable r = () -> Toast.makeText(AppUtils.appContext, text, duration == Toast.LENGTH_SHORT ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else ThreadUtil.runOnMainThread(r, 0);
    }
}
