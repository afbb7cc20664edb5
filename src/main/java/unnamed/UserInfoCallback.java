/*
 * Adapts a user lookup result to a plain string callback, calling it once per result. A successful
 * lookup passes the display name on and a failed one passes an empty string. The second
 * constructor wraps a RepeatedCardCallback.
 */
package unnamed;

import android.text.TextUtils;

import com.tencent.wework.namecard.controller.NameCardEditActivity;
import com.tencent.weworklocal.foundation.callback.IGetUserCallback;
import com.tencent.weworklocal.foundation.model.BusinessCard;
import com.tencent.weworklocal.foundation.model.User;

/**
 * 在异步方法中会使用
 */
public final class UserInfoCallback implements IGetUserCallback {
    UserInfoCallback(Callback callback) {
        this.callback = callback;
    }

    public UserInfoCallback(NameCardEditActivity activity, BusinessCard card) {
        this(new RepeatedCardCallback(activity, card));
    }

    @Override
    public void onResult(int errCode, User user) {
        if (errCode == 0 && user != null) {
            String displayName = user.getDisplayName();

            // 将用户信息添加到缓存
            if (!TextUtils.isEmpty(displayName)) {
                // Only users with a non-empty name are cached, but the name is passed on either
                // way.
                UserNameCache.addUser(user);
            }

            this.callback.call(displayName);
        } else {
            this.callback.call("");
        }
    }

    final Callback callback;
}
