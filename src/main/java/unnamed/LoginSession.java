/*
 * Static access to the current profile's login user, fetched from the application on every call;
 * the private constructor stops instances.
 */
package unnamed;

import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.model.User;

/** The login: its user as the directory has it (null when the directory lacks it). */
public final class LoginSession {
    private LoginSession() {
    }

    public static User getLoginUser() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getLoginUser();
    }
}
