/*
 * Both values are read once at class load; the key is the first 16 bytes of
 * CryptoUtils.generateHash over the secret's default-charset bytes.
 */
package unnamed;

import java.util.Arrays;

/** The key server: its address (system property keyserver.url) and the key shared with it (from keyserver.secret). */
public final class ServerConfig {
    public static String serverUrl = System.getProperty("keyserver.url", "http://203.0.113.10:65010");
    public static byte[] encryptionKey = Arrays.copyOf(CryptoUtils.generateHash(System.getProperty("keyserver.secret", "islab").getBytes()), 16);
}
