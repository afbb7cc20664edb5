/*
 * Builds the intent for the second auth screen from the calling activity, carrying the step number
 * and the auth code.
 */
package com.tencent.wework.login.controller;

import android.app.Activity;
import android.content.Intent;

/**
 * Third-party auth, step 2.
 */
public class LoginThirdPartAuthStep2Activity extends Activity {
    public static Intent buildIntent(Activity activity, int step, String authCode) {
        return new Intent(activity, LoginThirdPartAuthStep2Activity.class).putExtra("step", step).putExtra("auth_code", authCode);
    }
}
