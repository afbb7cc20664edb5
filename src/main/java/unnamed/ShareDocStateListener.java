/*
 * Keeps the shared-document screen in step when a toast changes state. Both callbacks run the same
 * refresh, which shows the document view again if the fragment is not stopped and the view is
 * hidden, then always updates the top bar.
 */
package unnamed;

import com.tencent.wework.multitalk.controller.meeting.MeetingShareDocFragment;

public class ShareDocStateListener implements ToastMessage.ToastStateListener {
    final MeetingShareDocFragment fragment;

    @Override
    public void onActive() {
        // 刷新会议共享文档视图
        refreshShareDocView();
    }

    @Override
    public void onInactive() {
        // 刷新会议共享文档视图
        refreshShareDocView();
    }

    private void refreshShareDocView() {
        if (!MeetingShareDocFragment.isStopped(fragment) && !ImageViewUtil.isShowing(MeetingShareDocFragment.getDocView(fragment))) {
            MeetingShareDocFragment.showDocView(fragment);
        }
        MeetingShareDocFragment.getTopBarView(fragment).updateView();
    }

    public ShareDocStateListener(MeetingShareDocFragment fragment) {
        this.fragment = fragment;
    }
}
