package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelStore;

import com.tencent.wework.multitalk.controller.VoipOnCallFragment;
import com.tencent.wework.multitalk.controller.VoipShareDocFragment;
import com.tencent.wework.multitalk.controller.meeting.MeetingInviteFragment;
import com.tencent.wework.multitalk.controller.meeting.MeetingMainFragment;
import com.tencent.wework.multitalk.controller.meeting.MeetingShareDocFragment;
import com.tencent.wework.multitalk.controller.meeting.api.CreateMeetingActivity_Param;
import com.tencent.wework.multitalk.viewmodel.VoipLayoutViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MeetingHelpersTest {
    @Test
    public void mapperGivesMeetingVersions() {
        MeetingClassMapper mapper = new MeetingClassMapper();
        assertEquals(MeetingMainFragment.class, mapper.setFragmentClass(VoipOnCallFragment.class).mapFragmentClass());
        assertEquals(MeetingShareDocFragment.class, mapper.setFragmentClass(VoipShareDocFragment.class).mapFragmentClass());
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
        AppUtils.settings.enabled = false;
        task.run();
        assertTrue(meeting.isActive());
        AppUtils.settings.enabled = true;
        ViewModelStore store = new ViewModelStore();
        store.put("layout", new VoipLayoutViewModel());
        task.run();
        assertTrue(meeting.isActive());
        store.clear();
        task.run();
        assertFalse(meeting.isActive());
        AppUtils.settings.enabled = false;
    }

    @Test
    public void shareDocVideoSwitchAndToastState() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MeetingShareDocFragment f = new MeetingShareDocFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        View button = MeetingShareDocFragment.getTopBarView(f).getButtonView(8);
        assertTrue(MeetingShareDocFragment.isVideoShown(f));
        button.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(MeetingShareDocFragment.isVideoShown(f));
        assertEquals("Show video", ((android.widget.TextView) button).getText().toString());

        ToastMessage.ToastQueue queue = new ToastMessage.ToastQueue();
        queue.setStateListener(new ShareDocStateListener(f));
        MeetingShareDocFragment.getDocView(f).setVisibility(View.GONE);
        queue.add(new ToastMessage());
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
        parcel.setDataPosition(0);
        CreateMeetingActivity_Param back = CreateMeetingActivity_Param.CREATOR.createFromParcel(parcel);
        assertEquals("Weekly", back.title);
        assertEquals(5, back.type);
        assertArrayEquals(new long[]{1, 2}, back.memberVids);
        assertEquals(3, CreateMeetingActivity_Param.CREATOR.newArray(3).length);
    }
}
