/*
 * Reuses the create callback's handling of the result. Before that, it reports a count statistic
 * when the update succeeded and the activity's edit state marks the corp name as changed.
 */
package unnamed;

import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.namecard.controller.NameCardEditActivity;
import com.tencent.weworklocal.foundation.callback.IUpdateBusinessCardCallback;
import com.tencent.weworklocal.foundation.model.BusinessCard;

/** Ends an update like a save; a changed corp name is counted. */
public class UpdateCardCallback extends CreateCardCallback implements IUpdateBusinessCardCallback {
    public UpdateCardCallback(NameCardEditActivity activity) {
        super(activity);
    }

    @Override
    public void onResult(int errorCode, BusinessCard card) {
        if (errorCode == 0 && NameCardEditActivity.getState(activity).corpNameChanged) {
            StatisticsUtil.reportCount(78502870, "card_mobile_corp_change", 1);
        }
        // Called after the report and for every error code, so the parent's handling runs for
        // success and failure alike.
        super.onResult(errorCode, card);
    }
}
