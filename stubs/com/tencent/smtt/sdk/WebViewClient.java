// Stand-in for the web view SDK's WebViewClient: an android.webkit.WebViewClient whose callbacks hand the
// SDK's own types on to the overloads below.
package com.tencent.smtt.sdk;

import android.graphics.Bitmap;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceError;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;

public class WebViewClient extends android.webkit.WebViewClient {
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    public void onPageFinished(WebView view, String url) {
    }

    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        return null;
    }

    /** Like the platform's default: refuses the page. */
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }

    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
    }

    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse response) {
    }

    @Override
    public final void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
        onPageStarted((WebView) view, url, favicon);
    }

    @Override
    public final void onPageFinished(android.webkit.WebView view, String url) {
        onPageFinished((WebView) view, url);
    }

    @Override
    public final android.webkit.WebResourceResponse shouldInterceptRequest(android.webkit.WebView view,
                                                                          android.webkit.WebResourceRequest request) {
        // The platform request also carries the method, headers and main-frame flag, but the
        // overload receives only the URL.
        return shouldInterceptRequest((WebView) view, request::getUrl);
    }

    @Override
    public final void onReceivedSslError(android.webkit.WebView view, android.webkit.SslErrorHandler handler,
                                         android.net.http.SslError error) {
        onReceivedSslError((WebView) view, new SslErrorHandler() {
            @Override
            public void proceed() {
                handler.proceed();
            }

            @Override
            public void cancel() {
                handler.cancel();
            }
        }, new SslError() {
            @Override
            public android.net.http.SslCertificate getCertificate() {
                return error.getCertificate();
            }

            @Override
            public boolean hasError(int e) {
                return error.hasError(e);
            }
        });
    }

    @Override
    public final void onReceivedError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
                                      android.webkit.WebResourceError error) {
        // The platform's WebResourceError also carries an error code, which is dropped here; only
        // the URL and the description reach the overload.
        onReceivedError((WebView) view, request::getUrl, error::getDescription);
    }

    @Override
    public final void onReceivedHttpError(android.webkit.WebView view, android.webkit.WebResourceRequest request,
                                          android.webkit.WebResourceResponse response) {
        // The platform passes the full response, but this copy keeps only mime type, encoding and
        // body, so the status code, reason phrase and headers are lost.
        onReceivedHttpError((WebView) view, request::getUrl, new WebResourceResponse(response.getMimeType(),
                response.getEncoding(), response.getData()));
    }
}
