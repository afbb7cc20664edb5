/*
 * Creates an object of a named class from a per-key jar on a new background thread and posts
 * either the object or the error to the main thread. A missing jar is downloaded first. If no jar
 * file exists afterwards, the app's own class loader is used, so the class must then be on the
 * app's class path.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.example.testsoandjar.TestSdkServer;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

/**
 * Creates an object of a class from a downloaded SDK (files/dynamic/KEY.jar, downloaded when missing, or the
 * app's own class path) on a background thread, and hands it or the failure to the callback on the main thread.
 */
public class DynamicCall<T> {
    public interface Callback<T> {
        void onResult(T result, Throwable error);
    }

    private final String key;
    private final Callback<T> callback;
    private final String className;
    private final Object[] args;
    private final Class<?>[] types;

    public DynamicCall(String key, Callback<T> callback, String className, Object[] args, Class<?>[] types) {
        this.key = key;
        this.callback = callback;
        this.className = className;
        this.args = args;
        this.types = types;
    }

    public void post() {
        new Thread(() -> {
            T result = null;
            Throwable error = null;
            try {
                File jar = new File(AppUtils.appContext.getFilesDir(), "dynamic/" + key + ".jar");
                if (!jar.isFile()) {
                    // A download that leaves no file falls through to the parent loader below; a
                    // download that throws ends in the error path.
                    TestSdkServer.download(key, jar);
                }
                ClassLoader parent = DynamicCall.class.getClassLoader();
                // Makes a new URLClassLoader on every call, so each post loads the jar's classes
                // again.
                ClassLoader loader = jar.isFile() ? new URLClassLoader(new URL[] {jar.toURI().toURL()}, parent) : parent;
                @SuppressWarnings("unchecked")
                T made = (T) Class.forName(className, true, loader).getConstructor(types).newInstance(args);
                result = made;
            } catch (Throwable e) {
                error = e;
            }
            T r = result;
            Throwable err = error;
            // Exactly one of r and err is set, because result is assigned only after newInstance
            // succeeds.
            new Handler(Looper.getMainLooper()).post(() -> callback.onResult(r, err));
        }, "DynamicCall-" + key).start();
    }
}
