/*
 * Keeps the console switch and the lowest accepted level in one shared instance that Logger asks
 * before every line.
 */
package unnamed;

import android.util.Log;

/** Log output settings: console output and the lowest level written (android.util.Log levels). */
public class LogConfig {
    private static final LogConfig INSTANCE = new LogConfig();
    /**
     * volatile so that a change made on one thread is seen by logging on other threads.
     */
    private volatile boolean consoleEnabled = true;
    private volatile int level = Log.VERBOSE;

    public static LogConfig getInstance() {
        return INSTANCE;
    }

    public boolean isDebug() {
        // Debug mode comes from AppConfig and has no effect on accepts.
        return AppConfig.instance.isDebugEnabled();
    }

    public boolean isConsoleEnabled() {
        return consoleEnabled;
    }

    public void setConsoleEnabled(boolean enabled) {
        consoleEnabled = enabled;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /** Whether a line of this priority goes to the console. */
    public boolean accepts(int priority) {
        // With the level at WARN, DEBUG lines are dropped while WARN and ERROR pass; with the
        // console off, every line is dropped.
        return consoleEnabled && priority >= level;
    }
}
