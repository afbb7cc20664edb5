/*
 * A static-only class with a private constructor. Its single method hands the callback to
 * PendingMethod.register and returns the string that call gives back.
 */
package unnamed;

import com.tencent.wework.common.intent.PendingMethod;

/** Makes a callback an Intent extra, read back with PendingMethod.readFromIntent. */
public final class PendingCallbackHelper {

    private PendingCallbackHelper() {
    }

    public static String wrap(ResultCallback<?> callback) {
        return PendingMethod.register(callback);
    }
}
