/*
 * Process-wide flags kept as public statics, read by screens and flipped by debug screens; values
 * live only in memory, so each returns to its initializer when the process restarts.
 */
package unnamed;

import android.content.pm.ApplicationInfo;

/** App configuration flags, switched by the debug screens. */
public class AppConfig {
    public static boolean proxyClosed, screenshotAllowed = true, testMode, enableLocalDiff;
    public static boolean IS_OPEN_THIRD_ENCRYPT, IS_FORCE_THIRD_ENCRYPT_FALIED;
    public static boolean IS_CLOUD_DISK_ENABLED = true, CAN_FORWARD_EXTERNAL = true;
    /**
     * The single instance exists only to reach isDebugEnabled, which reads AppUtils.appContext and
     * so fails before that is set.
     */
    public static final AppConfig instance = new AppConfig();
    /** The local-diff switch of the document web view; off (disabled) until set. */
    public static final AppUtils.Switches localDiffConfig = new AppUtils.Switches();

    /** Whether the app is a debuggable build. */
    public boolean isDebugEnabled() { return (AppUtils.appContext.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0; }
}
