/*
 * Defines the debug settings tree. initDebugItems fills the static rootItems with a table, a
 * folder and five root items. pageItems walks from rootItems down a page's stored path to that
 * page's items. The table and the folder rebuild their item arrays on every getItems call, so most
 * switches start from their flag's current value; itemAfterPbCompare is the exception, built once
 * and reused. Items hold the activity or their parent container, and through it reach the
 * recording state, the MediaRecorder and the factory methods. They also read and write static
 * flags in AppConfig, DebugFlags and AppUtils.
 */
package com.tencent.wework.setting.controller.debug;

import android.app.Activity;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.util.Log;
import android.widget.Toast;

import com.tencent.proxy.ProxyNative;
import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.login.controller.LoginThirdPartAuthActivity;
import com.tencent.wework.login.controller.LoginThirdPartAuthStep2Activity;
import com.tencent.wework.multitalk.controller.meeting.cloudmeeting.CloudMeetingMainActivity;
import com.tencent.wework.setting.model.ClickDebugItem;
import com.tencent.wework.setting.model.DebugItem;
import com.tencent.wework.setting.model.DebugTable;
import com.tencent.wework.setting.model.FolderDebugItem;
import com.tencent.wework.setting.model.SwitchDebugItem;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.MessageEncryptUtil;
import com.tencent.weworklocal.foundation.logic.Util;

import java.io.File;
import java.io.IOException;

import unnamed.AppConfig;
import unnamed.AppUtils;
import unnamed.CloudIdCallback;
import unnamed.ConversationCallback;
import unnamed.CorpSession;
import unnamed.DebugFlags;
import unnamed.DebugUtils;
import unnamed.DynamicCall;
import unnamed.LocalIdCallback;
import unnamed.LogConfig;
import unnamed.LoginHelper;
import unnamed.ScreenshotUtil;
import unnamed.Sdk1Callback;
import unnamed.Sdk2Callback;
import unnamed.TbsDebug;
import unnamed.UserSession;

/**
 * The debug flag pages: a general table, the third-party encryption folder and a few items at the
 * root.
 */
public class DebugFlagSettingActivity2 extends DebugFlagActivity {
    /**
     * Static, so it outlives the activity. The push switch is seeded from it each time
     * initDebugItems builds the root items, and PushServiceSwitch writes it back. It starts false.
     */
    public static boolean pushServiceEnabled;

    /**
     * True only between a successful start in startRecord and the next stopRecord. SpeexRecordItem
     * reads it to choose which of the two a tap runs.
     */
    boolean mIsRecording;
    /**
     * Built once per initDebugItems and placed into every fresh GeneralTable array, so the same
     * item object is reused across table rebuilds.
     */
    DebugItem itemAfterPbCompare;
    /**
     * Created afresh by each startRecord and cleared by stopRecord.
     */
    private MediaRecorder recorder;

    @Override
    protected void initDebugItems() {
        // Created before rootItems, so the field is already set when GeneralTable.getItems first
        // runs.
        itemAfterPbCompare = createSwitchItem(this, "pb compare log", DebugFlags.pbCompareLog);
        // rootItems is static and is read by pageItems; array order is display order. The log and
        // push switches take their initial state from LogConfig and pushServiceEnabled now, not on
        // each page visit.
        rootItems = new DebugItem[] {
                new GeneralTable(this, "通用"),
                new ThirdEncryptFolder(this, "第三方加密"),
                new LocalToCloudIdItem(this, "本地id转云服务id"),
                new CloudToLocalIdItem(this, "云服务id转本地id"),
                new ConversationListByKeyItem(this, "按key获取会话列表"),
                new LogSwitch(this, "打开日志", LogConfig.getInstance().isConsoleEnabled()),
                new PushServiceSwitch(this, "推送服务", pushServiceEnabled)};
    }

