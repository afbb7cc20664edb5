/*
 * Sets the edit screen's result when the update succeeds, then forwards every error code to the
 * wrapped callback.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.tencent.wework.contact.controller.ContactRemarkColleagueEditActivity;
import com.tencent.weworklocal.foundation.callback.ISuccessCallback;

/**
 * Answer of ContactManager.updateRemark: once stored, the screen's result carries the remark's
 * full name; then the screen's own callback is told.
 */
public class RemarkUpdateCallback implements ISuccessCallback {
    private final ContactRemarkColleagueEditActivity activity;
    private final String remarkFullName;
    private final ISuccessCallback callback;

    public RemarkUpdateCallback(ContactRemarkColleagueEditActivity activity, String remarkFullName,
            ISuccessCallback callback) {
        this.activity = activity;
        this.remarkFullName = remarkFullName;
        this.callback = callback;
    }

    @Override
    public void onResult(int errorCode) {
        // Only code 0 sets RESULT_OK with the name; on any other code the screen's result is left
        // as it was.
        if (errorCode == 0) {
            activity.setResult(Activity.RESULT_OK,
                    new Intent().putExtra("extra_key_remark_full_name", remarkFullName));
        }
        // Runs after setResult, so the result is already in place if this callback ends the
        // screen; a null callback is skipped.
        if (callback != null) {
            callback.onResult(errorCode);
        }
    }
}
