/*
 * Answers questions about one group, the one bound through bindConversation, by looking its item
 * up in ConversationManager on every call, so the answers follow live changes. One shared instance
 * holds the bound id, and bindConversation must come before the reads. When no item is found,
 * every flag reads false and the member count reads 0. setAdminManageOnly writes the flag through
 * the conversation service and reports back with the id it was sent for.
 */
package unnamed;

import com.tencent.weworklocal.msg.api.ConversationID;

/** Settings of the group whose management page is open: admin-only switch, roles, dissolving. */
public class GroupSettingManager {
    private static final GroupSettingManager INSTANCE = new GroupSettingManager();
    private long conversationId;

    /** Reply of a property change. */
    public interface UpdateConversationPropertyCallback {
        void onUpdateComplete(int reason, long updateConvId);
    }

    public static GroupSettingManager getInstance() {
        return INSTANCE;
    }

    public void bindConversation(ConversationID id) {
        // A null id binds 0.
        conversationId = id == null ? 0 : id.getId();
    }

    public long getConversationId() {
        return conversationId;
    }

    private ItemBinder item() {
        return ConversationManager.getInstance().getConversationItem(conversationId);
    }

    private boolean flag(String key) {
        ItemBinder item = item();
        // With no item the answer is false instead of a NullPointerException.
        return item != null && item.getConversation().getFlag(key);
    }

    public boolean isAdminManageOnly() {
        return flag("adminManageOnly");
    }

    public boolean isDissolveDisabled() {
        return flag("dissolveDisabled");
    }

    public boolean isDismissed() {
        return flag("dismissed");
    }

    public boolean isMultiAdmin() {
        ItemBinder item = item();
        // True when the "admins" list holds at least one vid, for example a single sub-admin.
        return item != null && item.getConversation().getVids("admins").length > 0;
    }

    public boolean isOwner() {
        ItemBinder item = item();
        return item != null && item.isOwner();
    }

    public int getMemberCount() {
        ItemBinder item = item();
        return item == null ? 0 : item.getConversation().getVids("members").length;
    }

    public void setAdminManageOnly(boolean on, UpdateConversationPropertyCallback cb) {
        // Copied before the call so the reply names the conversation that was changed, even if
        // another one is bound before the reply comes.
        long id = conversationId;
        ConversationManager.service().SetConversationFlag(id, "adminManageOnly", on, (code, msg) -> cb.onUpdateComplete(code, id));
    }
}
