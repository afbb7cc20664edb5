/*
 * Ends a share-card save: closes the progress, logs the code and path, and toasts the saved path
 * on code 0 or a failure text otherwise.
 */
package unnamed;

import com.behc.diankongtong.R;
import com.tencent.wework.cloud_live.liveappointment.LiveAppointmentShareActivity;
import com.tencent.wework.foundation.callback.ICommonStringCallback;

/** End of saving the share card: closes the progress and tells where the picture went, or that it failed. */
public class SaveStringCallback implements ICommonStringCallback {
    private final LiveAppointmentShareActivity activity;

    public SaveStringCallback(LiveAppointmentShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int errorCode, String path) {
        // Closed first, on success and failure alike, so no outcome leaves the progress showing.
        activity.dismissProgress();
        LogUtil.d(LiveAppointmentShareActivity.TAG, "saved", errorCode, path);
        ToastUtil.show(errorCode == 0 ? AppUtils.getString(R.string.cloud_live_share_pic_saved, path)
                : AppUtils.getString(R.string.cloud_live_share_pic_save_failed));
    }
}
