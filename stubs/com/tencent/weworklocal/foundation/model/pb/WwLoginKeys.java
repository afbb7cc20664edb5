// Stand-in for the native core's login-keys message.
package com.tencent.weworklocal.foundation.model.pb;

public interface WwLoginKeys {
    class LoginKeys {
        public byte[] st;
    }
}
