/*
 * Robolectric tests for the debug flag settings screen. Folders are new instances of the same
 * activity: the root page starts with no intent and each folder is reached through index extras.
 * Every row either runs an action or flips a static flag. Rows are found by walking the view tree
 * for a CommonItemView whose first child shows the exact label, and flip clicks the first
 * CompoundButton inside that row. Because the flags are static and outlive a test, resetFlags
 * restores them after each one.
 */
package com.tencent.wework.setting.controller.debug;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.tencent.proxy.ProxyNative;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.login.controller.LoginThirdPartAuthStep2Activity;
import com.tencent.wework.setting.views.CommonItemView;
import com.tencent.wework.setting.views.CommonTableView;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.MessageEncryptUtil;
import com.tencent.weworklocal.foundation.logic.Util;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.DebugFlags;
import unnamed.DebugUtils;
import unnamed.LogConfig;

@RunWith(RobolectricTestRunner.class)
public class DebugFlagSettingActivity2Test {

    @After
    public void resetFlags() {
        // The chained assignment sets all three flags to false.
        AppConfig.IS_OPEN_THIRD_ENCRYPT = AppConfig.IS_FORCE_THIRD_ENCRYPT_FALIED = AppConfig.proxyClosed = false;
        AppConfig.screenshotAllowed = true;
        DebugFlagSettingActivity2.pushServiceEnabled = false;
        // Logging is turned back on as well, so a test that switched it off does not silence later
        // ones.
        LogConfig.getInstance().setConsoleEnabled(true);
        LogConfig.getInstance().setLevel(Log.VERBOSE);
        Util.SetAndroidLogIsOn(true);
    }

    private static DebugFlagSettingActivity2 start(Intent intent) {
        // A null intent opens the root page.
        return Robolectric.buildActivity(DebugFlagSettingActivity2.class, intent).setup().get();
    }

