// Stand-in for the native client core's message encryption switches (com.tencent.weworklocal.foundation).
package com.tencent.weworklocal.foundation.logic;

public final class MessageEncryptUtil {
    private static volatile boolean encryptLocal;
    private static volatile boolean forceThirdEncryptFailed;

    public static void setEncryptLocalSwitch(boolean on) {
        encryptLocal = on;
    }

    public static boolean isEncryptLocal() {
        return encryptLocal;
    }

    public static void setForceThirdEncryptFalied(boolean on) {
        forceThirdEncryptFailed = on;
    }

    public static boolean isForceThirdEncryptFailed() {
        return forceThirdEncryptFailed;
    }
}
