/*
 * The flags are single bits that a member's flag value combines. Each check looks at one bit only
 * and ignores whether the invited or joined bit is set; for example flags 10 (2 and 8) make
 * isJoinInvalid true.
 */
package unnamed;

import com.tencent.weworklocal.foundation.model.pb.VoipConference;

/** Member flag bits of a meeting member, and whether its invite or its join still holds. */
public final class MeetingMemberStatus {

    public static final long FLAG_INVITED = 1;
    public static final long FLAG_JOINED = 2;
    public static final long FLAG_INVITE_WITHDRAWN = 4;
    public static final long FLAG_REMOVED = 8;

    private MeetingMemberStatus() {
    }

    public static boolean isInviteInvalid(VoipConference.MeetingMember member) {
        return AppUtils.hasFlag(member.memberFlag, FLAG_INVITE_WITHDRAWN);
    }

    public static boolean isJoinInvalid(VoipConference.MeetingMember member) {
        return AppUtils.hasFlag(member.memberFlag, FLAG_REMOVED);
    }
}
