/*
 * Answers the notice page's questions about one group chat, named by a conversation id that all
 * callers share through the single instance. bindConversation must run first. Every query then
 * looks the conversation up again through ConversationManager, so its answers follow the latest
 * state, and an unknown conversation gives null or false.
 */
package unnamed;

import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.model.pb.WwConversation;

/** The group whose notice page is open: its notice, the current user's rights in it, notice updates. */
public class CurrentGroupManager {
    private static final CurrentGroupManager INSTANCE = new CurrentGroupManager();
    /**
     * Zero until bindConversation is called; binding another group replaces it for every caller.
     */
    private long conversationId;

    public static CurrentGroupManager getInstance() {
        return INSTANCE;
    }

    public void bindConversation(long id) {
        conversationId = id;
    }

    public long getConversationId() {
        return conversationId;
    }

    private ItemBinder item() {
        return ConversationManager.getInstance().getConversationItem(conversationId);
    }

    private boolean flag(String key) {
        ItemBinder item = item();
        // An unknown conversation counts as the flag being off.
        return item != null && item.getConversation().getFlag(key);
    }

    /** Null when the group has no notice. */
    public WwConversation.Extras.ConvNotice getNotice() {
        ItemBinder item = item();
        return item == null ? null : item.getConversation().getNotice();
    }

    public CharSequence getNoticeContent() {
        WwConversation.Extras.ConvNotice notice = getNotice();
        return notice == null ? null : notice.content;
    }

    /**
     * Looks the member up by vid through the conversation service; the bound group plays no part.
     */
    public User getUser(long vid) {
        return ConversationManager.service().GetMemberUser(vid);
    }

    public boolean isExternal() {
        return flag("external");
    }

    public boolean isOwner() {
        ItemBinder item = item();
        return item != null && item.isOwner();
    }

    /** Owner or sub-admin. */
    public boolean isManager() {
        ItemBinder item = item();
        return item != null && (item.isOwner() || item.isAdmin());
    }

    /** The group has sub-admins besides the owner. */
    public boolean hasMultipleAdmins() {
        ItemBinder item = item();
        // Counts only the admins list, so a single entry already gives true; an unknown group
        // gives false.
        return item != null && item.getConversation().getVids("admins").length > 0;
    }

    /** Only managers may edit when the group is admin-managed. */
    public boolean isNoticeReadOnly() {
        // A group that is not admin-managed is editable by everyone; in an admin-managed group, a
        // member who is neither owner nor admin gets true.
        return flag("adminManageOnly") && !isManager();
    }

    public boolean isSelfForbidden() {
        ItemBinder item = item();
        // Checks whether the current user's vid is in the group's forbidden list.
        return item != null && item.getConversation().contains("forbidden", UserSession.getVid());
    }

    public void updateNotice(String notice, NotificationUpdateCallback cb) {
        // The result arrives through cb's onResult; the notice is set on whatever conversation is
        // bound when this runs.
        ConversationManager.service().SetNotice(conversationId, notice, cb::onResult);
    }
}
