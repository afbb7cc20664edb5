/*
 * A document web view that installs its own page client while keeping the preview chrome client.
 * The client logs page start, page finish and request URLs, with timings measured from
 * DocPerfStats.startTime. It routes requests to WebResourceInterceptor when local diff is enabled
 * and lets SSL errors pass for user-installed certificates. It also drops load and HTTP errors.
 * Page start and finish don't call super, so the parent client's handling of those events does not
 * run.
 */
package com.tencent.wework.wedoc.views

import android.content.Context
import android.graphics.Bitmap
import android.os.Build
import android.util.AttributeSet
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.export.external.interfaces.WebResourceError
import com.tencent.smtt.export.external.interfaces.WebResourceRequest
import com.tencent.smtt.export.external.interfaces.WebResourceResponse
import com.tencent.smtt.sdk.WebView
import com.tencent.wework.common.views.WwWebView
import unnamed.AppConfig
import unnamed.CertificateUtil
import unnamed.DocPerfStats
import unnamed.Logger
import unnamed.WebResourceInterceptor

class TcntDocWebView(
    context: Context?, attributeSet: AttributeSet?
) : DocPreviewWebView(context, attributeSet) {

    override fun init() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Removes the bridge with that name on API 11 and above, before the clients are
            // installed.
            removeJavascriptInterface("searchBoxJavaBridge_")
        }
        webViewClient = DocWebViewClient()
        webChromeClient = DocPreviewWebView.PreviewWebChromeClient()
    }

    inner class DocWebViewClient : PreviewWebViewClient() {
        private var startTime: Long = 0
        override fun onPageStarted(webView: WebView, url: String, favicon: Bitmap?) {
            startTime = System.currentTimeMillis()
            // The logged figure is milliseconds since DocPerfStats.startTime, not since this page
            // started.
            Logger.d("TcntDocWebView", "tcntdoc page start   ", System.currentTimeMillis() - DocPerfStats.startTime)
        }

        override fun shouldInterceptRequest(
            webView: WebView,
            webResourceRequest: WebResourceRequest
        ): WebResourceResponse? {
            try {
                val uri = webResourceRequest.url.toString()
                Logger.d("TcntDocWebView", "tcntdoc request url ", uri)
                // Interception needs all three conditions: local diff on, no "ignorlocaldiff=true"
                // in the URL, and a local diff config that is not disabled. For example, a URL
                // carrying that marker returns null and is loaded by the web view itself.
                return if (AppConfig.enableLocalDiff && !uri.contains("ignorlocaldiff=true") && !AppConfig.localDiffConfig.isDisabled()) {
                    // The cast assumes the view is a WwWebView. A failed cast, or any exception
                    // from the interceptor, is caught below and also yields null.
                    WebResourceInterceptor.getInstance()
                        .interceptRequest(webView as WwWebView, webResourceRequest)
                } else null
            } catch (e: Exception) {
                Logger.e("TcntDocWebView", "shouldInterceptRequest error:", e)
            }
            return null
        }

        override fun onPageFinished(webView: WebView?, url: String?) {
            Logger.d("TcntDocWebView", "tcntdoc page finish   ", System.currentTimeMillis() - DocPerfStats.startTime)
        }

        override fun onReceivedSslError(
            webView: WebView,
            sslErrorHandler: SslErrorHandler,
            sslError: SslError
        ) {
            try {
                // Proceeds only when the host name matches and CertificateUtil reports a user
                // certificate. Any other error, or an exception while checking, falls through to
                // the parent handler.
                if (!sslError.hasError(SslError.SSL_IDMISMATCH) && CertificateUtil.isUserCertificate(sslError.certificate)) {
                    Logger.d(
                        "TcntDocWebView",
                        "onReceivedSslError use user Certificate, url: ",
                        webView.url
                    )
                    sslErrorHandler.proceed()
                    return
                }
            } catch (e: Exception) {
                Logger.e("TcntDocWebView", "error onReceivedSslError use user Certificate", e)
            }
            super.onReceivedSslError(webView, sslErrorHandler, sslError)
        }

        /**
         * An empty body that doesn't call super means failed loads get no handling here or in the
         * parent client.
         */
        override fun onReceivedError(
            webView: WebView,
            webResourceRequest: WebResourceRequest,
            webResourceError: WebResourceError
        ) {
            // No Op
        }

        /**
         * Likewise, HTTP error responses are handled neither here nor by the parent client.
         */
        override fun onReceivedHttpError(
            webView: WebView?,
            webResourceRequest: WebResourceRequest?,
            webResourceResponse: WebResourceResponse?
        ) {
            // No Op
        }
    }

    companion object
}
