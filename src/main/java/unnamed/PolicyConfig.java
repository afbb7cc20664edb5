/*
 * Process-wide switches held in public static fields that any code can assign; the getters return
 * the current values. Until something assigns them, sharing, saving and in-app opening are allowed
 * and the sender device limit is off.
 */
package unnamed;

/** The corp's file policies, set by the admin console's settings. */
public class PolicyConfig {
    public static boolean senderDevLimitEnabled, shareToWechat = true, saveToLocal = true, openAttachmentInApp = true;

    public static boolean isSenderDevLimitEnabled() { return senderDevLimitEnabled; }
    public static boolean canShareToWechat() { return shareToWechat; }
    public static boolean canSaveToLocal() { return saveToLocal; }
    public static boolean canOpenAttachmentInApp() { return openAttachmentInApp; }
}
