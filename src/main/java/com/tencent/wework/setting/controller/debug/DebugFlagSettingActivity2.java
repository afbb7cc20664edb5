package com.tencent.wework.setting.controller.debug;

import android.media.MediaPlayer;
import android.media.MediaRecorder;

import com.tencent.wework.setting.model.DebugItem;
import com.tencent.wework.setting.model.DebugTable;
import com.tencent.wework.setting.model.FolderDebugItem;

import java.io.File;
import java.io.IOException;

import unnamed.DebugFlags;
import unnamed.DebugUtils;
import unnamed.LogConfig;

/**
 * The debug flag pages: a general table, the third-party encryption folder and a few items at the
 * root. Declares no nested or anonymous classes: javac would number them like the $13..$19 files.
 */
public class DebugFlagSettingActivity2 extends DebugFlagActivity {
    public static boolean pushServiceEnabled;

    boolean mIsRecording;
    DebugItem itemAfterPbCompare;
    private MediaRecorder recorder;

    @Override
    protected void initDebugItems() {
        itemAfterPbCompare = access$30500(this, "pb compare log", DebugFlags.pbCompareLog);
        rootItems = new DebugItem[] {
                new DebugFlagSettingActivity2$13(this, "通用"),
                new DebugFlagSettingActivity2$14(this, "第三方加密"),
                new DebugFlagSettingActivity2$15(this, "本地id转云服务id"),
                new DebugFlagSettingActivity2$16(this, "云服务id转本地id"),
                new DebugFlagSettingActivity2$17(this, "按key获取会话列表"),
                new DebugFlagSettingActivity2$18(this, "打开日志", LogConfig.getInstance().isConsoleEnabled()),
                new DebugFlagSettingActivity2$19(this, "推送服务", pushServiceEnabled)};
    }

    /** The items of the activity's page, found from the root along its folder path. */
    public static DebugItem[] pageItems(DebugFlagActivity activity) {
        DebugItem[] items = rootItems;
        int[] path = getIndexes(activity);
        int[] tables = getTableIndexes(activity);
        for (int i = 0; i < getPageIndex(activity); i++) {
            if (tables[i] != -1) {
                items = ((DebugTable) items[tables[i]]).getItems();
            }
            items = ((FolderDebugItem) items[path[i]]).getItems();
        }
        return items;
    }

    static DebugItem access$30500(DebugFlagSettingActivity2 activity, String name, DebugFlags.Flag flag) {
        return flag.switchItem(name);
    }

    DebugItem createItemAfterLogUpload() {
        return access$30500(this, "upload log on Wi-Fi only", DebugFlags.logUploadWifiOnly);
    }

    DebugItem createSecondItemAfterLogUpload() {
        return access$30500(this, "upload crash log", DebugFlags.logUploadCrash);
    }

    DebugItem createThirdItemAfterLogUpload() {
        return access$30500(this, "compress uploaded log", DebugFlags.logUploadCompress);
    }

    DebugItem createItemAfterMeetingEntry() {
        return access$30500(this, "meeting debug info", DebugFlags.meetingDebugInfo);
    }

    DebugItem createSecondItemAfterMeetingEntry() {
        return access$30500(this, "meeting over TCP only", DebugFlags.meetingTcpOnly);
    }

    DebugItem createThirdItemAfterMeetingEntry() {
        return access$30500(this, "dump meeting audio", DebugFlags.meetingAudioDump);
    }

    DebugItem createFourthItemAfterMeetingEntry() {
        return access$30500(this, "dump meeting video", DebugFlags.meetingVideoDump);
    }

    DebugItem createFifthItemAfterMeetingEntry() {
        return access$30500(this, "hide meeting watermark", DebugFlags.meetingHideWatermark);
    }

    DebugItem createItemBeforeTestMode() {
        return access$30500(this, "test mode auto login", DebugFlags.testModeAutoLogin);
    }

    DebugItem createItemAfterPrivacyLog() {
        return access$30500(this, "privacy log to file", DebugFlags.privacyLogToFile);
    }

    String getConversationListKey() {
        return "all";
    }

    File speexFile() {
        return new File(getFilesDir(), "debug_record.ogg");
    }

    void startRecord() {
        recorder = new MediaRecorder();
        recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
        recorder.setOutputFormat(MediaRecorder.OutputFormat.OGG);
        recorder.setAudioEncoder(MediaRecorder.AudioEncoder.OPUS);
        recorder.setOutputFile(speexFile().getPath());
        try {
            recorder.prepare();
            recorder.start();
            mIsRecording = true;
        } catch (IOException e) {
            DebugUtils.logEvent("record failed: " + e);
            recorder.release();
        }
    }

    void stopRecord() {
        recorder.stop();
        recorder.release();
        recorder = null;
        mIsRecording = false;
    }

    void playSpeexFile() {
        MediaPlayer player = new MediaPlayer();
        try {
            player.setDataSource(speexFile().getPath());
            player.setOnCompletionListener(MediaPlayer::release);
            player.prepare();
            player.start();
        } catch (IOException e) {
            DebugUtils.toast("no recording", 0);
            player.release();
        }
    }
}
