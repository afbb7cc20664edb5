/*
 * A single shared instance checks whether the chat app's package is installed, using the context
 * MainApplication stores, and hands it a file through a send intent.
 */
package com.behc.diankongtong.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.io.File;

import unnamed.AppUtils;

/** Shares files to the external chat app, when it is installed. */
public class WXSDKEngine {
    public static final String APP_PACKAGE = "com.tencent.mm";
    private static final WXSDKEngine instance = new WXSDKEngine();

    public static WXSDKEngine getInstance() { return instance; }

    public boolean isAvailable() {
        try {
            // Any installed version counts, since flags 0 asks for nothing more; an absent package
            // throws NameNotFoundException, which becomes false.
            AppUtils.appContext.getPackageManager().getPackageInfo(APP_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Sends the file to the app; false when it is not installed or the file is missing. */
    public boolean shareFile(Activity activity, String path, String name, String sizeText, int iconRes, boolean timeline, Object callback) {
        // The checks run in this order, so a null activity or path returns false before the file
        // system is touched; a path to a directory also fails isFile.
        if (activity == null || !isAvailable() || path == null || !new File(path).isFile()) return false;
        // setPackage limits the send to that one app; the title and the size text travel as extras
        // next to the file's URI.
        activity.startActivity(new Intent(Intent.ACTION_SEND).setPackage(APP_PACKAGE).setType("*/*")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path))).putExtra(Intent.EXTRA_TITLE, name).putExtra(Intent.EXTRA_TEXT, sizeText));
        return true;
    }
}