    /** The items of the activity's page, found from the root along its folder path. */
    public static DebugItem[] pageItems(DebugFlagActivity activity) {
        // Reads only the static rootItems and the activity's stored indexes, so it serves any
        // DebugFlagActivity page.
        DebugItem[] items = rootItems;
        // getIndexes and getTableIndexes hold one entry per level below the root. Both must be at
        // least getPageIndex long, or the loop throws ArrayIndexOutOfBoundsException.
        int[] path = getIndexes(activity);
        int[] tables = getTableIndexes(activity);
        // Page index 0 skips the loop and returns rootItems; each further level descends once. For
        // example, at page index 1 with tables[0] = -1 and path[0] = 1, items becomes the items of
        // rootItems[1], the third-party encryption folder, and its four items are returned.
        for (int i = 0; i < getPageIndex(activity); i++) {
            // -1 means the level has no table. Otherwise the step first enters the DebugTable at
            // that index, and path[i] then indexes that table's items rather than the current
            // level.
            if (tables[i] != -1) {
                items = ((DebugTable) items[tables[i]]).getItems();
            }
            // Each step calls getItems again, and the folders and tables here rebuild their arrays
            // each time. An entry that is not a FolderDebugItem throws ClassCastException.
            items = ((FolderDebugItem) items[path[i]]).getItems();
        }
        return items;
    }

    /**
     * Every flag switch in the tables comes from here, so each is built by its flag's switchItem
     * with the given name.
     */
    static DebugItem createSwitchItem(DebugFlagSettingActivity2 activity, String name, DebugFlags.Flag flag) {
        return flag.switchItem(name);
    }

    /**
     * These factories are called from GeneralTable.getItems at fixed positions. Each call builds a
     * new switch for its flag, so every table rebuild gets fresh items, unlike itemAfterPbCompare.
     */
    DebugItem createItemAfterLogUpload() {
        return createSwitchItem(this, "upload log on Wi-Fi only", DebugFlags.logUploadWifiOnly);
    }

    DebugItem createSecondItemAfterLogUpload() {
        return createSwitchItem(this, "upload crash log", DebugFlags.logUploadCrash);
    }

    DebugItem createThirdItemAfterLogUpload() {
        return createSwitchItem(this, "compress uploaded log", DebugFlags.logUploadCompress);
    }

    /**
     * The five meeting switches follow the meeting entry in GeneralTable.getItems in the order of
     * these factories. Changing the order of the calls there moves them on screen.
     */
    DebugItem createItemAfterMeetingEntry() {
        return createSwitchItem(this, "meeting debug info", DebugFlags.meetingDebugInfo);
    }

    DebugItem createSecondItemAfterMeetingEntry() {
        return createSwitchItem(this, "meeting over TCP only", DebugFlags.meetingTcpOnly);
    }

    DebugItem createThirdItemAfterMeetingEntry() {
        return createSwitchItem(this, "dump meeting audio", DebugFlags.meetingAudioDump);
    }

    DebugItem createFourthItemAfterMeetingEntry() {
        return createSwitchItem(this, "dump meeting video", DebugFlags.meetingVideoDump);
    }

    DebugItem createFifthItemAfterMeetingEntry() {
        return createSwitchItem(this, "hide meeting watermark", DebugFlags.meetingHideWatermark);
    }

    /**
     * Sits directly before the test mode switch in the table.
     */
    DebugItem createItemBeforeTestMode() {
        return createSwitchItem(this, "test mode auto login", DebugFlags.testModeAutoLogin);
    }

    /**
     * Follows the privacy API log switch in the table.
     */
    DebugItem createItemAfterPrivacyLog() {
        return createSwitchItem(this, "privacy log to file", DebugFlags.privacyLogToFile);
    }

    /**
     * Fixed key, read by ConversationListByKeyItem on each click.
     */
    String getConversationListKey() {
        return "all";
    }

    /**
     * Recording and playback share this path in the app's files directory. A new recording
     * overwrites the previous one, and playback finds only the latest.
     */
    File speexFile() {
        return new File(getFilesDir(), "debug_record.ogg");
    }

