/*
 * Asks the conversation service for the server's "forbidQuit" switch on every call; nothing is
 * cached.
 */
package unnamed;

/** Group features the server turns on or off. */
public class GroupFeatureSwitch {
    /** The forbid-quit switch is offered. */
    public static boolean isForbidQuitEnabled() {
        return ConversationManager.service().GetSwitch("forbidQuit");
    }
}
