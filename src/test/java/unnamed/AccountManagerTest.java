/*
 * Exercises account registration against a local key server under Robolectric. Each test starts a
 * KeyServer that lets alice in with code 1234, points ServerConfig.serverUrl at it and opens
 * AppState for alice, so AccountManager.requestAccountVerify reaches that server. Results are read
 * back from the account_status preference, which register returns. Tests then swap the server, the
 * URL or AppState.keyStore to drive failure paths, and tearDown stops whichever KeyServer the
 * server field holds.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.util.Base64;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Proxy;
import java.net.InetAddress;
import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.trimps.islab.islabv13.keyserver.KeyServer;

@RunWith(RobolectricTestRunner.class)
public class AccountManagerTest {
    /**
     * The KeyServer of the current test. startServer overwrites it, so a test that restarts must
     * stop the old one first, as refusedAndMalformedAnswers does, or tearDown would leave the old
     * one running.
     */
    private KeyServer server;

    @Before
    public void setUp() throws Exception {
        // The URL must be set, and AppState opened, before any registration, because register
        // reads AppState.preferences.
        startServer(ServerConfig.encryptionKey);
        AppState.open(RuntimeEnvironment.getApplication(), "alice");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Publishes the address returned by start as the URL the client posts to, so a restart also
     * moves the client to the new server.
     */
    private void startServer(byte[] key) throws Exception {
        server = new KeyServer(key);
        server.allow("alice", "1234");
        ServerConfig.serverUrl = server.start();
    }

    /**
     * Runs one registration for alice from app with the given code, writing through an editor on
     * AppState.preferences, and returns the account_status string it leaves, or null if none was
     * written.
     */
    private static String register(String code) {
        AccountManager.requestAccountVerify(AppState.preferences.edit(), new AccountCredentials(code, "alice", "app"), new byte[0]);
        return AppState.preferences.getString("account_status", null);
    }

    @Test
    public void registerStoresStateKeysAndSignedPreKeyRow() throws Exception {
        assertEquals("REGISTER_SUCCESS", register("1234"));
        assertEquals("alice", AppState.preferences.getString("userId", null));
        assertEquals("app", AppState.preferences.getString("from", null));
        assertFalse(AppState.preferences.getString("sessionId", "").isEmpty());
        // The identity public key is kept Base64 encoded in preferences, so it is decoded before
        // use.
        final byte[] idPub = Base64.decode(AppState.preferences.getString("identityPublicKey", ""), Base64.DEFAULT);
        // the kept private key belongs to the stored public key
        final byte[] signed = CryptoUtils.sign(AppState.keyStore.getData(), "x".getBytes());
        assertTrue(CryptoUtils.verifySignature(idPub, "x".getBytes(), signed));
        // Registration must leave exactly one signedPreKey row. Its public key must be signed by
        // the identity key, and its fingerPrint column must equal CryptoUtils.generateHash of that
        // public key.
        try (Cursor c = DatabaseHelper.getInstance().getWritableDatabase().query("signedPreKey",
                new String[]{"signedPrePubKey", "signature", "fingerPrint"}, null, null, null, null, null)) {
            assertEquals(1, c.getCount());
            c.moveToFirst();
            assertTrue(CryptoUtils.verifySignature(idPub, c.getBlob(0), c.getBlob(1)));
            assertArrayEquals(CryptoUtils.generateHash(c.getBlob(0)), c.getBlob(2));
        }
    }

    @Test
    public void refusedAndMalformedAnswers() throws Exception {
        // A code the server was not told to allow yields REGISTER_FAILED, not a transport error.
        assertEquals("REGISTER_FAILED", register("0000"));
        // a server holding another key cannot open the request and answers without data
        server.stop();
        startServer(new byte[16]);
        assertEquals("SERVER_RESPONSE_ERROR", register("1234"));
    }

    /**
     * The timeout turns a registration that never returns into a test failure instead of a hung
     * run.
     */
    @Test(timeout = 30000)
    public void answerThatCannotBeReadEndsTheWait() throws Exception {
        // A plain JDK HTTP server on a loopback port chosen by the system. It answers every path
        // with status 200 and a JSON body whose data field holds characters outside the Base64
        // alphabet, so the client cannot decode the reply.
        final HttpServer bad = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        bad.createContext("/", exchange -> {
            final byte[] body = "{\"data\": \"not base64!\"}".getBytes();
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        bad.start();
        // Only the URL moves; the KeyServer from setUp keeps running until tearDown.
        ServerConfig.serverUrl = "http://" + bad.getAddress().getAddress().getHostAddress() + ":" + bad.getAddress().getPort();
        try {
            assertEquals("SERVER_RESPONSE_ERROR", register("1234"));
        } finally {
            // Stopping with no delay inside finally releases the port even when the assertion
            // fails.
            bad.stop(0);
        }
    }

    @Test
    public void keyStoreThatCannotKeepTheKeyFailsTheRegistration() {
        // a key store whose writes are refused, as on a full disk
        AppState.keyStore = new AppState.KeyStore(refusing(SharedPreferences.class));
        // The server accepts the code, but the key cannot be persisted, so the whole registration
        // must report REGISTER_FAILED.
        assertEquals("REGISTER_FAILED", register("1234"));
    }

    /**
     * Builds a dynamic proxy for an interface. edit returns a refusing Editor, commit returns
     * false, and every other call returns the proxy itself, so chained Editor calls keep working
     * while nothing is stored. A method whose return type cannot hold the proxy, such as a getter,
     * throws ClassCastException, so this proxy only suits code that writes.
     */
    private static <T> T refusing(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) ->
                method.getName().equals("edit") ? refusing(SharedPreferences.Editor.class)
                        : method.getName().equals("commit") ? Boolean.FALSE : proxy));
    }

    @Test
    public void unregisterRemovesTheAccountOnce() {
        // Unregistering an existing account returns true. The second call finds nothing left and
        // returns false.
        register("1234");
        assertTrue(AccountManager.unregisterAccount());
        assertFalse(AccountManager.unregisterAccount());
    }
}
