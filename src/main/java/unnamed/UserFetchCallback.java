/*
 * Result callback for the user lookup behind a mini-program message row. Every returned user is
 * put into the shared name cache, and then the row is told whether the lookup succeeded.
 */
package unnamed;

import com.tencent.wework.msg.views.MessageListAppBrandBaseItemView;
import com.tencent.weworklocal.foundation.callback.IGetUserByIdCallback;
import com.tencent.weworklocal.foundation.model.User;

/** The sender of a mini-program row: caches the name and marks the row's sender as loaded. */
public class UserFetchCallback implements IGetUserByIdCallback {
    private final MessageListAppBrandBaseItemView view;

    public UserFetchCallback(MessageListAppBrandBaseItemView view) {
        this.view = view;
    }

    @Override
    public void onResult(int errorCode, User[] users) {
        for (User user : users) {
            UserNameCache.addUser(user);
        }
        // The row counts as loaded only for error code 0 with at least one user returned; a
        // success that returns no users counts as not loaded.
        MessageListAppBrandBaseItemView.setLoaded(view, errorCode == 0 && users.length > 0);
    }
}
