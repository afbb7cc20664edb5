/*
 * Debounces clicks with uptime timestamps held per instance.
 */
package unnamed;

import android.os.SystemClock;

/** Lets a click through only when the last accepted one is at least 500 ms old. */
public class ClickGuard {
    /**
     * Starting at -1000 lets the first call through because uptime is never negative; a rejected
     * click leaves last unchanged, e.g. calls at 10000, 10300 and 10600 ms give true, false, true.
     */
    private long last = -1000;

    public boolean canClick() {
        long now = SystemClock.uptimeMillis();
        if (now - last < 500) return false;
        last = now;
        return true;
    }
}
