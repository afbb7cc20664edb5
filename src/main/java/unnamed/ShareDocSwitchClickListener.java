/*
 * Click handler that flips the fragment's video visibility. It reads the current shown state and
 * passes its negation to switchVideo, together with 0L and a fixed tag string.
 */
package unnamed;

import android.view.View;

import com.tencent.wework.multitalk.controller.meeting.MeetingShareDocFragment;

public class ShareDocSwitchClickListener implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        // 切换视频显示状态
        MeetingShareDocFragment.switchVideo(fragment, !MeetingShareDocFragment.isVideoShown(fragment), 0L, "touch.video-switch-0s");
    }

    public ShareDocSwitchClickListener(MeetingShareDocFragment fragment) {
        this.fragment = fragment;
    }

    final MeetingShareDocFragment fragment;
}
