// Stand-in for the native client core's utility calls (com.tencent.weworklocal.foundation): its log
// switch, and log upload, kept in the store's "logUploads" table (time of each upload).
package com.tencent.weworklocal.foundation.logic;

public final class Util {
    private static volatile boolean androidLogOn = true;

    public static void SetAndroidLogIsOn(boolean on) {
        androidLogOn = on;
    }

    public static boolean IsAndroidLogOn() {
        return androidLogOn;
    }

    public static void UploadLog() {
        java.util.Map<Long, String> uploads = CoreStore.get().table("logUploads");
        uploads.put(System.nanoTime(), "log");
    }
}
