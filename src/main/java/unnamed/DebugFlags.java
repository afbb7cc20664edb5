/*
 * Keeps named boolean switches for debug behaviour, each backed by one key in the debug_flags
 * preferences file. Other code reads a flag with get at the point of use. The debug page builds
 * one switch row per flag with switchItem, and each toggle writes straight back through set.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;

import com.tencent.wework.setting.model.SwitchDebugItem;

/**
 * Debug flags, kept in the app's preferences; each can show as a switch row.
 */
public class DebugFlags {
    /**
     * Each string is the preference key, so renaming it loses the stored value.
     */
    public static final Flag showAccountDetailInList = new Flag("showAccountDetailInList");
    public static final Flag corpModeEnabled = new Flag("corpModeEnabled");
    public static final Flag injectVConsole = new Flag("injectVConsole");
    public static final Flag uiDebugToolEnabled = new Flag("uiDebugToolEnabled");
    public static final Flag privacyApiLogEnabled = new Flag("privacyApiLogEnabled");
    public static final Flag initFilePreviewEngineOnStart = new Flag("initFilePreviewEngineOnStart");
    public static final Flag tbsTestEnv = new Flag("tbsTestEnv");
    public static final Flag pbCompare = new Flag("pbCompare");
    public static final Flag pbCompareLog = new Flag("pbCompareLog");
    public static final Flag logUploadWifiOnly = new Flag("logUploadWifiOnly");
    public static final Flag logUploadCrash = new Flag("logUploadCrash");
    public static final Flag logUploadCompress = new Flag("logUploadCompress");
    public static final Flag meetingDebugInfo = new Flag("meetingDebugInfo");
    public static final Flag meetingTcpOnly = new Flag("meetingTcpOnly");
    public static final Flag meetingAudioDump = new Flag("meetingAudioDump");
    public static final Flag meetingVideoDump = new Flag("meetingVideoDump");
    public static final Flag meetingHideWatermark = new Flag("meetingHideWatermark");
    public static final Flag testModeAutoLogin = new Flag("testModeAutoLogin");
    public static final Flag privacyLogToFile = new Flag("privacyLogToFile");

    public static class Flag {
        private final String key;

        Flag(String key) {
            this.key = key;
        }

        public Boolean get() {
            // Reads the preferences on each call, so a change takes effect at the next get; a key
            // that was never set reads as false.
            return AppUtils.appContext.getSharedPreferences("debug_flags", Context.MODE_PRIVATE).getBoolean(key, false);
        }

        public void set(Boolean value) {
            // apply changes the in-memory value at once and writes it to disk in the background.
            AppUtils.appContext.getSharedPreferences("debug_flags", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply();
        }

        /** A switch row showing this flag and setting it. */
        public SwitchDebugItem switchItem(String name) {
            // The row starts from the value at the time it is created and does not refresh if the
            // flag changes elsewhere.
            return new SwitchDebugItem(name, get()) {
                @Override
                public void onSwitchChange(Activity activity, boolean checked) {
                    set(checked);
                }
            };
        }
    }
}
