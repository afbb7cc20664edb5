// Stand-in for the native core's common messages.
package com.tencent.weworklocal.foundation.model.pb;

public interface Common {
    class UserInfo {
        public long vid;
        public String name;
    }
}
