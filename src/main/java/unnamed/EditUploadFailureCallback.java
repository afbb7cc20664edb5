/*
 * Ends a card save whose face picture could not be uploaded: the activity's progress is dismissed
 * and a short failure toast appears.
 */
package unnamed;

import android.widget.Toast;

import com.behc.diankongtong.R;
import com.tencent.wework.namecard.controller.NameCardEditActivity;
import com.tencent.weworklocal.foundation.logic.ConversationService;

/** The card face could not be uploaded: the save stops with a toast. */
public class EditUploadFailureCallback implements ConversationService.FtnUploadFailureCallback {
    private final NameCardEditActivity activity;

    public EditUploadFailureCallback(NameCardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(int errorCode) {
        // The error code is not read, so every failure code gets the same toast.
        activity.dismissProgress();
        ToastUtil.show(R.string.name_card_upload_failed, Toast.LENGTH_SHORT);
    }
}
