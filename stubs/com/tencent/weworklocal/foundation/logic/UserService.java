// Stand-in for the native client core's user service (com.tencent.weworklocal.foundation).
package com.tencent.weworklocal.foundation.logic;

import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.model.User;

import java.util.ArrayList;
import java.util.List;

/** Looks users up in the store's directory; answers on the main looper. */
public final class UserService {
    /** Error code when some of the ids are not in the directory. */
    public static final int ERROR_NOT_FOUND = 1;

    public void GetUserByIds(long[] vids, IGetUserByIdCallback callback) {
        CoreStore store = CoreStore.get();
        List<User> found = new ArrayList<>();
        for (long vid : vids) {
            User user = store.users.get(vid);
            if (user != null) {
                found.add(user);
            }
        }
        User[] users = found.toArray(new User[0]);
        int code = users.length == vids.length ? 0 : ERROR_NOT_FOUND;
        CoreStore.post(() -> callback.onResult(code, users));
    }
}
