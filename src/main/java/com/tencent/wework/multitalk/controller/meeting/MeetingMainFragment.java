/*
 * Extends the call screen so that every onStop schedules a MeetingMainDelayedTask for this
 * fragment on the main thread, INACTIVE_DELAY_MS later.
 */
package com.tencent.wework.multitalk.controller.meeting;

import com.tencent.wework.multitalk.controller.VoipOnCallFragment;

import unnamed.MeetingMainDelayedTask;
import unnamed.UiThreadUtils;

/** The meeting version of the call screen. */
public class MeetingMainFragment extends VoipOnCallFragment {
    static final long INACTIVE_DELAY_MS = 500L;

    /** Leaving the foreground lets MeetingMainDelayedTask decide, after a delay, whether the meeting stays active. */
    @Override
    public void onStop() {
        super.onStop();
        UiThreadUtils.runOnMainThread(new MeetingMainDelayedTask(this), INACTIVE_DELAY_MS);
    }
}
