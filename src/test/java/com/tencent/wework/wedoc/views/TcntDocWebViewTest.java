package com.tencent.wework.wedoc.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.net.http.SslCertificate;
import android.webkit.CookieManager;

import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.weworklocal.foundation.logic.CoreStore;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import unnamed.AppConfig;
import unnamed.SetCookieTask;

@RunWith(RobolectricTestRunner.class)
public class TcntDocWebViewTest {
    private static final String URL = "https://doc.example.test/doc/1";
    private final TcntDocWebView webView = new TcntDocWebView(RuntimeEnvironment.getApplication(), null);
    private final List<String> ready = new ArrayList<>();

    @After
    public void tearDown() {
        AppConfig.enableLocalDiff = false;
        AppConfig.localDiffConfig.enabled = false;
        CoreStore.reset(null);
    }

    private void setCookies(SetCookieTask.DocInfo docInfo) {
        new SetCookieTask(webView, URL, docInfo, ready::add).start();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loginKeysBecomeTheDocumentCookies() {
        CookieManager.getInstance().setCookie(URL, "stale=1");
        setCookies(new SetCookieTask.DocInfo("S1", "K1"));
        String cookies = CookieManager.getInstance().getCookie(URL);
        for (String c : new String[] {"wwapp.vid=1688850000000001", "wwapp.st=5F0A3C9E71B2D4E8", "curUin=1688850000000001",
                "docsuin=1688850000000001", "tdoc_vid=1688850000000001", "docsid=S1", "tdoc_sid=S1", "docskey=K1", "tdoc_skey=K1"}) {
            assertTrue(c + " in " + cookies, cookies.contains(c));
        }
        assertTrue(!cookies.contains("stale"));
        assertEquals("S1", webView.getDocInfo().getSid());
        assertEquals("5F0A3C9E71B2D4E8", webView.getLoginSt());
        assertEquals(List.of(URL), ready);
    }

    @Test
    public void failedExchangeOnlyHandsOnTheUrl() {
        CoreStore.reset("{\"currentVid\": 1}");
        CookieManager.getInstance().setCookie(URL, "kept=1");
        setCookies(null);
        assertEquals("kept=1", CookieManager.getInstance().getCookie(URL));
        assertNull(webView.getDocInfo());
        assertEquals(List.of(URL), ready);
    }

    @Test
    public void localDiffAnswersOnlyWhenSwitchedOnAndNotOptedOut() throws Exception {
        File local = new File(webView.getContext().getCacheDir(), "localdiff/doc.example.test/doc/app.js");
        local.getParentFile().mkdirs();
        Files.writeString(local.toPath(), "local");
        WebViewClient client = (WebViewClient) webView.getWebViewClient();
        Uri uri = Uri.parse("https://doc.example.test/doc/app.js");

        assertNull(client.shouldInterceptRequest(webView, () -> uri));
        AppConfig.enableLocalDiff = true;
        assertNull(client.shouldInterceptRequest(webView, () -> uri));
        AppConfig.localDiffConfig.enabled = true;
        assertNotNull(client.shouldInterceptRequest(webView, () -> uri));
        assertNull(client.shouldInterceptRequest(webView, () -> Uri.parse(uri + "?ignorlocaldiff=true")));
        assertNull(client.shouldInterceptRequest(webView, () -> Uri.parse("https://doc.example.test/doc/none.js")));
    }

    @Test
    public void sslErrorOfAnUntrustedCertificateIsRefused() {
        List<String> calls = new ArrayList<>();
        SslCertificate cert = new SslCertificate("CN=page", "CN=unknown", new Date(), new Date());
        ((WebViewClient) webView.getWebViewClient()).onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void proceed() {
                calls.add("proceed");
            }

            @Override
            public void cancel() {
                calls.add("cancel");
            }
        }, () -> cert);
        assertEquals(List.of("cancel"), calls);
    }
}
