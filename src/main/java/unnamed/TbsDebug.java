/*
 * Stores one boolean, test_env, in the private tbs_debug preferences, defaulting to false.
 */
package unnamed;

import android.content.Context;

/** The file-reader plugin's test environment setting, read by the file reader when it starts. */
public class TbsDebug {
    public static void enable() {
        set(true);
    }

    public static void disable() {
        set(false);
    }

    public static boolean isEnabled() {
        return AppUtils.appContext.getSharedPreferences("tbs_debug", Context.MODE_PRIVATE).getBoolean("test_env", false);
    }

    private static void set(boolean on) {
        // apply writes in the background but updates memory at once, so isEnabled sees the change
        // immediately.
        AppUtils.appContext.getSharedPreferences("tbs_debug", Context.MODE_PRIVATE).edit().putBoolean("test_env", on).apply();
    }
}
