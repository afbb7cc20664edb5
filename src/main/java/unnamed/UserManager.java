/*
 * Static entry points for user lookups that all end in one call on the current profile's user
 * service. The set and single-id variants first turn their input into a long array. The
 * single-user variants wrap the callback so that the array answer becomes one user.
 */
package unnamed;

import com.google.common.primitives.Longs;
import com.tencent.wework.contact.model.UserSceneType;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.callback.IGetUserCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.model.User;

import java.util.Set;

/**
 * Looks users up through the core's user service; answers arrive on the main looper. The scene
 * arguments tell the server why a lookup happens; the directory answers the same for all.
 */
public final class UserManager {
    private UserManager() {
    }

    public static void getUsersByIds(long[] vids, IGetUserByIdCallback callback) {
        // The current profile is read at call time, so a lookup made after a profile switch goes
        // to the new profile's service.
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                .GetUserService().GetUserByIds(vids, callback);
    }

    public static void loadUsers(Set<Long> vids, IGetUserByIdCallback callback) {
        // Longs.toArray copies the boxed ids into a new array in the set's iteration order.
        getUsersByIds(Longs.toArray(vids), callback);
    }

    public static void getUserByIdWithScene(long[] vids, int scene, long sceneId, IGetUserByIdCallback callback) {
        getUsersByIds(vids, callback);
    }

    public static void getUserByIdWithScene(long vid, int scene, long sceneId, IGetUserCallback callback) {
        getUser(vid, callback);
    }

    public static void getUserByIdWithConversation(long vid, long conversationId, IGetUserCallback callback) {
        getUser(vid, callback);
    }

    /** Reads the user again from the server, for the fields a list row does not carry. */
    public static void fetchUserDetail(User user, UserSceneType scene, IGetUserCallback callback) {
        // The only thing read from the given user is its remote id.
        getUser(user.getRemoteId(), callback);
    }

    private static void getUser(long vid, IGetUserCallback callback) {
        // Example: a lookup for one vid that answers [u] gives onResult(code, u), and an empty
        // answer gives onResult(code, null).
        getUsersByIds(new long[]{vid}, (code, users) -> callback.onResult(code, users.length > 0 ? users[0] : null));
    }
}
