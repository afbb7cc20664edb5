// Stand-in for the native client core's callback interface (com.tencent.weworklocal.foundation).
package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.model.User;

/** Answer of a one-user lookup: 0 and the user, or an error code and null. */
public interface IGetUserCallback {
    void onResult(int errCode, User user);
}
