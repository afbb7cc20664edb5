/*
 * Returns the current profile's vid, read anew from the application's profile manager on every
 * call.
 */
package unnamed;

import com.tencent.weworklocal.foundation.logic.Application;

/** The logged-in user. */
public final class UserSession {
    private UserSession() {
    }

    public static long getVid() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getVid();
    }
}
