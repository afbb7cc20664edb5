/*
 * Static entry point for opening a user's contact detail screen.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tencent.wework.contact.controller.ContactDetailActivity;
import com.tencent.weworklocal.foundation.model.User;

/** Opens a user's contact detail page. */
public final class ContactDetailHelper {

    private ContactDetailHelper() {
    }

    /** From a screen's context; the page opens in the user's main department. */
    public static void showUserDetail(Context context, User user) {
        // Only an Activity can host the launch; any other context opens nothing.
        if (context instanceof Activity) {
            ContactDetailActivity.launch((Activity) context, user, user.getMainUnitId());
        }
    }
}
