/*
 * Answers from AppConfig's flag on each call and keeps no state.
 */
package unnamed;

/** Whether the third-party message encryption is on. */
public class EncryptConfig {
    public static boolean IsEncryptEnable() { return AppConfig.IS_OPEN_THIRD_ENCRYPT; }
}
