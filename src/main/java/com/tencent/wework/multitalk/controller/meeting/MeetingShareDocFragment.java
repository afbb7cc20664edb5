/*
 * Builds a vertical screen in code: the top bar, then the video view and the doc view.
 * onCreateView wires the bar's video button to ShareDocSwitchClickListener and the meeting's toast
 * queue to ShareDocStateListener. The static accessors and switchVideo read and change the
 * fragment's views. switchVideo changes video visibility and then relabels the button. All views
 * are created in onCreateView, so the accessors need it to have run.
 */
package com.tencent.wework.multitalk.controller.meeting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.lifecycle.Lifecycle;

import com.behc.diankongtong.R;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.multitalk.controller.VoipShareDocFragment;

import unnamed.MeetingManager;
import unnamed.ShareDocStateListener;
import unnamed.ShareDocSwitchClickListener;

/**
 * A document shared in a meeting, with the speakers' video that a top bar button shows or hides.
 * The meeting's toasts becoming active or inactive refresh the doc view and the top bar.
 */
public class MeetingShareDocFragment extends VoipShareDocFragment {
    /**
     * Key under which the video button is set and looked up; setButton and getButtonView must both
     * use it.
     */
    static final int VIDEO_BUTTON = 8;
    private TopBar topBar;
    private View docView, videoView;

    /** The top bar, whose video button tells what a tap will do. */
    public class TopBar extends TopBarView {
        TopBar() {
            // requireContext throws IllegalStateException while the fragment is detached, so the
            // bar can only be built once the fragment is attached.
            super(requireContext(), null);
        }

        public void updateView() {
            // The label names the next action: hide while the video is visible, show otherwise. It
            // must be refreshed after every visibility change.
            setButton(VIDEO_BUTTON, 0, videoView.getVisibility() == View.VISIBLE
                    ? R.string.meeting_share_doc_hide_video : R.string.meeting_share_doc_show_video);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(requireContext());
        root.setOrientation(LinearLayout.VERTICAL);
        topBar = new TopBar();
        docView = new View(requireContext());
        videoView = new View(requireContext());
        root.addView(topBar);
        // Both views get height 0 and weight 1, so while the video is visible they split the space
        // below the bar in half. With the video GONE, the doc view takes all of it.
        root.addView(videoView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        root.addView(docView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        // A new View starts VISIBLE, so the first label offers to hide the video.
        topBar.updateView();
        topBar.getButtonView(VIDEO_BUTTON).setOnClickListener(new ShareDocSwitchClickListener(this));
        // Reads the current meeting, so MeetingManager.getMeeting() must be non-null when the view
        // is created.
        MeetingManager.getMeeting().getToastManager().getToastQueue().setStateListener(new ShareDocStateListener(this));
        return root;
    }

    public static boolean isStopped(MeetingShareDocFragment f) {
        // True before onStart and after onStop, whenever the lifecycle is below STARTED.
        return !f.getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED);
    }

    public static View getDocView(MeetingShareDocFragment f) {
        return f.docView;
    }

    public static void showDocView(MeetingShareDocFragment f) {
        f.docView.setVisibility(View.VISIBLE);
    }

    public static TopBar getTopBarView(MeetingShareDocFragment f) {
        return f.topBar;
    }

    public static boolean isVideoShown(MeetingShareDocFragment f) {
        return f.videoView.getVisibility() == View.VISIBLE;
    }

    /** Shows or hides the video after delayMs; reason tells what asked for it. */
    public static void switchVideo(MeetingShareDocFragment f, boolean show, long delayMs, String reason) {
        // The change is posted to the main looper, so the views are touched on the main thread
        // whichever thread calls this. Even with delayMs 0, the change waits for a later loop
        // turn. reason plays no part in the result.
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            f.videoView.setVisibility(show ? View.VISIBLE : View.GONE);
            f.topBar.updateView();
        }, delayMs);
    }
}
