// Stands in for the SaaS client core's string callback (com.tencent.wework.foundation).
package com.tencent.wework.foundation.callback;

/** Answer carrying a string: errorCode 0 on success. */
public interface ICommonStringCallback {
    void onResult(int errorCode, String data);
}