    void startRecord() {
        // A new recorder for each start. Source, format, encoder and file must be set in this
        // order before prepare, as MediaRecorder requires.
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.OGG);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.OPUS);
        recorder.setOutputFile(speexFile().getPath());
        // If prepare throws an IOException, start and the flag are both skipped.
        try {
            recorder.prepare();
            recorder.start();
            // Set only after start succeeds, so a failed prepare leaves the item in its start
            // state and the next tap tries again.
            mIsRecording = true;
        } catch (IOException e) {
            DebugUtils.logEvent("record failed: " + e);
            // On failure, the native recorder is released and mIsRecording stays false.
            recorder.release();
        }
    }

    void stopRecord() {
        // Reached only while mIsRecording is true, so recorder is the one that startRecord
        // started.
        recorder.stop();
        recorder.release();
        // Dropping the reference and clearing the flag return the item to its start state for the
        // next tap.
        recorder = null;
        mIsRecording = false;
    }

    void playSpeexFile() {
        // A new player for each tap. It releases itself when playback completes, so nothing keeps
        // a reference to it.
        MediaPlayer player = new MediaPlayer();
        try {
            // A missing or unreadable recording throws IOException from setDataSource or prepare
            // and ends up in the catch below.
            player.setDataSource(speexFile().getPath());
            player.setOnCompletionListener(MediaPlayer::release);
            // The completion listener is set before start, so even a very short recording releases
            // the player.
            player.prepare();
            player.start();
        } catch (IOException e) {
            DebugUtils.toast("no recording", Toast.LENGTH_SHORT);
            // Released here because the completion listener never fires when start was not
            // reached.
            player.release();
        }
    }

    /**
     * General debug table. The array order is the display order, and activity-built entries sit
     * between the item classes, so moving one entry shifts its neighbours.
     */
    public static class GeneralTable extends DebugTable {
        /**
         * The table's own entries come from this activity's factories, and its items reach the
         * recording state through table.activity.
         */
        final DebugFlagSettingActivity2 activity;

        GeneralTable(DebugFlagSettingActivity2 debugFlagSettingActivity2, String itemName) {
            // Items built by getItems hold this table and reach the activity through it.
            this.activity = debugFlagSettingActivity2;
            super(itemName);
        }

        @Override
        public DebugItem[] getItems() {
            // A fresh array is built on each call, so every switch starts from the current flag value.
            // The screenshot switch starts as the inverse of screenshotAllowed. tbsTestEnv.get() is
            // unboxed, so a null value would throw here.
            return new DebugItem[]{new CloudLoginItem(this, "云服务登录"), new UploadLogItem(this, "上传日志到云端"), this.activity.createItemAfterLogUpload(), this.activity.createSecondItemAfterLogUpload(), this.activity.createThirdItemAfterLogUpload(), new PbCompareItem(this, "pb字段比较"), this.activity.itemAfterPbCompare, new SpeexRecordItem(this, "开始/停止录制speex文件"), new SpeexPlayItem(this, "播放speex文件"), new MeetingEntryItem(this, "会议入口"), this.activity.createItemAfterMeetingEntry(), this.activity.createSecondItemAfterMeetingEntry(), this.activity.createThirdItemAfterMeetingEntry(), this.activity.createFourthItemAfterMeetingEntry(), this.activity.createFifthItemAfterMeetingEntry(), DebugFlagSettingActivity2.createSwitchItem(this.activity, "切换帐号列表显示详细帐号信息", DebugFlags.showAccountDetailInList), new CloseProxySwitch(this, "关闭代理", AppConfig.proxyClosed), new BlockScreenshotSwitch(this, "所有页面禁止截屏", !AppConfig.screenshotAllowed), this.activity.createItemBeforeTestMode(), new TestModeSwitch(this, "测试模式", AppConfig.testMode), new WorkbenchReloadItem(this, "h5工作台重新加载数据，显示loading过程"), DebugFlagSettingActivity2.createSwitchItem(this.activity, "打开/关闭单位模式", DebugFlags.corpModeEnabled), new TestSdk1Item(this, "下载测试 sdk1"), new TestSdk2Item(this, "下载测试 sdk2"), new ComplaintEntryItem(this, "开启/关闭投诉入口"), DebugFlagSettingActivity2.createSwitchItem(this.activity, "注入H5 VConsole调试功能", DebugFlags.injectVConsole), DebugFlagSettingActivity2.createSwitchItem(this.activity, "开启ui调试工具", DebugFlags.uiDebugToolEnabled), DebugFlagSettingActivity2.createSwitchItem(this.activity, "打开隐私权限调用日志", DebugFlags.privacyApiLogEnabled), this.activity.createItemAfterPrivacyLog(), DebugFlagSettingActivity2.createSwitchItem(this.activity, "启动初始化文件预览引擎", DebugFlags.initFilePreviewEngineOnStart), new TbsTestEnvSwitch(this, "进入TBS文件预览动态拉取组件测试环境", DebugFlags.tbsTestEnv.get())};
        }
    }

    /** Cloud service login: opens the third-party auth screen for the cloud service. */
    static class CloudLoginItem extends ClickDebugItem {
        final GeneralTable table;

        CloudLoginItem(GeneralTable table, String itemName) {
            // Each item in this file stores its parent container here and hands only the display
            // name to the base item.
            this.table = table;
            super(itemName);
        }

        @Override
        public void onClick(Activity activity) {
            // Passes true as the last argument, where the step 1 entry of the encryption folder
            // passes false. Both use the stored authType and LoginHelper's key and launch from the
            // clicked activity.
            AppUtils.startActivitySafely(activity, LoginThirdPartAuthActivity.buildIntent(AppUtils.authType, LoginHelper.getAuthKey(), true));
        }
    }

    static class UploadLogItem extends ClickDebugItem {
        final GeneralTable table;

        UploadLogItem(GeneralTable table, String itemName) {
            this.table = table;
            super(itemName);
        }

        @Override
        public void onClick(Activity activity) {
            // The click event is logged only after uploadLog returns. If uploadLog throws, no event is
            // recorded.
            ILaunch.get().uploadLog();
            DebugUtils.logEvent("click");
        }
    }

    /** pb field compare: turns the comparison of pb fields on or off. */
    static class PbCompareItem extends ClickDebugItem {
        final GeneralTable table;

        PbCompareItem(GeneralTable table, String itemName) {
            this.table = table;
            super(itemName);
        }

        @Override
        public void onClick(Activity activity) {
            // Stores the negation of the current value, so each tap toggles the flag. For example,
            // off becomes on and the toast reads "pb compare on".
            boolean on = !DebugFlags.pbCompare.get();
            DebugFlags.pbCompare.set(on);
            DebugUtils.toast("pb compare " + (on ? "on" : "off"), Toast.LENGTH_SHORT);
        }
    }

    static class SpeexRecordItem extends ClickDebugItem {
        final GeneralTable table;

        SpeexRecordItem(GeneralTable table, String itemName) {
            this.table = table;
            super(itemName);
        }

        @Override
        public void onClick(Activity activity) {
            // One item both starts and stops recording, chosen by mIsRecording. The return stops a
            // stop click from falling through and restarting the recording.
            if (this.table.activity.mIsRecording) {
                this.table.activity.stopRecord();
                DebugUtils.toast("停止录音", Toast.LENGTH_SHORT);
                return;
            }
            // startRecord catches its own IOException and returns normally, so the start toast
            // appears even when recording could not begin.
            this.table.activity.startRecord();
            DebugUtils.toast("开始录音", Toast.LENGTH_SHORT);
        }
    }

    static class SpeexPlayItem extends ClickDebugItem {
        final GeneralTable table;

        SpeexPlayItem(GeneralTable table, String itemName) {
            this.table = table;
            super(itemName);
        }

        @Override
        public void onClick(Activity activity) {
            // Playback is left entirely to the activity. This item keeps no state of its own.
            this.table.activity.playSpeexFile();
        }
    }

    static class MeetingEntryItem extends ClickDebugItem {
        final GeneralTable table;

        MeetingEntryItem(GeneralTable table, String itemName) {
            this.table = table;
            super(itemName);
        }

        @Override
        public void onClick(Activity activity) {
            // The meeting intent is built from the clicked activity passed in, not from the outer
            // settings activity.
            AppUtils.launch(CloudMeetingMainActivity.obtainIntent(activity));
        }
    }

    static class CloseProxySwitch extends SwitchDebugItem {
        final GeneralTable table;

        /**
         * GeneralTable passes AppConfig.proxyClosed as checked on each build, so the switch opens
         * showing the stored state.
         */
        CloseProxySwitch(GeneralTable table, String itemName, boolean checked) {
            this.table = table;
            super(itemName, checked);
        }

        @Override
        public void onSwitchChange(Activity activity, boolean checked) {
            // Checked means the proxy is closed. ProxyNative is cleared only when closing; turning the
            // switch off only resets the flag.
            AppConfig.proxyClosed = checked;
            if (checked) {
                ProxyNative.getInstance().clear();
            }
        }
    }

    static class BlockScreenshotSwitch extends SwitchDebugItem {
        final GeneralTable table;

        BlockScreenshotSwitch(GeneralTable table, String itemName, boolean checked) {
            this.table = table;
            super(itemName, checked);
        }

        @Override
        public void onSwitchChange(Activity activity, boolean checked) {
            // Inverted: checked means screenshots are blocked, so screenshotAllowed is the negation.
            // getItems applies the same inversion for the initial state, and refresh applies the
            // change.
            AppConfig.screenshotAllowed = !checked;
            ScreenshotUtil.refresh();
        }
    }

    static class TestModeSwitch extends SwitchDebugItem {
        final GeneralTable table;

        TestModeSwitch(GeneralTable table, String itemName, boolean checked) {
            this.table = table;
            super(itemName, checked);
        }

        @Override
        public void onSwitchChange(Activity activity, boolean checked) {
            // Only the flag changes here. Code that reads testMode afterwards sees the new value.
            AppConfig.testMode = checked;
        }
    }

    static class WorkbenchReloadItem extends ClickDebugItem {
        final GeneralTable table;

        WorkbenchReloadItem(GeneralTable table, String itemName) {
            this.table = table;
            super(itemName);
        }

        @Override
        public void onClick(Activity activity) {
            // Nothing reloads here. Whatever listens for this event key does the work; the three ints
            // are zero and the payload is null.
            AppUtils.getEventBus().post("debug_show_workbench_data_loading_event", 0, 0, 0, null);
        }
    }

    public static class TestSdk1Item extends ClickDebugItem {
        final GeneralTable table;

        TestSdk1Item(GeneralTable table, String itemName) {
            this.table = table;
            super(itemName);
        }

        @Override
        public void onClick(Activity activity) {
            // Calls MySdk under key test1_dx with no arguments, and Sdk1Callback receives the outcome.
            // It differs from the sdk2 item only in key and callback.
            new DynamicCall<>("test1_dx", new Sdk1Callback(this), "com.example.testsoandjar.MySdk", new Object[0], new Class[0]).post();
        }
    }

    public static class TestSdk2Item extends ClickDebugItem {
        final GeneralTable table;

        TestSdk2Item(GeneralTable table, String itemName) {
            this.table = table;
            super(itemName);
        }

        @Override
        public void onClick(Activity activity) {
            // Same call as the sdk1 item, but with key test2_dx and Sdk2Callback. Both argument arrays
            // are empty, so nothing is passed.
            new DynamicCall<>("test2_dx", new Sdk2Callback(this), "com.example.testsoandjar.MySdk", new Object[0], new Class[0]).post();
        }
    }

    static class ComplaintEntryItem extends ClickDebugItem {
        final GeneralTable table;

        ComplaintEntryItem(GeneralTable table, String itemName) {
            this.table = table;
            super(itemName);
        }

        @Override
        public void onClick(Activity activity) {
            // Each click flips the flag. The item shows no state, so two clicks bring back the
            // starting value.
            AppUtils.complaintEntryEnabled = !AppUtils.complaintEntryEnabled;
        }
    }

    static class TbsTestEnvSwitch extends SwitchDebugItem {
        final GeneralTable table;

        TbsTestEnvSwitch(GeneralTable table, String itemName, boolean checked) {
            this.table = table;
            super(itemName, checked);
        }

        @Override
        public void onSwitchChange(Activity activity, boolean checked) {
            // The flag is stored before TBS is enabled or disabled, so it matches the switch even if
            // either call throws. getItems reads it back as the initial state.
            DebugFlags.tbsTestEnv.set(checked);
            if (checked) {
                TbsDebug.enable();
            } else {
                TbsDebug.disable();
            }
        }
    }

    /**
     * Folder of third-party encryption items. It lists two switches first, then entries that open the
     * step 1 and step 2 screens.
     */
    static class ThirdEncryptFolder extends FolderDebugItem {
        /**
         * Keeps the activity like GeneralTable does. Its items hold the folder and otherwise use
         * only static state and the clicked activity.
         */
        final DebugFlagSettingActivity2 activity;

        ThirdEncryptFolder(DebugFlagSettingActivity2 debugFlagSettingActivity2, String itemName) {
            this.activity = debugFlagSettingActivity2;
            super(itemName);
        }

        @Override
        public DebugItem[] getItems() {
            // Switch states are read from AppConfig each time the folder builds its items.
            return new DebugItem[]{new ThirdEncryptSwitch(this, "打开第三方加密", AppConfig.IS_OPEN_THIRD_ENCRYPT), new ForceThirdEncryptFailSwitch(this, "强制第三方加解密失败", AppConfig.IS_FORCE_THIRD_ENCRYPT_FALIED), new ThirdEncryptStep1Item(this, "打开第三方加密界面step1"), new ThirdEncryptStep2Item(this, "打开第三方加密界面step2")};
        }
    }

    static class ThirdEncryptSwitch extends SwitchDebugItem {
        final ThirdEncryptFolder folder;

        ThirdEncryptSwitch(ThirdEncryptFolder folder, String itemName, boolean checked) {
            this.folder = folder;
            super(itemName, checked);
        }

        @Override
        public void onSwitchChange(Activity activity, boolean checked) {
            // Keeps the AppConfig flag and MessageEncryptUtil's local switch in step. getItems reads
            // IS_OPEN_THIRD_ENCRYPT back as the switch's initial state next time.
            AppConfig.IS_OPEN_THIRD_ENCRYPT = checked;
            MessageEncryptUtil.setEncryptLocalSwitch(checked);
        }
    }

    static class ForceThirdEncryptFailSwitch extends SwitchDebugItem {
        final ThirdEncryptFolder folder;

        ForceThirdEncryptFailSwitch(ThirdEncryptFolder folder, String itemName, boolean checked) {
            this.folder = folder;
            super(itemName, checked);
        }

        @Override
        public void onSwitchChange(Activity activity, boolean checked) {
            // Same pairing for forced failure: the AppConfig flag and MessageEncryptUtil are set
            // together. The flag also seeds the switch when the folder is rebuilt.
            AppConfig.IS_FORCE_THIRD_ENCRYPT_FALIED = checked;
            MessageEncryptUtil.setForceThirdEncryptFalied(checked);
        }
    }

    static class ThirdEncryptStep1Item extends ClickDebugItem {
        final ThirdEncryptFolder folder;

        ThirdEncryptStep1Item(ThirdEncryptFolder folder, String itemName) {
            this.folder = folder;
            super(itemName);
        }

        @Override
        public void onClick(Activity activity) {
            // Opens step 1 using the stored authType and the key from LoginHelper, launched from the
            // clicked activity. false is passed as the last argument.
            AppUtils.startActivitySafely(activity, LoginThirdPartAuthActivity.buildIntent(AppUtils.authType, LoginHelper.getAuthKey(), false));
        }
    }

    static class ThirdEncryptStep2Item extends ClickDebugItem {
        final ThirdEncryptFolder folder;

        ThirdEncryptStep2Item(ThirdEncryptFolder folder, String itemName) {
            this.folder = folder;
            super(itemName);
        }

        @Override
        public void onClick(Activity activity) {
            // Opens step 2 directly with 1 and an empty string, without going through step 1.
            AppUtils.startActivitySafely(activity, LoginThirdPartAuthStep2Activity.buildIntent(activity, 1, ""));
        }
    }

    public static class LocalToCloudIdItem extends ClickDebugItem {
        final DebugFlagSettingActivity2 activity;

        LocalToCloudIdItem(DebugFlagSettingActivity2 debugFlagSettingActivity2, String itemName) {
            this.activity = debugFlagSettingActivity2;
            super(itemName);
        }

        @Override
        public void onClick(Activity activity) {
            // Passes 2 and a single-element array holding UserSession's vid. CloudIdCallback handles
            // the result; the item itself shows nothing.
            Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().ConvertCloudServiceIds(2, new long[]{UserSession.getVid()}, new CloudIdCallback(this));
        }
    }

    public static class CloudToLocalIdItem extends ClickDebugItem {
        final DebugFlagSettingActivity2 activity;

        CloudToLocalIdItem(DebugFlagSettingActivity2 debugFlagSettingActivity2, String itemName) {
            this.activity = debugFlagSettingActivity2;
            super(itemName);
        }

        @Override
        public void onClick(Activity activity) {
            // Counterpart of the cloud id item: it passes 1 instead of 2 and CorpSession's vid.
            // LocalIdCallback handles the result.
            Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().ConvertCloudServiceIds(1, new long[]{CorpSession.getVid()}, new LocalIdCallback(this));
        }
    }

    public static class ConversationListByKeyItem extends ClickDebugItem {
        final DebugFlagSettingActivity2 activity;

        ConversationListByKeyItem(DebugFlagSettingActivity2 debugFlagSettingActivity2, String itemName) {
            this.activity = debugFlagSettingActivity2;
            super(itemName);
        }

        @Override
        public void onClick(Activity activity) {
            // The key is fetched from the activity at click time, not when the item is built.
            // ConversationCallback receives the list.
            Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService().GetConversationListByKey(this.activity.getConversationListKey(), new ConversationCallback(this));
        }
    }

    static class LogSwitch extends SwitchDebugItem {
        final DebugFlagSettingActivity2 activity;

        /**
         * checked is LogConfig's console state at the moment initDebugItems built the root items;
         * later page visits do not read it again.
         */
        LogSwitch(DebugFlagSettingActivity2 debugFlagSettingActivity2, String itemName, boolean checked) {
            this.activity = debugFlagSettingActivity2;
            super(itemName, checked);
        }

        @Override
        public void onSwitchChange(Activity activity, boolean checked) {
            // Native and Java logging are switched together, and the console output follows the
            // switch.
            Util.SetAndroidLogIsOn(checked);
            LogConfig config = LogConfig.getInstance();
            config.setConsoleEnabled(checked);
            // The level depends on isDebug, not on the switch: Log.VERBOSE when isDebug is true, otherwise Log.INFO,
            // even when turning logging off.
            if (config.isDebug()) {
                config.setLevel(Log.VERBOSE);
            } else {
                config.setLevel(Log.INFO);
            }
        }
    }

    static class PushServiceSwitch extends SwitchDebugItem {
        final DebugFlagSettingActivity2 activity;

        PushServiceSwitch(DebugFlagSettingActivity2 debugFlagSettingActivity2, String itemName, boolean checked) {
            this.activity = debugFlagSettingActivity2;
            super(itemName, checked);
        }

        @Override
        public void onSwitchChange(Activity activity, boolean checked) {
            // The static flag is set before the push service starts or stops, so it matches the switch
            // even if that call throws. Both calls use the current profile's service manager.
            DebugFlagSettingActivity2.pushServiceEnabled = checked;
            if (checked) {
                Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetPushService().start();
            } else {
                Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetPushService().stop();
            }
        }
    }
}
