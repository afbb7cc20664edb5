/*
 * Pairs a member's sort data with the group status that MembersLoadedCallback sorts on, where 16
 * comes before 17.
 */
package unnamed;

/** A member of a finished meeting and its group status (16 in the meeting, 17 did not enter). */
public class MemberStatusInfo {

    public static final int STATUS_IN_MEETING = 16;
    public static final int STATUS_DONT_ENTER = 17;

    private final SortMemberData contact;
    private final int status;

    public MemberStatusInfo(SortMemberData contact, int status) {
        this.contact = contact;
        this.status = status;
    }

    public SortMemberData getContact() {
        return contact;
    }

    public int getStatus() {
        return status;
    }
}
