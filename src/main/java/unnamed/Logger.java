/*
 * Every public method goes through write, which asks LogConfig first, so a dropped line never
 * builds a string. Accepted lines are joined and printed with Log.println under the tag's string
 * form.
 */
package unnamed;

import android.util.Log;

/**
 * Writes to android.util.Log. The arguments are joined with spaces; a Throwable as the last one adds
 * its stack trace. Lines LogConfig does not accept are dropped. LogUtil and DetailLogger are other names for it.
 */
public class Logger {
    public static void d(Object tag, Object... args) { write(Log.DEBUG, tag, args); }
    public static void i(Object tag, Object... args) { write(Log.INFO, tag, args); }
    public static void w(Object tag, Object... args) { write(Log.WARN, tag, args); }
    public static void e(Object tag, Object... args) { write(Log.ERROR, tag, args); }
    /**
     * The single message passes as the only argument, so nothing is joined.
     */
    public static void log(int priority, String tag, String msg) { write(priority, tag, msg); }

    private static void write(int priority, Object tag, Object... args) {
        if (!LogConfig.getInstance().accepts(priority)) return;
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            if (i > 0) sb.append(' ');
            Object a = args[i];
            // Only a Throwable in last place is expanded: w("T", "no picker", e) prints "no
            // picker", a space, then the stack trace; a Throwable anywhere else prints its
            // toString.
            sb.append(i == args.length - 1 && a instanceof Throwable ? Log.getStackTraceString((Throwable) a) : a);
        }
        // A null tag prints as "null".
        Log.println(priority, String.valueOf(tag), sb.toString());
    }
}
