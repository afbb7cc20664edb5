/*
 * Callbacks a screen receives as its status bar turns transparent, is re-laid out and is restored.
 */
package unnamed;

/** Status-bar changes a screen follows: it leaves (transparent), its bar was re-laid out, it shows again. */
public interface BaseActivityCallback {
    void onStatusBarTransparent();

    void onStatusBarUpdate();

    void onStatusBarRestore();
}
