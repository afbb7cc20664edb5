// Stand-in for the native client core's callback interface (com.tencent.weworklocal.foundation).
package com.tencent.weworklocal.foundation.callback;

import com.tencent.weworklocal.foundation.model.User;

/** Answer of a lookup by ids: the users found, with 0 when every id was found. */
public interface IGetUserByIdCallback {
    void onResult(int errorCode, User[] users);
}
