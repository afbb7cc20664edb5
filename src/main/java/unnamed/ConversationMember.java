/*
 * Works out how a conversation member's name is shown, preferring the group nickname over the
 * directory name.
 */
package unnamed;

import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.msg.api.ConversationID;

/** A member of a conversation. */
public class ConversationMember {
    /** Names one member the way a conversation shows it. */
    public static class NameResolver {
        private final long vid;

        public NameResolver(long vid) {
            this.vid = vid;
        }

        /** The member's group nickname when the group shows nicknames and realName is false, else the user's name. */
        public String getDisplayName(ConversationID id, boolean realName) {
            ItemBinder item = ConversationManager.getInstance().findConversationItem(id);
            // E.g. with nicknames turned on and the nick "Ann", realName false gives "Ann" and
            // realName true gives the user's display name; when the core has no user, the result
            // is an empty string.
            String nick = item == null ? null : item.getConversation().getNickName(vid);
            if (!realName && nick != null && item.isOpenNickName()) {
                return nick;
            }
            User user = ConversationManager.service().GetMemberUser(vid);
            return user == null ? "" : user.getDisplayName();
        }
    }
}
