/*
 * Every screen's creation passes through one fixed sequence of overridable hooks, and refreshView
 * is the single redraw point that initView and updateData both reach. The status bar colour is
 * remembered in statusBarColor: it turns transparent when the screen finishes and comes back in
 * onRestart. One progress dialog per screen is made on first use, shared by the showProgress
 * calls, and closed in finish.
 */
package com.tencent.wework.common.controller;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.behc.diankongtong.R;
import com.tencent.weworklocal.msg.api.ConversationID;

/**
 * Base of the screens. Creation runs initLayout (a returned view becomes the content), bindView,
 * initData (which may use the bound views) and initView; back runs onBackClick. Also a progress
 * dialog and the status bar.
 */
public class SuperActivity extends FragmentActivity {
    private static final String TAG = "SuperActivity";
    private ProgressDialog progressDialog;
    private int statusBarColor;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Portrait unless a subclass overrides isOrientationUser to return true.
        setRequestedOrientation(isOrientationUser()
                ? ActivityInfo.SCREEN_ORIENTATION_USER : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Read once here; since getTopBarBackgroundColor can be overridden, a subclass's colour is
        // what onStatusBarRestore brings back later.
        statusBarColor = getTopBarBackgroundColor();
        // null leaves the light-icon flag as it is and sets only the colour.
        adjustSystemStatusBar(null, statusBarColor);
        View view = initLayout(getLayoutInflater());
        // A null view leaves the content to the subclass, which must set it before bindView looks
        // views up.
        if (view != null) {
            setContentView(view);
        }
        bindView();
        // Runs after bindView, so overrides may use the views; they should call super so the
        // extras class loader is set.
        initData(this, null);
        initView();
    }

    /** Reads what the screen shows (intent extras...), once the views are bound. */
    public void initData(Context context, AttributeSet attrs) {
        if (getIntent().getExtras() != null) {
            // Lets the extras unparcel the app's own Parcelable classes, such as
            // TRTCShareActivity.Params, with the app's class loader.
            getIntent().setExtrasClassLoader(getClassLoader());
        }
    }

    /** The content view, or null when the screen sets it itself. */
    public View initLayout(LayoutInflater inflater) {
        return null;
    }

    /** Finds the views of the content; the base traces the step. */
    public void bindView() {
        Log.d(TAG, "bindView " + getClass().getSimpleName());
    }

    /** Fills the views. */
    public void initView() {
        refreshView();
    }

    /** Reloads the data; the base has none of its own and redraws. */
    public void updateData() {
        refreshView();
    }

    /** Redraws the content. */
    public void refreshView() {
        View content = findViewById(android.R.id.content);
        if (content != null) {
            content.invalidate();
        }
    }

    @Override
    public void onBackPressed() {
        // Routes the back key to onBackClick, so a subclass overrides one method for both the key
        // and the top bar.
        onBackClick();
    }

    /** Back from the key or the top bar: closes the screen. */
    public void onBackClick() {
        finish();
    }

    /** True when the screen turns with the device; false keeps it upright. */
    public boolean isOrientationUser() {
        return false;
    }

    /** The top bar's colour, which the status bar takes too. */
    public int getTopBarBackgroundColor() {
        return getResources().getColor(R.color.core_top_bar_background, getTheme());
    }

    public void startActivity(Class<?> screen, ConversationID conversationId) {
        startActivity(new Intent(this, screen).putExtra("conversation_id", conversationId));
    }

    /** Shows the progress dialog with the message (one at a time). */
    public void showProgress(String message) {
        // The dialog is made on first use and kept; later calls only change the message, so at
        // most one shows per screen.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(this);
            // Not cancellable by the user: it stays until dismissProgress, finishProgress or
            // finish closes it.
            progressDialog.setCancelable(false);
        }
        progressDialog.setMessage(message);
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }

    /** Shows progress on the screen, or in a dialog of its own when the context is not a SuperActivity. */
    public static ProgressDialog showProgress(Context context, String message) {
        if (context instanceof SuperActivity) {
            ((SuperActivity) context).showProgress(message);
            // Returns the screen's own dialog, which the screen still owns and closes in finish.
            return ((SuperActivity) context).progressDialog;
        }
        // Any other context gets a new dialog on every call; nothing here keeps it, so the caller
        // must dismiss it.
        return ProgressDialog.show(context, null, message);
    }

    public void dismissProgress() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void finishProgress() {
        // Does exactly what dismissProgress does.
        dismissProgress();
    }

    /**
     * Lays the window out under the status bar (immersive) with the root view padded clear of it,
     * colours the bar, then calls onStatusBarUpdate.
     */
    public void adjustSystemStatusBar(Boolean immersive, View root, int color, Boolean lightMode) {
        // null counts as false: the layout flags are cleared and the content sits below the bar.
        boolean under = Boolean.TRUE.equals(immersive);
        View decor = getWindow().getDecorView();
        int layout = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        int flags = decor.getSystemUiVisibility();
        // Only the two layout flags change; masking keeps the other system UI flags as they were.
        decor.setSystemUiVisibility(under ? flags | layout : flags & ~layout);
        if (root != null) {
            // fitsSystemWindows pads the root by the insets when the window is laid out under the
            // bar; requestApplyInsets applies the change now.
            root.setFitsSystemWindows(under);
            root.requestApplyInsets();
        }
        // Stored so onStatusBarRestore returns to this colour. lightMode is passed on as is, so
        // null keeps the current icon shade.
        statusBarColor = color;
        adjustSystemStatusBar(lightMode, color);
        onStatusBarUpdate();
    }

    /** Colours the status bar; lightMode (dark icons for a light bar) is kept when null. */
    public void adjustSystemStatusBar(Boolean lightMode, int color) {
        getWindow().setStatusBarColor(color);
        if (lightMode != null) {
            View decor = getWindow().getDecorView();
            int flags = decor.getSystemUiVisibility();
            decor.setSystemUiVisibility(lightMode ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }
    }

    /** The screen leaves: its status bar turns transparent over the screen below. */
    public void onStatusBarTransparent() {
        // Uses the two-argument form, which leaves statusBarColor untouched, so onStatusBarRestore
        // brings back the colour from before.
        adjustSystemStatusBar(null, Color.TRANSPARENT);
    }

    /** After adjustSystemStatusBar: views read the new insets. */
    public void onStatusBarUpdate() {
        getWindow().getDecorView().requestApplyInsets();
    }

    /** The screen is shown again: its status bar colour comes back. */
    public void onStatusBarRestore() {
        adjustSystemStatusBar(null, statusBarColor);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onRestart runs only when a stopped screen comes back, not on the first start, so the
        // restore pairs with a return.
        onStatusBarRestore();
    }

    @Override
    public void finish() {
        // Closes the dialog before the window goes, so it is not left attached to a finished
        // screen.
        dismissProgress();
        // Runs on every finish, including back through onBackClick.
        onStatusBarTransparent();
        super.finish();
    }
}
