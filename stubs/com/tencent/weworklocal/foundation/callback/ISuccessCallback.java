// Stand-in for the native client core's callback interface (com.tencent.weworklocal.foundation).
package com.tencent.weworklocal.foundation.callback;

/** Answer of a write: 0 on success, else an error code. */
public interface ISuccessCallback {
    void onResult(int errorCode);
}
