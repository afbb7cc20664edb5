/*
 * Checks a web page's SSL certificate against the device's AndroidCAStore, looking for a
 * user-added CA whose subject matches the certificate's issuer.
 */
package unnamed;

import android.net.http.SslCertificate;

import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Collections;

/**
 * Certificate checks for web pages.
 */
public class CertificateUtil {
    /**
     * Whether the certificate was issued by a CA that the user installed (AndroidCAStore "user:" entries); throws
     * when it is out of its validity or not signed by that CA's key.
     */
    public static boolean isUserCertificate(SslCertificate certificate) throws Exception {
        // Without an X.509 form nothing can be checked, so the answer is false.
        X509Certificate cert = certificate.getX509Certificate();
        if (cert == null) {
            return false;
        }
        // An expired or not-yet-valid certificate throws here, before any store lookup.
        cert.checkValidity();
        KeyStore store = KeyStore.getInstance("AndroidCAStore");
        store.load(null);
        for (String alias : Collections.list(store.aliases())) {
            X509Certificate ca = (X509Certificate) store.getCertificate(alias);
            // Only the first user CA whose subject equals the issuer is tried; verify throws when
            // that CA's key did not sign the certificate, so true means a verified match, and
            // system CAs never count.
            if (alias.startsWith("user:") && ca.getSubjectX500Principal().equals(cert.getIssuerX500Principal())) {
                cert.verify(ca.getPublicKey());
                return true;
            }
        }
        return false;
    }
}
