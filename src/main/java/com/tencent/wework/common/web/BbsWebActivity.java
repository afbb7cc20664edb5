/*
 * Opens a single URL in a full-screen WebView built in code. The activity finishes at once when
 * the intent has no "url" extra or an empty one.
 */
package com.tencent.wework.common.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import unnamed.AppUtils;

/** A web page inside the app: shows the URL of the extra "url"; without one it closes. */
public class BbsWebActivity extends Activity {
    public static final String EXTRA_URL = "url";

    public static void openUrl(String url) {
        AppUtils.launch(new Intent(AppUtils.appContext, BbsWebActivity.class).putExtra(EXTRA_URL, url));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String url = getIntent().getStringExtra(EXTRA_URL);
        if (TextUtils.isEmpty(url)) {
            finish();
            return;
        }
        WebView webView = new WebView(this);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        setContentView(webView);
        webView.loadUrl(url);
    }
}
