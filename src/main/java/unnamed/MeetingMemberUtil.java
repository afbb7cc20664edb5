/*
 * Decides which members of an appointment are listed. getMembers wraps the array with
 * Arrays.asList, so the list is fixed in size and writes to it go through to appoint.members.
 */
package unnamed;

import com.tencent.wework.foundation.model.pb.VoipConference;

import java.util.Arrays;
import java.util.List;

/** Member rules on the SaaS meeting model. */
public final class MeetingMemberUtil {

    private MeetingMemberUtil() {
    }

    public static List<VoipConference.MeetingMember> getMembers(VoipConference.MeetingAppoint appoint) {
        return Arrays.asList(appoint.members);
    }

    /** Everyone but the creator whose invite or join still holds. */
    public static boolean shouldShowMember(VoipConference.MeetingMember member, long creator) {
        if (member.memberVid == creator) {
            return false;
        }
        // Example: flags 5 (invited and withdrawn) give false here, and with no joined bit the
        // member is hidden; flags 3 show the member.
        boolean invited = AppUtils.hasFlag(member.memberFlag, MeetingMemberStatus.FLAG_INVITED)
                && !AppUtils.hasFlag(member.memberFlag, MeetingMemberStatus.FLAG_INVITE_WITHDRAWN);
        boolean joined = AppUtils.hasFlag(member.memberFlag, MeetingMemberStatus.FLAG_JOINED)
                && !AppUtils.hasFlag(member.memberFlag, MeetingMemberStatus.FLAG_REMOVED);
        return invited || joined;
    }
}
