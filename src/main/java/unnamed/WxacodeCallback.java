/*
 * Handles the server's answer for a live's mini-program code. It hides the progress overlay,
 * decodes the returned image bytes and puts the same bitmap into both the on-screen and the
 * saved-picture image views. Any failure, whether an error code, a null answer, missing bytes or
 * bytes that will not decode, logs a warning and shows the failure toast instead.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.behc.diankongtong.R;
import com.tencent.wework.cloud_live.liveappointment.LiveAppointmentShareActivity;
import com.tencent.wework.foundation.logic.GroupLiveService;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;

/** Shows the live's mini-program code on the share card (on screen and in the saved picture) and hides the progress. */
public class WxacodeCallback implements GroupLiveService.IGetSharingWxaCodeCallback {
    private final LiveAppointmentShareActivity activity;

    public WxacodeCallback(LiveAppointmentShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int errorCode, GroupliveCgi.GetLivingWxacodeRsp rsp) {
        // The answer can arrive after the screen has been destroyed; returning early keeps its
        // views from being touched then.
        if (activity.isDestroyed()) {
            return;
        }
        // Progress is hidden before the outcome is known, so it also goes away on failure.
        activity.findViewById(R.id.progress_container).setVisibility(View.GONE);
        // The bytes are taken only for error code 0 with a non-null response; otherwise png stays
        // null and the failure path runs.
        byte[] png = errorCode == 0 && rsp != null ? rsp.wxacode : null;
        // decodeByteArray returns null for bytes it cannot decode, which leads to the same failure
        // path.
        Bitmap code = png == null ? null : BitmapFactory.decodeByteArray(png, 0, png.length);
        if (code == null) {
            LogUtil.w(LiveAppointmentShareActivity.TAG, "GetSharingWxaCode failed", errorCode);
            ToastUtil.show(R.string.cloud_live_wxacode_failed, Toast.LENGTH_SHORT);
            return;
        }
        ((ImageView) activity.findViewById(R.id.qrCodeImg)).setImageBitmap(code);
        ((ImageView) activity.findViewById(R.id.savedQrCodeImg)).setImageBitmap(code);
    }
}
