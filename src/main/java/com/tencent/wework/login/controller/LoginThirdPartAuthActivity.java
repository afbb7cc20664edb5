/*
 * Builds the intent for the first third-party auth screen from the application context. It carries
 * the auth type, the auth key and the fromCloud flag as extras.
 */
package com.tencent.wework.login.controller;

import android.app.Activity;
import android.content.Intent;

import unnamed.AppUtils;

/**
 * Third-party auth, step 1: shown with the auth type and key it was asked with.
 */
public class LoginThirdPartAuthActivity extends Activity {
    public static Intent buildIntent(int authType, String authKey, boolean fromCloud) {
        return new Intent(AppUtils.appContext, LoginThirdPartAuthActivity.class).putExtra("auth_type", authType)
                .putExtra("auth_key", authKey).putExtra("from_cloud", fromCloud);
    }
}
