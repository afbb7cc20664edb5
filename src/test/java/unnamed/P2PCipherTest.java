/*
 * Tests P2PCipher end to end between two users registered with a local KeyServer. setUp allows
 * alice and bob, opens AppState as each in turn and registers them. use switches the current user
 * before every call, since encrypting and decrypting act as whoever AppState has open. send seals
 * a text and checks the type of the serialized P2PMessage, and receive opens data under a given
 * incoming status. exchange chains the two, expecting status 0 from sealing and status 1 with the
 * original bytes from opening.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.trimps.islab.islabv13.keyserver.KeyServer;

@RunWith(RobolectricTestRunner.class)
public class P2PCipherTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private KeyServer server;

    @Before
    public void setUp() throws Exception {
        server = new KeyServer(ServerConfig.encryptionKey);
        ServerConfig.serverUrl = server.start();
        for (String user : new String[]{"alice", "bob"}) {
            // Each user's code is code- followed by the name, so the loop registers both users
            // before any test runs.
            server.allow(user, "code-" + user);
            use(user);
            AccountManager.requestAccountVerify(AppState.preferences.edit(), new AccountCredentials("code-" + user, user, "app"), new byte[0]);
        }
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void use(String user) {
        AppState.open(RuntimeEnvironment.getApplication(), user);
    }

    private static byte[] send(String from, String to, String text, int type) {
        use(from);
        final CryptoResult sealed = P2PCipher.encryptMessage(new CryptoResult(2, text.getBytes()), to);
        assertEquals(0, sealed.getStatus());
        assertEquals(type, MessageSerializer.deserialize(sealed.getData(), P2PMessage.class).type);
        return sealed.getData();
    }

    private static CryptoResult receive(String at, String from, int status, byte[] data) {
        use(at);
        return P2PCipher.decryptMessage(new CryptoResult(status, data), from);
    }

    private static void exchange(String from, String to, String text, int type) {
        final CryptoResult opened = receive(to, from, 0, send(from, to, text, type));
        assertEquals(1, opened.getStatus());
        assertArrayEquals(text.getBytes(), opened.getData());
    }

    @Test
    public void firstAndSecondMessagesBothWays() {
        // Only the first message between the two is type 2. The reply is already type 1, so one
        // exchange sets up the pair in both directions.
        exchange("alice", "bob", "hello bob", 2);
        exchange("bob", "alice", "hello alice", 1);
        exchange("alice", "bob", "second to bob", 1);
        exchange("bob", "alice", "second to alice", 1);
    }

    @Test
    public void errorStatusesAndReset() {
        final CryptoResult text = new CryptoResult(2, "hi".getBytes());
        use("carol");
        // An unregistered user gets 4. After only setting account_status to REGISTER_SUCCESS, the
        // result is 6, not 0.
        assertEquals(4, P2PCipher.encryptMessage(text, "bob").getStatus());
        AppState.preferences.edit().putString("account_status", "REGISTER_SUCCESS").commit();
        assertEquals(6, P2PCipher.encryptMessage(text, "bob").getStatus());
        use("alice");
        // A recipient the server does not know gives 5, and bytes that are not a serialized
        // message give -1 on receive.
        assertEquals(5, P2PCipher.encryptMessage(text, "dave").getStatus());
        assertEquals(-1, receive("bob", "alice", 0, "not a message".getBytes()).getStatus());

        exchange("alice", "bob", "one", 2);
        exchange("bob", "alice", "two", 1);
        // bob drops his keys for alice; her next message asks for a reset, after which she starts over
        assertEquals(287449600, receive("bob", "alice", 287449602, new byte[0]).getStatus());
        assertEquals(287449602, receive("bob", "alice", 0, send("alice", "bob", "three", 1)).getStatus());
        assertEquals(287449600, receive("alice", "bob", 287449602, new byte[0]).getStatus());
        exchange("alice", "bob", "four", 2);
    }

    @Test
    public void filesRoundTripAndPassThrough() throws Exception {
        // Random content makes it practically certain that the encrypted file differs from the
        // source.
        final byte[] content = CryptoUtils.generateRandomNumber(20000);
        final File source = folder.newFile();
        Files.write(source.toPath(), content);
        // Alice encrypts to bob and then to herself. The keyInfo set by encryptFiles is copied to
        // the receiving task, where decryptFiles must return 1 and restore the bytes.
        for (String to : new String[]{"bob", "alice"}) {
            use("alice");
            final EncryptedFileTask out = task(source, folder.newFile());
            assertEquals(0, P2PCipher.encryptFiles(out, to));
            assertFalse(Arrays.equals(content, Files.readAllBytes(new File(out.targetPaths.get(0)).toPath())));
            final EncryptedFileTask in = task(new File(out.targetPaths.get(0)), folder.newFile());
            in.keyInfo = out.keyInfo;
            use(to);
            assertEquals(1, P2PCipher.decryptFiles(in, "alice"));
            assertArrayEquals(content, Files.readAllBytes(new File(in.targetPaths.get(0)).toPath()));
        }
        use("carol");
        final EncryptedFileTask plain = task(source, folder.newFile());
        // A sender with no account gets status 3 and the file passes through: targetPaths becomes
        // the very list object of sourcePaths, and decryptFiles on that task still returns 1.
        plain.status = P2PCipher.encryptFiles(plain, "bob");
        assertEquals(3, plain.status);
        assertSame(plain.sourcePaths, plain.targetPaths);
        assertEquals(1, P2PCipher.decryptFiles(plain, "carol"));
    }

    /**
     * Builds a task over single-element immutable path lists; encryptFiles may replace
     * targetPaths, as the pass-through case shows.
     */
    private static EncryptedFileTask task(File source, File target) {
        final EncryptedFileTask task = new EncryptedFileTask();
        task.sourcePaths = Collections.singletonList(source.getPath());
        task.targetPaths = Collections.singletonList(target.getPath());
        return task;
    }
}
