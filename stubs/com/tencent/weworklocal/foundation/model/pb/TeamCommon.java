// Stands in for the native core's team messages (only the application record of an approval card).
package com.tencent.weworklocal.foundation.model.pb;

public final class TeamCommon {
    private TeamCommon() {
    }

    /** An application to approve; status: -1 none, 1 waiting, 2 accepted, 3 rejected, 5 expired. */
    public static final class ApplicationRecord {
        public int status;
    }
}
