/*
 * Shows the work-verification guide string with the common OK string through
 * PopupMenu.showMessage, passing null for the other two arguments.
 */
package unnamed;

import android.content.Context;

import com.behc.diankongtong.R;

/** Tells the user how to verify their work identity. */
public final class WorkVerificationHelper {
    private WorkVerificationHelper() {
    }

    public static void guideWorkVerification(Context context) {
        PopupMenu.showMessage(context, null, AppUtils.getString(R.string.work_verification_guide), AppUtils.getString(R.string.common_ok), null);
    }
}
