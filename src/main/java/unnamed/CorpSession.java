/*
 * Reads the corporation id of the profile that is current at the moment of each call, fetched anew
 * every time.
 */
package unnamed;

import com.tencent.weworklocal.foundation.logic.Application;

/** The logged-in user's corp. */
public final class CorpSession {
    private CorpSession() {
    }

    public static long getVid() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getCorpId();
    }
}
