/*
 * Answers questions about the current corporation by asking the contact service of whichever
 * profile is current when each method runs.
 */
package unnamed;

import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.ContactService;

/**
 * The current corporation's settings, as the core has them.
 */
public class CorpSettings {

    /**
     * Looked up again on every call rather than kept, so after a profile switch every answer
     * follows the new profile.
     */
    private static ContactService service() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                .GetContactService();
    }

    /** Throws when the login has no corporation. */
    public static String getCurrentCorpShortName() {
        return service().GetCorpShortName();
    }

    public static boolean isWaterMaskEnabled() {
        return service().IsWaterMaskEnabled();
    }

    public static boolean isMemberCountHidden() {
        return service().IsMemberCountHidden();
    }
}
