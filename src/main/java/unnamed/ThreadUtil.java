/*
 * Posts to a new main-looper Handler on each call, so even a delay of 0 runs later, never inline.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/** Runs work on the main thread. UiThreadUtils is another name for it. */
public class ThreadUtil {
    public static void runOnMainThread(Runnable r, long delayMs) { new Handler(Looper.getMainLooper()).postDelayed(r, delayMs); }
}
