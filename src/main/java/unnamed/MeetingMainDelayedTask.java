/*
 * Runnable that marks the current meeting inactive when the settings flag is on and the voip
 * layout is not active; otherwise it does nothing.
 */
package unnamed;

import com.tencent.wework.multitalk.controller.meeting.MeetingMainFragment;
import com.tencent.wework.multitalk.viewmodel.VoipLayoutViewModel;

public class MeetingMainDelayedTask implements Runnable {
    final MeetingMainFragment fragment;

    @Override
    public void run() {
        if (AppUtils.settings.isEnabled() && !VoipLayoutViewModel.isLayoutActive()) {
            MeetingManager.getMeeting().setActive(false);
        }
    }

    public MeetingMainDelayedTask(MeetingMainFragment fragment) {
        this.fragment = fragment;
    }
}
