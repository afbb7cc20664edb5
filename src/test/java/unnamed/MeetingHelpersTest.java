/*
 * Tests the helpers that turn call screens into meeting screens. These are MeetingClassMapper's
 * class mapping, MeetingMainDelayedTask ending a meeting, the CloudMeetingMainActivity host with
 * its share-document fragment, and a parcel round trip of CreateMeetingActivity_Param. Tests
 * install a MeetingController through MeetingManager.setMeeting and flip the shared
 * AppUtils.settings.enabled flag. They set the flag back to false at the end so later code starts
 * with it off.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelStore;

import com.tencent.wework.multitalk.controller.VoipOnCallFragment;
import com.tencent.wework.multitalk.controller.VoipShareDocFragment;
import com.tencent.wework.multitalk.controller.meeting.MeetingInviteFragment;
import com.tencent.wework.multitalk.controller.meeting.MeetingMainFragment;
import com.tencent.wework.multitalk.controller.meeting.MeetingShareDocFragment;
import com.tencent.wework.multitalk.controller.meeting.api.CreateMeetingActivity_Param;
import com.tencent.wework.multitalk.controller.meeting.cloudmeeting.CloudMeetingMainActivity;
import com.tencent.wework.multitalk.viewmodel.VoipLayoutViewModel;
import com.tencent.weworklocal.foundation.model.pb.WwPvmerge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MeetingHelpersTest {
    @Test
    public void mapperGivesMeetingVersions() {
        MeetingClassMapper mapper = new MeetingClassMapper();
        // Each line chains setFragmentClass into mapFragmentClass. Call fragments map to their
        // meeting counterparts.
        assertEquals(MeetingMainFragment.class, mapper.setFragmentClass(VoipOnCallFragment.class).mapFragmentClass());
        assertEquals(MeetingShareDocFragment.class, mapper.setFragmentClass(VoipShareDocFragment.class).mapFragmentClass());
        // An anonymous subclass of MeetingInviteFragment maps to MeetingInviteFragment itself, and
        // MeetingFragment maps to itself.
        assertEquals(MeetingInviteFragment.class, mapper.setFragmentClass(new MeetingInviteFragment() { }.getClass()).mapFragmentClass());
        assertEquals(MeetingFragment.class, mapper.setFragmentClass(MeetingFragment.class).mapFragmentClass());
        assertTrue(mapper.isMeetingMainFragment(MeetingMainFragment.class));
        assertTrue(mapper.isMeetingShareDocFragment(MeetingShareDocFragment.class));
        assertFalse(mapper.isMeetingMainFragment(MeetingShareDocFragment.class));
    }

    @Test
    public void delayedTaskEndsMeetingOnlyWithSettingOnAndNoLayout() {
        MeetingController meeting = new MeetingController(5);
        MeetingManager.setMeeting(meeting);
        Runnable task = new MeetingMainDelayedTask(new MeetingMainFragment());
        // With the setting off, the task must leave the meeting active.
        AppUtils.settings.enabled = false;
        task.run();
        assertTrue(meeting.isActive());
        AppUtils.settings.enabled = true;
        // While a ViewModelStore holds a VoipLayoutViewModel, a run must not end the meeting.
        // After store.clear removes it, the next run must end it.
        ViewModelStore store = new ViewModelStore();
        store.put("layout", new VoipLayoutViewModel());
        task.run();
        assertTrue(meeting.isActive());
        store.clear();
        task.run();
        assertFalse(meeting.isActive());
        AppUtils.settings.enabled = false;
    }

    /**
     * Builds CloudMeetingMainActivity through setup from the intent obtainIntent gives. A non-null
     * class is passed as EXTRA_FRAGMENT_CLASS; null sends the intent without it, which the tests
     * expect to show MeetingMainFragment.
     */
    static ActivityController<CloudMeetingMainActivity> meetingScreen(Class<? extends MeetingFragment> fragmentClass) {
        Intent intent = CloudMeetingMainActivity.obtainIntent(Robolectric.buildActivity(Activity.class).get());
        return Robolectric.buildActivity(CloudMeetingMainActivity.class, fragmentClass == null ? intent
                : intent.putExtra(CloudMeetingMainActivity.EXTRA_FRAGMENT_CLASS, fragmentClass)).setup();
    }

    @Test
    public void meetingScreenInBackgroundEndsMeetingAfterDelay() {
        MeetingController meeting = new MeetingController(5);
        MeetingManager.setMeeting(meeting);
        AppUtils.settings.enabled = true;
        ActivityController<CloudMeetingMainActivity> screen = meetingScreen(null);
        assertEquals(MeetingMainFragment.class,
                screen.get().getSupportFragmentManager().findFragmentById(android.R.id.content).getClass());
        screen.pause().stop();
        // After pause and stop, 400 ms of looper time must not end the meeting, but a further 100
        // ms must, so the delay lies above 400 ms and at most 500 ms.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertTrue(meeting.isActive());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertFalse(meeting.isActive());
        AppUtils.settings.enabled = false;
    }

    @Test
    public void shareDocVideoSwitchAndMeetingToastState() {
        MeetingController meeting = new MeetingController(5);
        WwPvmerge.PVMergeMember member = new WwPvmerge.PVMergeMember();
        member.username = "Alice";
        // Member 42 is added so the event sent near the end refers to a known member.
        meeting.putMember(42L, member);
        MeetingManager.setMeeting(meeting);
        // Asking for VoipShareDocFragment must show MeetingShareDocFragment, as the mapper test
        // predicts.
        Fragment shown = meetingScreen(VoipShareDocFragment.class).get().getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertEquals(MeetingShareDocFragment.class, shown.getClass());
        MeetingShareDocFragment f = (MeetingShareDocFragment) shown;
        // Top bar button 8 toggles the video. It is shown at first, hidden after one click, and
        // the label then reads Show video.
        TextView button = MeetingShareDocFragment.getTopBarView(f).getButtonView(8);
        assertTrue(MeetingShareDocFragment.isVideoShown(f));
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(MeetingShareDocFragment.isVideoShown(f));
        assertEquals("Show video", button.getText().toString());

        // With the document view hidden, an event of type 4 for the known member, sent through the
        // meeting's toast manager, must bring the document view back to VISIBLE.
        MeetingShareDocFragment.getDocView(f).setVisibility(View.GONE);
        meeting.getToastManager().handleVoipMeetingEvent("t", 4, 0, 0, 42L);
        assertEquals(View.VISIBLE, MeetingShareDocFragment.getDocView(f).getVisibility());
    }

    @Test
    public void createMeetingParamComesBackFromParcel() {
        CreateMeetingActivity_Param param = new CreateMeetingActivity_Param();
        param.title = "Weekly";
        param.type = 5;
        param.memberVids = new long[]{1, 2};
        Parcel parcel = Parcel.obtain();
        param.writeToParcel(parcel, 0);
        // The data position is rewound to 0 after writing so createFromParcel reads from the start
        // instead of past the written data.
        parcel.setDataPosition(0);
        CreateMeetingActivity_Param back = CreateMeetingActivity_Param.CREATOR.createFromParcel(parcel);
        assertEquals("Weekly", back.title);
        assertEquals(5, back.type);
        assertArrayEquals(new long[]{1, 2}, back.memberVids);
        // newArray must return an array of the requested length.
        assertEquals(3, CreateMeetingActivity_Param.CREATOR.newArray(3).length);
    }
}
