/*
 * A row value for a meeting member whose fields are final, all set in the constructor: the
 * person's sort data, a status code and the display order.
 */
package unnamed;

/** A meeting member row: the person, the invite reply status and the display order. */
public class MemberItemData {

    private final SortMemberData userInfo;
    private final int status;
    private final int orderType;

    /** type is the row kind (not kept); orderType is the member's display order, larger first in a custom order. */
    public MemberItemData(SortMemberData userInfo, int status, int type, int orderType) {
        this.userInfo = userInfo;
        this.status = status;
        this.orderType = orderType;
    }

    public SortMemberData getUserInfo() {
        return userInfo;
    }

    public int getStatus() {
        return status;
    }

    public int getOrderType() {
        return orderType;
    }
}
