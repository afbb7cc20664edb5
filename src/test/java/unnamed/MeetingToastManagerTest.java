/*
 * Drives MeetingToastManager with meeting events and checks the toasts it queues. setUp installs a
 * HostMeetingController holding one named member under MEMBER, then creates a fresh manager. next
 * polls the queue and formats each toast as its priority and text, so each assertion pins both the
 * polling order and the priority. ShadowToneGenerator records the tones played, which the tests
 * count.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.weworklocal.foundation.model.pb.VoipConference;
import com.tencent.weworklocal.foundation.model.pb.WwPvmerge;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToneGenerator;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MeetingToastManagerTest {
    /**
     * SELF acts as the local user, as the You texts show. MEMBER is the one member put in the
     * meeting, and UNKNOWN is a member nobody added.
     */
    static final long SELF = 1688850000000001L, MEMBER = 42L, UNKNOWN = 99L;
    HostMeetingController meeting = new HostMeetingController(5);
    MeetingToastManager manager;

    @Before
    public void setUp() {
        WwPvmerge.PVMergeMember member = new WwPvmerge.PVMergeMember();
        member.username = "Alice";
        meeting.putMember(MEMBER, member);
        MeetingManager.setMeeting(meeting);
        manager = new MeetingToastManager();
    }

    /**
     * Builds the control message carried by event type 1. Its subtype, controlType and scene
     * together choose the text.
     */
    static VoipConference.PVControlMsg control(int subtype, int controlType, int scene) {
        VoipConference.PVControlMsg msg = new VoipConference.PVControlMsg();
        msg.subtype = subtype;
        msg.controlType = controlType;
        msg.scene = scene;
        return msg;
    }

    /**
     * Returns null once the queue is empty, which the tests use to prove nothing extra was queued.
     */
    String next() {
        ToastMessage toast = manager.getToastQueue().poll();
        return toast == null ? null : toast.priority + " " + toast.text;
    }

    @Test
    public void eventsQueueTheirToastsByPriority() {
        // Seven events arrive out of order. Polling must return them highest priority first, 600
        // down to 401, and exactly one of them plays a tone.
        manager.handleVoipMeetingEvent("t", 4, 0, 0, MEMBER);
        manager.handleVoipMeetingEvent("t", 3, 1, 0, MEMBER);
        manager.handleVoipMeetingEvent("t", 6, 0, 0, MEMBER);
        manager.handleVoipMeetingEvent("t", 5, 0, 0, MEMBER);
        manager.handleVoipMeetingEvent("t", 1, 0, 0, control(1, 2, 0));
        manager.handleVoipMeetingEvent("t", 8, 0, 0, MEMBER);
        manager.handleVoipMeetingEvent("t", 5, 0, 0, SELF);
        assertEquals("600 Alice asks to control your screen", next());
        assertEquals("501 The host muted you", next());
        assertEquals("500 You are now the host", next());
        assertEquals("404 Alice joined the meeting", next());
        assertEquals("403 Alice left the meeting", next());
        assertEquals("402 Alice is now the host", next());
        assertEquals("401 Alice was removed from the meeting", next());
        assertNull(next());
        assertEquals(1, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void controlTextsFollowSubtypeRejectionAndAcceptance() {
        // Per the expected texts, for event 1 subtype 2 names the camera and 3 the microphone and
        // camera. controlType 13 turns the text into a refusal, while scene 11 with controlType 13
        // gives the acceptance text instead.
        manager.handleVoipMeetingEvent("t", 1, 0, 0, control(2, 3, 0));
        assertEquals("501 The host turned on your camera", next());
        manager.handleVoipMeetingEvent("t", 1, 0, 0, control(2, 13, 0));
        assertEquals("501 The host declined to turn on your camera", next());
        manager.handleVoipMeetingEvent("t", 1, 0, 0, control(3, 13, 0));
        assertEquals("501 The host declined to turn on your microphone and camera", next());
        manager.handleVoipMeetingEvent("t", 1, 0, 0, control(1, 13, 11));
        assertEquals("501 The host accepted your request", next());
    }

    @Test
    public void eventsThatGiveNoToast() {
        // None of these may queue a toast or play a tone: event 3 with the local user, event 5 for
        // a member not in the meeting, and control messages with these other argument and field
        // combinations.
        manager.handleVoipMeetingEvent("t", 3, 1, 0, SELF);
        manager.handleVoipMeetingEvent("t", 5, 0, 0, UNKNOWN);
        manager.handleVoipMeetingEvent("t", 1, 0, 1, control(1, 2, 0));
        manager.handleVoipMeetingEvent("t", 1, 1, 0, control(2, 4, 0));
        manager.handleVoipMeetingEvent("t", 1, 0, 0, control(0, 7, 0));
        assertEquals(0, manager.getToastQueue().size());
        assertEquals(0, ShadowToneGenerator.getPlayedTones().size());
    }

    @Test
    public void uncachedNameIsLookedUpThenCached() {
        long vid = 1688850000000004L;
        // A member whose name is not cached gets no toast at once. The toast is queued only after
        // the main looper runs the lookup, and the name is then cached, so the next event for that
        // member queues its toast immediately.
        manager.handleVoipMeetingEvent("t", 9, 0, 0, vid);
        assertEquals(0, manager.getToastQueue().size());
        ShadowLooper.idleMainLooper();
        assertEquals("600 Wang Fang stopped asking to control your screen", next());
        assertEquals("Wang Fang", UserNameCache.getName(vid));
        manager.handleVoipMeetingEvent("t", 8, 0, 0, vid);
        assertEquals("600 Wang Fang asks to control your screen", next());
    }

    @Test
    public void initVideoCloseTipComesHalfASecondLater() {
        meeting.micMuted = true;
        manager.scheduleInitVideoCloseTip();
        // The tip fires at 500 ms and not at 499; with the microphone muted, it reports joining
        // with the microphone off.
        ShadowLooper.idleMainLooper(499, TimeUnit.MILLISECONDS);
        assertEquals(0, manager.getToastQueue().size());
        ShadowLooper.idleMainLooper(1, TimeUnit.MILLISECONDS);
        assertEquals("500 You joined with microphone off", next());

        // As host with the microphone on, a different tip is queued. Once micAllowed is set, no
        // tip is queued at all.
        meeting.micMuted = false;
        meeting.host = true;
        manager.scheduleInitVideoCloseTip();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertEquals("500 Many members: you joined muted", next());
        meeting.micAllowed = true;
        manager.scheduleInitVideoCloseTip();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNull(next());
        // A meeting built with 1 instead of 5 gives no tip even with the microphone muted, so the
        // constructor value also decides whether the tip appears.
        HostMeetingController other = new HostMeetingController(1);
        other.micMuted = true;
        MeetingManager.setMeeting(other);
        manager.scheduleInitVideoCloseTip();
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        assertNull(next());
    }
}
