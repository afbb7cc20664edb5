/*
 * Formats a millisecond timestamp with a pattern in the device's default locale.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Date formatting. */
public class DateUtil {
    /**
     * Makes a new SimpleDateFormat per call because the class cannot be shared across threads.
     */
    public static String formatDate(String pattern, long millis) { return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis)); }
}
