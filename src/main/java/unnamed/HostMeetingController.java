/*
 * Adds this device's microphone and camera state and the host's rules to MeetingController. They
 * are kept as public boolean fields that other code sets directly and the getters read back. Each
 * one is false until it is set.
 */
package unnamed;

/** A meeting joined from this device, with its own microphone and camera state and the host's rules. */
public class HostMeetingController extends MeetingController {
    public boolean micMuted, micMutedOnEnter, cameraClosed, cameraClosedOnEnter, host, micAllowed, autoMuted;

    public HostMeetingController(int type) {
        super(type);
    }

    public boolean isMicMuted() { return micMuted; }
    public boolean isMicMutedOnEnter() { return micMutedOnEnter; }
    public boolean isCameraClosed() { return cameraClosed; }
    public boolean isCameraClosedOnEnter() { return cameraClosedOnEnter; }
    public boolean isHost() { return host; }
    public boolean isMicAllowed() { return micAllowed; }
    public boolean isAutoMuted() { return autoMuted; }
}
