/*
 * Forwards a save click to LiveAppointmentShareActivity.onSaveClicked for the screen it was built
 * with; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.tencent.wework.cloud_live.liveappointment.LiveAppointmentShareActivity;

/** Save button of the live share card: saves the card as a picture. */
public class SaveClickListener implements View.OnClickListener {
    private final LiveAppointmentShareActivity activity;

    public SaveClickListener(LiveAppointmentShareActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LiveAppointmentShareActivity.onSaveClicked(activity);
    }
}
