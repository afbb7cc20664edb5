package com.tencent.wework.launch.api;

import com.tencent.weworklocal.foundation.logic.Util;

/**
 * App launch services.
 */
public interface ILaunch {
    /** Sends the app's log to the server. */
    void uploadLog();

    static ILaunch get() {
        // Each call returns a new lambda whose uploadLog forwards to Util.UploadLog.
        return Util::UploadLog;
    }
}
