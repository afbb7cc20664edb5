/*
 * Finishes a card save on the edit screen by sending the result code to that screen's static
 * helpers, which show the detail, a dialog or a toast.
 */
package unnamed;

import com.behc.diankongtong.R;
import com.tencent.wework.namecard.controller.NameCardEditActivity;
import com.tencent.weworklocal.foundation.callback.ICreateBusinessCardCallback;
import com.tencent.weworklocal.foundation.model.BusinessCard;

/** Ends a save: 0 opens the saved card's detail, 2 the repeated-card dialog, anything else a toast. */
public class CreateCardCallback implements ICreateBusinessCardCallback {
    protected final NameCardEditActivity activity;
    /**
     * Passed on to the detail step; the public constructor always sets it false, so only
     * subclasses can mark a save as coming from a scan.
     */
    private final boolean fromScan;

    public CreateCardCallback(NameCardEditActivity activity) {
        this(activity, false);
    }

    protected CreateCardCallback(NameCardEditActivity activity, boolean fromScan) {
        this.activity = activity;
        this.fromScan = fromScan;
    }

    @Override
    public void onResult(int errorCode, BusinessCard card) {
        // Dismissed before the branch so that the progress indicator closes on every outcome,
        // failures included.
        activity.dismissProgress();
        if (errorCode == 0) {
            NameCardEditActivity.updateCardAndShowDetail(activity, card, fromScan);
        } else if (errorCode == 2) {
            NameCardEditActivity.showRepeatedCardDialog(activity, card);
        } else {
            ToastUtil.show(R.string.name_card_save_failed, 0);
        }
    }
}
