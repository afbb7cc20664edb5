/*
 * Sends POST requests through one shared OkHttpClient, either queued with a Callback or blocking
 * until the body is read as a string.
 */
package unnamed;

import java.io.IOException;

import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/** Posts to the key server with OkHttp. */
public final class HttpClient {
    /**
     * One client serves all calls, so they share OkHttp's connection pool and threads.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    public static void postAsync(String url, RequestBody body, Callback callback) {
        // enqueue returns at once, and the callback runs later on an OkHttp worker thread.
        CLIENT.newCall(new Request.Builder().url(url).post(body).build()).enqueue(callback);
    }

    /** The answer's body, or null when the post fails. */
    public static String postSync(String url, RequestBody body) {
        // Blocks the calling thread; try-with-resources closes the response once the body has been
        // read.
        try (Response response = CLIENT.newCall(new Request.Builder().url(url).post(body).build()).execute()) {
            return response.body().string();
        } catch (IOException e) {
            return null;
        }
    }
}
