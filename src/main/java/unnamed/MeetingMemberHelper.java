/*
 * Treats a member as excluded when either the invite-withdrawn bit (4) or the removed bit (8) is
 * set in its flags.
 */
package unnamed;

import com.tencent.weworklocal.foundation.model.pb.VoipConference;

/** Meeting member checks. */
public final class MeetingMemberHelper {

    private MeetingMemberHelper() {
    }

    /** A member whose invite was withdrawn or who was removed from the meeting. */
    public static boolean isExcluded(VoipConference.MeetingMember member) {
        return MeetingMemberStatus.isInviteInvalid(member) || MeetingMemberStatus.isJoinInvalid(member);
    }
}
