package unnamed;

import android.net.http.SslCertificate;

import java.security.KeyStore;
import java.security.cert.X509Certificate;
import java.util.Collections;

/**
 * Certificate checks for web pages.
 */
public class CertificateUtil {
    /** Whether the certificate was issued by a CA that the user installed (AndroidCAStore "user:" entries). */
    public static boolean isUserCertificate(SslCertificate certificate) throws Exception {
        X509Certificate cert = certificate.getX509Certificate();
        if (cert == null) {
            return false;
        }
        KeyStore store = KeyStore.getInstance("AndroidCAStore");
        store.load(null);
        for (String alias : Collections.list(store.aliases())) {
            if (alias.startsWith("user:")
                    && ((X509Certificate) store.getCertificate(alias)).getSubjectX500Principal().equals(cert.getIssuerX500Principal())) {
                return true;
            }
        }
        return false;
    }
}
