// Stand-in for the mini-program runtime's launch callback (a host program): when the mini-program cannot
// be opened, it opens the message's web link (URL-encoded) in a browser.
package com.tencent.mm.plugin.appbrand.config;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class WebUrlFutureCallback {
    private final Activity activity;
    private final String encodedUrl;

    public WebUrlFutureCallback(Activity activity, String encodedUrl) {
        this.activity = activity;
        this.encodedUrl = encodedUrl;
    }

    public void onLaunched(boolean ok) {
        if (!ok && activity != null && !encodedUrl.isEmpty()) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Uri.decode(encodedUrl))));
        }
    }
}
