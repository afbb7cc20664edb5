/*
 * Wraps a Conversation and reads the current user's roles and the group switches from it on every
 * call, with no caching. Roles come from comparing the conversation's vids with
 * UserSession.getVid(), and switches from its flags. It also carries an optional MessageRouter so
 * rows of the conversation's message list can pass menu actions up. Until setMessageRouter is
 * called, route reports that nothing is listening.
 */
package unnamed;

import com.tencent.wework.msg.model.MessageItem;
import com.tencent.weworklocal.foundation.model.Conversation;

/**
 * A conversation with the current user's roles and its group switches, read live from the core;
 * message rows also get it as the binder of the conversation they belong to.
 */
public class ItemBinder {
    /**
     * The codes a row passes to route, and from there to MessageRouter.onMessageAction.
     */
    public static final int ACTION_FORWARD = 1, ACTION_REVOKE = 2, ACTION_MORE = 3, ACTION_DELETE = 4;

    /** The message list behind the rows: does what a row's menu asks (an ACTION_ value) for a message. */
    public interface MessageRouter {
        void onMessageAction(int action, MessageItem item);
    }

    private final Conversation conversation;
    private MessageRouter router;

    public ItemBinder(Conversation conversation) {
        this.conversation = conversation;
    }

    public void setMessageRouter(MessageRouter router) {
        this.router = router;
    }

    /** Hands a row's menu action to the list; false when no list listens. */
    public boolean route(int action, MessageItem item) {
        if (router == null) {
            return false;
        }
        // The router is called on the caller's thread before true is returned.
        router.onMessageAction(action, item);
        return true;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public boolean isOwner() {
        // Owner and creator are read from separate vids, so a user may be either, both or neither.
        return conversation.getVid("owner") == UserSession.getVid();
    }

    public boolean isCreator() {
        return conversation.getVid("creator") == UserSession.getVid();
    }

    /** A sub-admin of the group. */
    public boolean isAdmin() {
        // True when the user's vid is in the "admins" list.
        return conversation.contains("admins", UserSession.getVid());
    }

    public boolean isOpenNickName() {
        return conversation.getFlag("openNickName");
    }

    public boolean isForbidQuitRoom() {
        return conversation.getFlag("forbidQuit");
    }

    public boolean isInviteConfirm() {
        return conversation.getFlag("inviteConfirm");
    }

    /** External groups: admins may edit the notice. */
    public boolean isEditableByAdmins() {
        return conversation.getFlag("editableByAdmins");
    }
}
