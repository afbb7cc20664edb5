/*
 * Runs once per process before any screen is created. It stores the application context in
 * AppUtils, opens the "account" state and registers the app with ScreenshotUtil.
 */
package com.behc.diankongtong;

import android.app.Application;

/**
 * The app's Application: sets up at start what the screens read.
 */
public class MainApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        unnamed.AppUtils.appContext = this;
        unnamed.AppState.open(this, "account");
        unnamed.ScreenshotUtil.register(this);
    }
}
