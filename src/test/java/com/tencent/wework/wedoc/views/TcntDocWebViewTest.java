/*
 * Tests for TcntDocWebView and the web client it installs. SetCookieTask turns the current login
 * into document cookies and then hands the URL to a callback. Other tests check that local-diff
 * requests are answered from the cache only when enabled, and that SSL errors proceed only for a
 * valid page certificate signed by a user-installed CA. Each test gets a fresh web view and
 * callback list, and tearDown resets the static AppConfig flags and the CoreStore.
 */
package com.tencent.wework.wedoc.views;

import static android.net.http.SslError.SSL_EXPIRED;
import static android.net.http.SslError.SSL_IDMISMATCH;
import static android.net.http.SslError.SSL_UNTRUSTED;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.net.http.SslCertificate;
import android.webkit.CookieManager;

import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebViewClient;
import com.tencent.weworklocal.foundation.logic.CoreStore;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
    /**
     * JUnit creates the test object anew for each test, so every test gets its own view and list.
     */
    private final TcntDocWebView webView = new TcntDocWebView(RuntimeEnvironment.getApplication(), null);
    private final List<String> ready = new ArrayList<>();

    @After
    public void tearDown() {
        AppConfig.enableLocalDiff = false;
        AppConfig.localDiffConfig.enabled = false;
        CoreStore.reset(null);
    }

    private void setCookies(SetCookieTask.DocInfo docInfo) {
        // ready::add records each URL the task hands on; idling runs the completion the task
        // posts.
        new SetCookieTask(webView, URL, docInfo, ready::add).start();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void loginKeysBecomeTheDocumentCookies() {
        // The stale cookie shows that a successful exchange replaces earlier cookies for the URL.
        CookieManager.getInstance().setCookie(URL, "stale=1");
        setCookies(new SetCookieTask.DocInfo("S1", "K1"));
        String cookies = CookieManager.getInstance().getCookie(URL);
        // The vid is written under four names, and the sid and skey under two names each.
        for (String c : new String[] {"wwapp.vid=1688850000000001", "wwapp.st=5F0A3C9E71B2D4E8", "curUin=1688850000000001",
                "docsuin=1688850000000001", "tdoc_vid=1688850000000001", "docsid=S1", "tdoc_sid=S1", "docskey=K1", "tdoc_skey=K1"}) {
            assertTrue(c + " in " + cookies, cookies.contains(c));
        }
        assertFalse(cookies.contains("stale"));
        assertEquals("S1", webView.getDocInfo().getSid());
        assertEquals("5F0A3C9E71B2D4E8", webView.getLoginSt());
        // The callback runs exactly once, with the URL.
        assertEquals(List.of(URL), ready);
    }

    @Test
    public void failedExchangeOnlyHandsOnTheUrl() {
        // A store holding only a current vid makes the exchange fail: cookies are left as they
        // were, docInfo stays null, and the URL is still handed on.
        CoreStore.reset("{\"currentVid\": 1}");
        CookieManager.getInstance().setCookie(URL, "kept=1");
        setCookies(null);
        assertEquals("kept=1", CookieManager.getInstance().getCookie(URL));
        assertNull(webView.getDocInfo());
        assertEquals(List.of(URL), ready);
    }

    @Test
    public void localDiffAnswersOnlyWhenSwitchedOnAndNotOptedOut() throws Exception {
        // The local copy lives under cacheDir/localdiff, followed by the request's host and path.
        File local = new File(webView.getContext().getCacheDir(), "localdiff/doc.example.test/doc/app.js");
        local.getParentFile().mkdirs();
        Files.writeString(local.toPath(), "local");
        WebViewClient client = (WebViewClient) webView.getWebViewClient();
        Uri uri = Uri.parse("https://doc.example.test/doc/app.js");

        // Interception needs both enableLocalDiff and localDiffConfig.enabled. Even then, an
        // ignorlocaldiff=true query or a file missing from the cache gives null.
        assertNull(client.shouldInterceptRequest(webView, () -> uri));
        AppConfig.enableLocalDiff = true;
        assertNull(client.shouldInterceptRequest(webView, () -> uri));
        AppConfig.localDiffConfig.enabled = true;
        assertNotNull(client.shouldInterceptRequest(webView, () -> uri));
        assertNull(client.shouldInterceptRequest(webView, () -> Uri.parse(uri + "?ignorlocaldiff=true")));
        assertNull(client.shouldInterceptRequest(webView, () -> Uri.parse("https://doc.example.test/doc/none.js")));
    }

    private List<String> answerSslError(SslCertificate cert, Integer... errors) {
        // Records which handler method the client calls; hasError is true only for the codes
        // passed in.
        List<String> calls = new ArrayList<>();
        ((WebViewClient) webView.getWebViewClient()).onReceivedSslError(webView, new SslErrorHandler() {
            @Override
            public void proceed() {
                calls.add("proceed");
            }

            @Override
            public void cancel() {
                calls.add("cancel");
            }
        }, new SslError() {
            @Override
            public SslCertificate getCertificate() {
                return cert;
            }

            @Override
            public boolean hasError(int error) {
                return List.of(errors).contains(error);
            }
        });
        return calls;
    }

    @Test
    public void sslErrorOfAnUntrustedCertificateIsRefused() {
        // A certificate whose issuer is in no store is refused.
        SslCertificate cert = new SslCertificate("CN=page", "CN=unknown", new Date(), new Date());
        assertEquals(List.of("cancel"), answerSslError(cert, SSL_UNTRUSTED));
    }

    /** The device's CA store, which Robolectric lacks, holding the first certificate of user-ca.pem as a user-installed CA. */
    public static class UserCaStore extends KeyStoreSpi {
        /**
         * Filled only by engineLoad; the setters and delete do nothing, so the store is read-only.
         */
        private final Map<String, Certificate> entries = new HashMap<>();

        public Key engineGetKey(String alias, char[] password) { return null; }
        public Certificate[] engineGetCertificateChain(String alias) { return null; }
        public Certificate engineGetCertificate(String alias) { return entries.get(alias); }
        public Date engineGetCreationDate(String alias) { return null; }
        public void engineSetKeyEntry(String alias, Key key, char[] password, Certificate[] chain) { }
        public void engineSetKeyEntry(String alias, byte[] key, Certificate[] chain) { }
        public void engineSetCertificateEntry(String alias, Certificate cert) { }
        public void engineDeleteEntry(String alias) { }
        public Enumeration<String> engineAliases() { return Collections.enumeration(entries.keySet()); }
        public boolean engineContainsAlias(String alias) { return entries.containsKey(alias); }
        public int engineSize() { return entries.size(); }
        public boolean engineIsKeyEntry(String alias) { return false; }
        public boolean engineIsCertificateEntry(String alias) { return true; }
        public String engineGetCertificateAlias(Certificate cert) { return null; }
        public void engineStore(OutputStream out, char[] password) { }

        public void engineLoad(InputStream in, char[] password) throws IOException {
            // Loads only the first certificate of the file, the CA, under alias "user:1".
            entries.put("user:1", userCaCertificates().get(0));
        }
    }

    /** The user CA, a page certificate it signed that is valid until 2125, and one that expired in 2026. */
    private static List<X509Certificate> userCaCertificates() throws IOException {
        try (InputStream in = TcntDocWebViewTest.class.getResourceAsStream("/user-ca.pem")) {
            List<X509Certificate> certs = new ArrayList<>();
            for (Certificate cert : CertificateFactory.getInstance("X.509").generateCertificates(in)) {
                certs.add((X509Certificate) cert);
            }
            return certs;
        } catch (CertificateException e) {
            throw new IOException(e);
        }
    }

    @Test
    public void sslErrorProceedsOnlyForAValidCertificateOfAUserCaForThePage() throws Exception {
        // Registers UserCaStore as the KeyStore type AndroidCAStore so the client's lookup of that
        // store finds it; the finally block removes it so other tests do not see it.
        Security.addProvider(new Provider("UserCaStore", "1", "") {{
            put("KeyStore.AndroidCAStore", UserCaStore.class.getName());
        }});
        try {
            SslCertificate valid = new SslCertificate(userCaCertificates().get(1));
            // An untrusted-only error with a certificate chaining to the user CA proceeds; adding
            // an id mismatch or an expiry error cancels.
            assertEquals(List.of("proceed"), answerSslError(valid, SSL_UNTRUSTED));
            assertEquals(List.of("cancel"), answerSslError(valid, SSL_UNTRUSTED, SSL_IDMISMATCH));
            assertEquals(List.of("cancel"), answerSslError(new SslCertificate(userCaCertificates().get(2)), SSL_UNTRUSTED, SSL_EXPIRED));
        } finally {
            Security.removeProvider("UserCaStore");
        }
    }
}
