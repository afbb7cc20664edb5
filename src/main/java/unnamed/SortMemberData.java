/*
 * Wraps a User and reads every value from it on each call, with nothing cached; the vid is the
 * remote id, which also decides isWechat through User.isWeixinXidUser.
 */
package unnamed;

import com.tencent.weworklocal.foundation.model.User;

/** A member row's person, read from the directory user. */
public class SortMemberData {

    private final User user;

    public SortMemberData(User user) {
        this.user = user;
    }

    public String getName() {
        return user.getDisplayName();
    }

    public long getVid() {
        return user.getRemoteId();
    }

    public String getHeadUrl() {
        return user.getHeadUrl();
    }

    public String getMainUnitName() {
        return user.getMainUnitName();
    }

    public String getCorpName() {
        return user.getCorpName();
    }

    public boolean isWechat() {
        return User.isWeixinXidUser(user.getRemoteId());
    }
}
