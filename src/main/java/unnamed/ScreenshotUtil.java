/*
 * Keeps a weakly held set of live activities through lifecycle callbacks and sets or clears
 * FLAG_SECURE on each window from AppConfig.screenshotAllowed. register must run before screens
 * are created for them to be tracked; refresh reapplies the current setting to every tracked
 * screen, so it is the call to make after the setting changes.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/** Applies AppConfig.screenshotAllowed (FLAG_SECURE) to every live screen. */
public class ScreenshotUtil {
    /**
     * Backed by a WeakHashMap, so a screen whose destroy call never arrives can still be collected
     * instead of being held here.
     */
    private static final Set<Activity> ACTIVITIES = Collections.newSetFromMap(new WeakHashMap<>());

    public static void register(Application app) {
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle state) {
                // Added and flagged while the screen is being created, before it is first shown.
                ACTIVITIES.add(activity);
                apply(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                ACTIVITIES.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle state) {
            }
        });
    }

    public static void refresh() {
        for (Activity activity : ACTIVITIES) {
            apply(activity);
        }
    }

    /**
     * Reads the setting anew each time, so the latest value wins.
     */
    private static void apply(Activity activity) {
        if (AppConfig.screenshotAllowed) {
            activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_SECURE);
        } else {
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }
    }
}
