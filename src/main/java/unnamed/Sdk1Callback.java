/*
 * Toasts the item's name with the loaded result, or with "failed, " and the error when one is
 * given.
 */
package unnamed;

import android.widget.Toast;

import com.tencent.wework.setting.controller.debug.DebugFlagSettingActivity2.TestSdk1Item;

/** Result of the test SDK 1 download: shows what was loaded or why not. */
public class Sdk1Callback implements DynamicCall.Callback<Object> {
    private final TestSdk1Item item;

    public Sdk1Callback(TestSdk1Item item) {
        this.item = item;
    }

    @Override
    public void onResult(Object result, Throwable error) {
        // The error decides the branch; a null result with no error prints as "null".
        DebugUtils.toast(item.mName + ": " + (error == null ? result : "failed, " + error), Toast.LENGTH_SHORT);
    }
}
