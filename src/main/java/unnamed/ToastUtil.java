package unnamed;

import android.os.Looper;
import android.widget.Toast;

/** Toasts from any thread; duration 0 is short, any other value long. */
public class ToastUtil {
    public static void show(String text) { show(text, 0); }
    public static void showText(String text) { show(text, 0); }
    public static void show(int resId, int duration) { show(AppUtils.getString(resId), duration); }

    public static void show(String text, int duration) {
        Runnable r = () -> Toast.makeText(AppUtils.appContext, text, duration == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG).show();
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else ThreadUtil.runOnMainThread(r, 0);
    }
}
