// Stands in for the vendor's native library (JNI); its random bytes come from java.security.SecureRandom.
package org.trimps.islab.islabv13.nativeInterface;

import java.security.SecureRandom;

public final class NativeMethod {
    private static final SecureRandom RANDOM = new SecureRandom();

    public static byte[] generateRandomNumber(int length) {
        final byte[] bytes = new byte[length];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
