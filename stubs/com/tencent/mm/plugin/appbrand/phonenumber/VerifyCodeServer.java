// Stand-in for the mini-program runtime's phone-number verify server: sends a random code to a number
// (kept as the text the phone would receive) and checks the code sent back. Answers on the main looper.
package com.tencent.mm.plugin.appbrand.phonenumber;

import android.os.Handler;
import android.os.Looper;

import com.tencent.mm.protocal.protobuf.CheckVerifyCodeResp;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class VerifyCodeServer {
    private static final Map<String, String> CODES = new HashMap<>();
    private static final SecureRandom RANDOM = new SecureRandom();

    public static synchronized void sendCode(String mobile) {
        CODES.put(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
    }

    /** The last code sent to the number: what its phone received. */
    public static synchronized String receivedCode(String mobile) {
        return CODES.get(mobile);
    }

    /** Answers null when no code was sent to the number (the request fails). */
    public static void checkCode(String mobile, String code, Function1<CheckVerifyCodeResp, Unit> callback) {
        String sent = receivedCode(mobile);
        CheckVerifyCodeResp resp = null;
        if (sent != null) {
            resp = new CheckVerifyCodeResp();
            resp.status = sent.equals(code) ? 1 : 0;
        }
        CheckVerifyCodeResp answer = resp;
        new Handler(Looper.getMainLooper()).post(() -> callback.invoke(answer));
    }
}
