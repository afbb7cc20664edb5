/*
 * Keeps the current meeting controller in one static field, null until setMeeting stores one.
 */
package unnamed;

/** Holds the meeting in progress. */
public final class MeetingManager {
    private static MeetingController meeting;

    private MeetingManager() {
    }

    public static MeetingController getMeeting() {
        return meeting;
    }

    public static void setMeeting(MeetingController controller) {
        meeting = controller;
    }
}
