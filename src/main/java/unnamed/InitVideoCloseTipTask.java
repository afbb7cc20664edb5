/*
 * Runnable that, when run, checks the current host meeting's mic and camera state and queues at
 * most one entry tip describing it. It reads the controller at run time, not when it was
 * scheduled, so a meeting that is no longer a host meeting is skipped.
 */
package unnamed;

import com.behc.diankongtong.R;

/**
 * 在主线程执行
 */
class InitVideoCloseTipTask implements Runnable {

    @Override
    public void run() {
        MeetingController meeting = manager.getMeetingController();
        // Any controller that is not a HostMeetingController, including null, ends the task with
        // no toast.
        if (!(meeting instanceof HostMeetingController)) {
            return;
        }

        HostMeetingController hostMeeting = (HostMeetingController) meeting;

        ToastMessage toastMessage = new ToastMessage();
        toastMessage.scene = 5;

        // 根据场景、开关麦、开关摄像头确定提示消息
        if ((hostMeeting.isMicMuted() || hostMeeting.isMicMutedOnEnter()) && (hostMeeting.isCameraClosed() || hostMeeting.isCameraClosedOnEnter())) {
            toastMessage.text = AppUtils.getString(R.string.voip_meeting_member_enter_room_close_mic_camera);
        }
        else if (hostMeeting.isMicMuted() || hostMeeting.isMicMutedOnEnter()) {
            toastMessage.text = AppUtils.getString(R.string.voip_meeting_member_enter_room_close_mic);
        }
        else if (hostMeeting.isCameraClosed() || hostMeeting.isCameraClosedOnEnter()) {
            toastMessage.text = AppUtils.getString(R.string.voip_meeting_member_enter_room_close_camera);
        }
        else if ((!hostMeeting.isHost() || hostMeeting.isMicAllowed()) && (hostMeeting.isHost() || !hostMeeting.isAutoMuted())) {
            return;
        }
        else {
            toastMessage.text = AppUtils.getString(R.string.voip_meeting_member_too_much_mute_default);
        }

        toastMessage.duration = 3000;
        toastMessage.group = R.string.voip_meeting_init_video_close_you;
        toastMessage.autoDismiss = true;
        toastMessage.priority = 500;

        manager.enqueueToast(toastMessage);
    }

    InitVideoCloseTipTask(MeetingToastManager manager) {
        this.manager = manager;
    }

    final MeetingToastManager manager;
}
