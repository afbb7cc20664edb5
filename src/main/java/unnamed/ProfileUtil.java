/*
 * A static-only helper over the profile held by the Application singleton.
 */
package unnamed;

import com.tencent.weworklocal.foundation.logic.Application;

/** The logged-in profile. */
public final class ProfileUtil {
    private ProfileUtil() {
    }

    /** Whether someone is logged in (the profile has a user in the directory). */
    public static boolean isProfileExist() {
        // Only the login user is checked for null; the profile manager and the current profile are
        // used directly.
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getLoginUser() != null;
    }
}
