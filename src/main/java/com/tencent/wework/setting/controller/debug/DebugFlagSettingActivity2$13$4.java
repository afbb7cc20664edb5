package com.tencent.wework.setting.controller.debug;

import android.app.Activity;

import com.tencent.wework.setting.model.ClickDebugItem;

import unnamed.DebugUtils;

class DebugFlagSettingActivity2$13$4 extends ClickDebugItem {
    final DebugFlagSettingActivity2$13 this$1;

    DebugFlagSettingActivity2$13$4(DebugFlagSettingActivity2$13 table, String itemName) {
        this.this$1 = table;
        super(itemName);
    }

    @Override
    public void onClick(Activity activity) {
        // One item both starts and stops recording, chosen by mIsRecording. The return stops a
        // stop click from falling through and restarting the recording.
        if (this.this$1.activity.mIsRecording) {
            this.this$1.activity.stopRecord();
            DebugUtils.toast("停止录音", 0);
            return;
        }
        this.this$1.activity.startRecord();
        DebugUtils.toast("开始录音", 0);
    }
}