    /**
     * Searches depth first and returns the first match in pre-order, or null. A view matches when
     * it has the wanted type and, if text is given, it is a ViewGroup whose child 0 is a TextView
     * with exactly that text.
     */
    private static <T extends View> T find(View view, Class<T> type, String text) {
        if (type.isInstance(view) && (text == null || view instanceof ViewGroup && ((ViewGroup) view).getChildAt(0) instanceof TextView
                && text.equals(((TextView) ((ViewGroup) view).getChildAt(0)).getText().toString()))) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static CommonItemView row(Activity page, String name) {
        CommonItemView row = find(page.getWindow().getDecorView(), CommonItemView.class, name);
        // The label is the failure message, so a missing row is named in the report.
        assertNotNull(name, row);
        return row;
    }

    private static void flip(Activity page, String name) {
        // Throws a NullPointerException if the row holds no CompoundButton.
        find(row(page, name), CompoundButton.class, null).performClick();
    }

    @Test
    public void rootPageOpensTheEncryptionFolderWhoseSwitchesSetTheirFlags() {
        DebugFlagSettingActivity2 root = start(null);
        CommonTableView table = find(root.getWindow().getDecorView(), CommonTableView.class, null);
        // The table's first child is a section header, and the count of 32 includes headers as
        // well as rows.
        assertEquals("通用", ((TextView) table.getChildAt(0)).getText().toString());
        assertEquals(32, table.getChildCount());

        row(root, "第三方加密").performClick();
        Intent next = shadowOf(root).getNextStartedActivity();
        // The folder's path travels as index arrays plus a page index, and starting the activity
        // with this intent shows that folder.
        assertArrayEquals(new int[] {1}, next.getIntArrayExtra("key_intent_index"));
        assertArrayEquals(new int[] {-1}, next.getIntArrayExtra("key_intent_table_index"));
        assertEquals(1, next.getIntExtra("key_intent_page_index", 0));

        DebugFlagSettingActivity2 folder = start(next);
        TopBarView bar = folder.findViewById(com.tencent.wework.setting.R.id.top_bar_view);
        assertEquals("第三方加密", bar.getButtonView(2).getText().toString());
        flip(folder, "打开第三方加密");
        // Each switch sets the AppConfig flag and also changes what MessageEncryptUtil reports.
        assertTrue(AppConfig.IS_OPEN_THIRD_ENCRYPT && MessageEncryptUtil.isEncryptLocal());
        flip(folder, "强制第三方加解密失败");
        assertTrue(AppConfig.IS_FORCE_THIRD_ENCRYPT_FALIED && MessageEncryptUtil.isForceThirdEncryptFailed());
        // A fresh instance shows the switch checked, so the page reads switch state from the flag
        // rather than keeping it itself.
        assertTrue(start(next).findViewById(com.tencent.wework.setting.R.id.top_bar_view) != null
                && find(row(start(next), "打开第三方加密"), CompoundButton.class, null).isChecked());

        row(folder, "打开第三方加密界面step2").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(LoginThirdPartAuthStep2Activity.class.getName(),
                shadowOf(folder).getNextStartedActivity().getComponent().getClassName());
        // Button view 1 of the top bar finishes the folder.
        bar.getButtonView(1).performClick();
        assertTrue(folder.isFinishing());
    }

    @Test
    public void tableRowsRunTheirActionsAndFlagSwitches() {
        DebugFlagSettingActivity2 root = start(null);
        // resetFlags does not restore this flag, so the test records it and only checks that one
        // click toggles it.
        boolean complaint = AppUtils.complaintEntryEnabled;
        row(root, "开启/关闭投诉入口").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(!complaint, AppUtils.complaintEntryEnabled);

        // A route is seeded so that closing the proxy can be seen to clear the routes.
        ProxyNative.getInstance().setRoute("doc.example.test", "127.0.0.1:8888");
        flip(root, "关闭代理");
        assertTrue(AppConfig.proxyClosed && ProxyNative.getInstance().getRoutes().isEmpty());

        flip(root, "所有页面禁止截屏");
        assertFalse(AppConfig.screenshotAllowed);
        // The switch applies FLAG_SECURE to the current window immediately.
        assertTrue((root.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);

        // The same row starts and then stops recording; only the start shows a toast here.
        row(root, "开始/停止录制speex文件").performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(root.mIsRecording);
        assertEquals("开始录音", ShadowToast.getTextOfLatestToast());
        row(root, "开始/停止录制speex文件").performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(root.mIsRecording);

        flip(root, "打开/关闭单位模式");
        assertTrue(DebugFlags.corpModeEnabled.get());
        // A new root instance shows the switch checked, because it reads the static flag.
        assertTrue(find(row(start(null), "打开/关闭单位模式"), CompoundButton.class, null).isChecked());

    }

    @Test
    public void rootItemsReachTheCore() {
        DebugFlagSettingActivity2 root = start(null);
        // Turning on the flag also starts the push service of the current profile.
        flip(root, "推送服务");
        assertTrue(DebugFlagSettingActivity2.pushServiceEnabled);
        assertTrue(Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetPushService().isRunning());

        row(root, "本地id转云服务id").performClick();
        ShadowLooper.idleMainLooper();
        ShadowLooper.idleMainLooper();
        // The toast is the failure message, and only its prefix is checked.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().startsWith("本地id转云服务id: ["));
        row(root, "云服务id转本地id").performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("云服务id转本地id: [80000001]", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void logLinesFollowTheLogSwitch() {
        DebugFlagSettingActivity2 root = start(null);
        // Logging starts on after resetFlags, so the first flip turns it off and the second turns
        // it back on.
        flip(root, "打开日志");
        DebugUtils.logEvent("while off");
        flip(root, "打开日志");
        DebugUtils.logEvent("while on");
        // Only the line logged while the switch was on reaches the DebugFlag tag.
        assertEquals("[while on]", ShadowLog.getLogsForTag("DebugFlag").stream().map(l -> l.msg).toList().toString());
    }

    @Test
    public void testSdkItemsShowTheDownloadedSdk() throws InterruptedException {
        DebugFlagSettingActivity2 root = start(null);
        // Each download finishes on another thread, so the loop polls up to 200 times at 50 ms,
        // about ten seconds, idling the main looper so the posted toast can show.
        for (int n = 1; n <= 2; n++) {
            String text = "下载测试 sdk" + n + ": MySdk from test" + n + "_dx.jar";
            row(root, "下载测试 sdk" + n).performClick();
            for (int i = 0; i < 200 && !text.equals(ShadowToast.getTextOfLatestToast()); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            // Checked again after the loop so a timeout fails with the last toast shown.
            assertEquals(text, ShadowToast.getTextOfLatestToast());
        }
    }
}
