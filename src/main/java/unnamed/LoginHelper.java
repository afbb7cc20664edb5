/*
 * Gets the current login's auth key from the application's current profile and its login service,
 * read fresh on every call.
 */
package unnamed;

import com.tencent.weworklocal.foundation.logic.Application;

/** Login helpers. */
public class LoginHelper {
    /** The key of the current login that third-party auth screens ask with. */
    public static String getAuthKey() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetLoginService().GetAuthKey();
    }
}
