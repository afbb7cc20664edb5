/*
 * Process-wide map from a user's remote id to the display name last seen. Lookup callbacks fill
 * it, and readers get a name from it without making a request.
 */
package unnamed;

import com.tencent.weworklocal.foundation.model.User;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Display names of users already looked up, by vid. */
public final class UserNameCache {
    private static final Map<Long, String> NAMES = new ConcurrentHashMap<>();

    private UserNameCache() {
    }

    /** The cached name, or null when the user has not been looked up. */
    public static String getName(long vid) {
        return NAMES.get(vid);
    }

    public static void addUser(User user) {
        // A later lookup of the same user overwrites the stored name; ConcurrentHashMap throws on
        // a null display name.
        NAMES.put(user.getRemoteId(), user.getDisplayName());
    }
}
