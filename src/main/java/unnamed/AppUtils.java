/*
 * Static helpers built on the application Context that MainApplication sets. Nearly every method
 * dereferences appContext, so none can be used before it is set. They convert sizes with the
 * display density and show or hide the soft keyboard through the input method service. They also
 * start activities from any context and hold the shared event bus and several Switches objects.
 */
package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import java.util.Collection;

/**
 * App-wide helpers: resources, sizes, soft input, starting screens, the event bus and app switches.
 * ResourceUtil and WwUtil are other names for it.
 */
public class AppUtils {
    /** The application, set by MainApplication at start. */
    public static Context appContext;
    /**
     * Three separate Switches objects, so setting a flag on one leaves the others at their
     * defaults.
     */
    public static final Switches settings = new Switches(), featureConfig = new Switches(), appState = new Switches();
    public static boolean complaintEntryEnabled;
    /** The third-party auth type the debug screen starts the auth flow with. */
    public static int authType;
    /**
     * One bus for the whole process, created with the class and handed out by getEventBus.
     */
    private static final EventBus eventBus = new EventBus();

    /** Switches read by the screens; each object keeps its own values, set by settings, debug screens or tests. */
    public static class Switches {
        public boolean enabled, mainUnitEnabled, subAdminEnabled = true, externalEnabled = true;
        public boolean isEnabled() { return enabled; }
        public boolean isDisabled() { return !enabled; }
        public boolean isMainUnitEnabled() { return mainUnitEnabled; }
        public boolean isSubAdminEnabled() { return subAdminEnabled; }
        public boolean isExternalEnabled() { return externalEnabled; }
    }

    public static String getString(int id) { return appContext.getString(id); }
    public static String getString(int id, Object... args) { return appContext.getString(id, args); }
    public static int getColor(int id) { return ContextCompat.getColor(appContext, id); }
    public static Drawable getDrawable(int id) { return ContextCompat.getDrawable(appContext, id); }

    /** The drawable, copied and tinted with color. */
    public static Drawable getTintedDrawable(int id, int color) {
        // mutate gives this drawable its own state, so the tint does not spread to other drawables
        // loaded from the same resource.
        Drawable d = getDrawable(id).mutate();
        d.setTint(color);
        return d;
    }

    /**
     * True when any bit of flag is set in value: value 0b0110 with flag 0b0010 gives true, and
     * with flag 0b1001 gives false.
     */
    public static boolean hasFlag(long value, long flag) { return (value & flag) != 0; }
    /**
     * Treats null the same as an empty collection.
     */
    public static boolean isEmpty(Collection<?> c) { return c == null || c.isEmpty(); }

    private static float density() { return appContext.getResources().getDisplayMetrics().density; }
    /**
     * Rounds by adding 0.5 before truncating: 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
     * Negative sizes are truncated toward zero instead, so they are not rounded to the nearest
     * pixel.
     */
    public static int dpToPx(float dp) { return (int) (dp * density() + 0.5f); }
    /**
     * The int overload only widens to float, so both overloads give the same result; dip2px and
     * dp2px below are the same conversion.
     */
    public static int dpToPx(int dp) { return dpToPx((float) dp); }
    public static int dip2px(float dp) { return dpToPx(dp); }
    public static int dp2px(float dp) { return dpToPx(dp); }
    /**
     * Uses scaledDensity, so the result also follows the user's font size setting.
     */
    public static int spToPx(float sp) { return (int) (sp * appContext.getResources().getDisplayMetrics().scaledDensity + 0.5f); }
    public static int getDimensionPixelSize(int id) { return appContext.getResources().getDimensionPixelSize(id); }
    public static int dimenPx(int id) { return getDimensionPixelSize(id); }
    public static int getDimenPixels(int id) { return getDimensionPixelSize(id); }
    public static float getDimension(int id) { return appContext.getResources().getDimension(id); }
    public static int getScreenHeight() { return appContext.getResources().getDisplayMetrics().heightPixels; }
    public static int getScreenWidth() { return appContext.getResources().getDisplayMetrics().widthPixels; }

    private static InputMethodManager imm() { return (InputMethodManager) appContext.getSystemService(Context.INPUT_METHOD_SERVICE); }

    public static void showSoftInput(View view) {
        // The keyboard is requested only if the view actually took focus; otherwise nothing
        // happens.
        if (view != null && view.requestFocus()) imm().showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
    }

    public static void hideSoftInput(View view) {
        // Uses the view's window token, so the view must be attached to a window; a null view is
        // ignored.
        if (view != null) imm().hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void hideSoftInput(Activity activity) {
        View focus = activity.getCurrentFocus();
        // Falls back to the decor view when nothing has focus, so the keyboard can still be hidden
        // after focus was cleared.
        hideSoftInput(focus != null ? focus : activity.getWindow().getDecorView());
    }

    /** Starts for a result from an Activity; from any other context starts in a new task. */
    public static void startActivityForResult(Context context, int requestCode, Intent intent) {
        // A non-Activity context cannot receive a result, so requestCode is dropped and
        // FLAG_ACTIVITY_NEW_TASK is added, which such a context needs to start an activity.
        if (context instanceof Activity) ((Activity) context).startActivityForResult(intent, requestCode);
        else context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** Starts the intent; false (logged) when nothing handles it. */
    public static boolean startActivitySafely(Activity activity, Intent intent) {
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException | SecurityException e) {
            Logger.w("AppUtils", "startActivitySafely", intent, e);
            return false;
        }
    }

    /** Starts the intent from the application, in a new task. */
    public static void launch(Intent intent) { appContext.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)); }

    /** Shows debug text as a toast and writes it to the log. */
    public static void showDebugText(String title, String text) {
        // Logs first, then shows the title and text on two lines in a long toast.
        Logger.d(title, text);
        ToastUtil.show(title + "\n" + text, Toast.LENGTH_LONG);
    }

    public static EventBus getEventBus() { return eventBus; }
}
