// Stands in for the maker's UI library status-bar helper.
package com.tencent.qmui.util;

import android.app.Activity;
import android.view.View;

/** Status bar helpers. */
public final class QMUIStatusBarHelper {
    private QMUIStatusBarHelper() {
    }

    /** Light mode: dark status-bar icons over a light top bar. Returns whether it was applied. */
    public static boolean v(Activity activity) {
        if (activity == null || activity.getWindow() == null) return false;
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        return true;
    }
}
