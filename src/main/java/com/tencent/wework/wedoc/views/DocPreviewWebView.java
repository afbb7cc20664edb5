/*
 * Web view for document preview: the XML constructor turns on JavaScript and installs the preview
 * clients, and each loadUrl stamps DocPerfStats.startTime before loading. bindDocInfo keeps the
 * session and st for later readers through the two getters.
 */
package com.tencent.wework.wedoc.views;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.wework.common.views.WwWebView;

import unnamed.DocPerfStats;
import unnamed.SetCookieTask;

/**
 * Web view that previews a document: init() sets its clients; loading a URL starts the page timing.
 */
public class DocPreviewWebView extends WwWebView {
    private SetCookieTask.DocInfo docInfo;
    private String loginSt;

    public DocPreviewWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        init();
    }

    /**
     * Public, so calling it again replaces both clients with new preview clients.
     */
    public void init() {
        setWebViewClient(new PreviewWebViewClient());
        setWebChromeClient(new PreviewWebChromeClient());
    }

    @Override
    public void loadUrl(String url) {
        // Set before the super call so the timing starts before loading; it is a shared static, so
        // the last view to load overwrites it.
        DocPerfStats.startTime = System.currentTimeMillis();
        super.loadUrl(url);
    }

    /** The document's session and the login ticket its pages were opened with. */
    public void bindDocInfo(SetCookieTask.DocInfo docInfo, String st) {
        this.docInfo = docInfo;
        this.loginSt = st;
    }

    public SetCookieTask.DocInfo getDocInfo() {
        return docInfo;
    }

    public String getLoginSt() {
        return loginSt;
    }

    public static class PreviewWebViewClient extends WebViewClient {
    }

    public static class PreviewWebChromeClient extends WebChromeClient {
    }
}
