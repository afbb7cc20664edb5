package unnamed;

import com.tencent.weworklocal.foundation.model.Conversation;

/**
 * A conversation with the current user's roles and its group switches, read live from the core;
 * message rows also get it as the binder of the conversation they belong to.
 */
public class ItemBinder {
    private final Conversation conversation;

    public ItemBinder(Conversation conversation) {
        this.conversation = conversation;
    }

    public Conversation getConversation() {
        return conversation;
    }

    public boolean isOwner() {
        return conversation.getVid("owner") == UserSession.getVid();
    }

    public boolean isCreator() {
        return conversation.getVid("creator") == UserSession.getVid();
    }

    /** A sub-admin of the group. */
    public boolean isAdmin() {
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
