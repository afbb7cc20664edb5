/*
 * Reads deployment feature switches by key from the conversation service on every call, with
 * nothing cached.
 */
package unnamed;

/** What this deployment of the server offers. */
public class WwDeployment {
    /** Invite confirmation and member nicknames are managed in groups. */
    public static boolean isGroupManageEnabled() {
        return ConversationManager.service().GetSwitch("groupManage");
    }
}
