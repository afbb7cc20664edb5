/*
 * Process-wide singleton over the current profile's ConversationService: lookups wrap core
 * Conversation objects in ItemBinder, switches are read as named conversation flags, and group
 * settings and dissolving are forwarded with the caller's callback. It also builds ContactEntry
 * values for member vids, first from the directory and, failing that, from names held in
 * UserNameCache.
 */
package unnamed;

import android.app.Activity;

import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.ConversationService;
import com.tencent.weworklocal.foundation.model.Conversation;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.msg.api.ConversationID;

/** Conversations of the core: lookups, group switches, dissolving, and contacts seen in them. */
public class ConversationManager {
    private static final ConversationManager INSTANCE = new ConversationManager();

    public interface SetNickNameCallBack {
        void onResult(int code, String message);
    }

    public interface ForbidQuitSwitchCallBack {
        void onResult(int code, String message);
    }

    public interface AllowInviteConfirmCallBack {
        void onResult(int code, String message);
    }

    public interface DropConversationCallback {
        void onResult(int code, String msg);
    }

    /** A contact with the job line to show. */
    public static final class ContactEntry {
        public final User user;
        public final String job;

        ContactEntry(User user) {
            this.user = user;
            // A null job becomes empty, so the job line never needs a null check.
            this.job = user.getJob() == null ? "" : user.getJob();
        }
    }

    public static ConversationManager getInstance() {
        return INSTANCE;
    }

    static ConversationService service() {
        // Looked up again on every call, so the service always belongs to whichever profile is
        // current.
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService();
    }

    /** Null when the core has no such conversation. */
    public ItemBinder getConversationItem(long id) {
        Conversation c = service().GetConversation(id);
        // A new ItemBinder wraps the conversation on each call.
        return c == null ? null : new ItemBinder(c);
    }

    public ItemBinder findConversationItem(ConversationID id) {
        return getConversationItem(id.getId());
    }

    /** The item only when it is a group. */
    public ItemBinder getGroupInfo(long id) {
        ItemBinder item = getConversationItem(id);
        return item != null && item.getConversation().isGroup() ? item : null;
    }

    public ConversationMember.NameResolver getMemberNameResolver(long vid) {
        return new ConversationMember.NameResolver(vid);
    }

    private boolean flag(long id, String key) {
        ItemBinder item = getConversationItem(id);
        // A conversation the core does not have reads every flag as false.
        return item != null && item.getConversation().getFlag(key);
    }

    public boolean isExternal(long id) {
        return flag(id, "external");
    }

    /** Everyone but the managers is muted. */
    public boolean isForbiddenAll(long id) {
        return flag(id, "forbidAll");
    }

    public boolean isSingleChat(long id) {
        ItemBinder item = getConversationItem(id);
        // Both a missing conversation and a group give false.
        return item != null && !item.getConversation().isGroup();
    }

    public void setOpenNickName(Conversation conv, boolean open, SetNickNameCallBack cb) {
        // The callback is bound as cb::onResult, so a null cb throws NullPointerException here
        // before the service is called; the same holds for the two setters below and for
        // dissolveConversation.
        service().SetConversationFlag(conv.getLocalId(), "openNickName", open, cb::onResult);
    }

    public void setForbidQuitRoom(Conversation conv, boolean forbid, ForbidQuitSwitchCallBack cb) {
        service().SetConversationFlag(conv.getLocalId(), "forbidQuit", forbid, cb::onResult);
    }

    public void setInviteConfirm(Conversation conv, boolean confirm, AllowInviteConfirmCallBack cb) {
        service().SetConversationFlag(conv.getLocalId(), "inviteConfirm", confirm, cb::onResult);
    }

    public void dissolveConversation(long id, DropConversationCallback cb) {
        service().DismissConversation(id, cb::onResult);
    }

    /** False, with the tip shown, when the conversation is a closed department group. */
    public static boolean checkSendAllowed(Activity activity, long id, String tip) {
        // An unknown conversation is allowed, since its closed flag reads as false.
        if (!getInstance().flag(id, "closed")) {
            return true;
        }
        ToastUtil.show(tip);
        return false;
    }

    /** The directory contact with this vid, or null. */
    public ContactEntry findContact(long vid) {
        User user = service().GetMemberUser(vid);
        return user == null ? null : new ContactEntry(user);
    }

    /** A user outside the directory known only by the name seen before, or null. */
    public ContactEntry findContactFallback(long vid) {
        String name = UserNameCache.getName(vid);
        // The User is built from the vid and the cached name, with its other text fields empty.
        return name == null ? null : new ContactEntry(new User(vid, name, "", "", 0, User.isWeixinXidUser(vid)));
    }
}
