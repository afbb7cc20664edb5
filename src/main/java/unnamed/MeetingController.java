/*
 * Base state of one meeting, extended by HostMeetingController. It has a fixed type, a member map
 * keyed by vid where putMember replaces any earlier member with the same vid, and an active flag
 * that starts true. The toast manager and the tone generator are each created on first use and
 * reused afterwards.
 */
package unnamed;

import android.media.AudioManager;
import android.media.ToneGenerator;

import com.tencent.weworklocal.foundation.model.pb.WwPvmerge;

import java.util.HashMap;
import java.util.Map;

/** One meeting: its type, its members by vid, whether it is active, its toasts and its prompt sound. */
public class MeetingController {
    private final int type;
    private final Map<Long, WwPvmerge.PVMergeMember> members = new HashMap<>();
    private boolean active = true;
    private ToneGenerator tone;
    private MeetingToastManager toastManager;

    public MeetingController(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public WwPvmerge.PVMergeMember getMember(long vid) {
        // Returns null for a vid that was never put.
        return members.get(vid);
    }

    public void putMember(long vid, WwPvmerge.PVMergeMember member) {
        members.put(vid, member);
    }

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    /** The manager that gets this meeting's events and queues its toasts. */
    public MeetingToastManager getToastManager() {
        if (toastManager == null) {
            toastManager = new MeetingToastManager();
        }
        return toastManager;
    }

    /** Plays the short prompt beep; 0 means silent. */
    public void playPromptAudio(int prompt) {
        // Returning here before the generator is created means silent prompts never create one.
        if (prompt == 0) {
            return;
        }
        if (tone == null) {
            // Plays on the voice call stream at half of full volume.
            tone = new ToneGenerator(AudioManager.STREAM_VOICE_CALL, ToneGenerator.MAX_VOLUME / 2);
        }
        // Every nonzero prompt plays the same beep for 200 ms.
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, 200);
    }
}
