// Stand-in for the mini-program runtime's thread helper: runs at once on the UI thread, else posts there.
package com.tencent.mm.plugin.appbrand.util;

import android.os.Looper;

import com.tencent.mm.sdk.platformtools.MMHandlerThread;

public class ThreadUtil {
    public static void runOnUiThread(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            MMHandlerThread.postToMainThread(r);
        }
    }
}
