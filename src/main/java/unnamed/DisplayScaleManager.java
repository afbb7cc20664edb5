/*
 * Reads the system font scale afresh on every call, so changes apply without a restart; 1.0 is
 * normal size and larger values enlarge the text.
 */
package unnamed;

/** The user's display text scale, which card layouts follow. */
public final class DisplayScaleManager {
    private static final DisplayScaleManager INSTANCE = new DisplayScaleManager();

    public static DisplayScaleManager getInstance() {
        return INSTANCE;
    }

    public float getScale() {
        return AppUtils.appContext.getResources().getConfiguration().fontScale;
    }
}
