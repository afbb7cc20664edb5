/*
 * Provides logging and toasts for the debug pages.
 */
package unnamed;

import android.widget.Toast;

/** Debug page helpers. */
public class DebugUtils {
    public static void logEvent(String event) {
        Logger.i("DebugFlag", event);
    }

    public static void toast(String text, int duration) {
        // Uses the application context, so the toast still shows after the calling page closes.
        Toast.makeText(AppUtils.appContext, text, duration).show();
    }
}
