// Stand-in for the mini-program runtime's handler thread helper: posts to the main looper.
package com.tencent.mm.sdk.platformtools;

import android.os.Handler;
import android.os.Looper;

public class MMHandlerThread {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void postToMainThread(Runnable r) {
        MAIN.post(r);
    }
}
