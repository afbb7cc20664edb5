// Stand-in for the web view SDK's SslError: hands on to android.net.http.SslError.
package com.tencent.smtt.export.external.interfaces;

import android.net.http.SslCertificate;

public interface SslError {
    int SSL_IDMISMATCH = android.net.http.SslError.SSL_IDMISMATCH;

    SslCertificate getCertificate();

    boolean hasError(int error);
}
