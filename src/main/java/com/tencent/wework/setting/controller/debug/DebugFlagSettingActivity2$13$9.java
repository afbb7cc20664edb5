package com.tencent.wework.setting.controller.debug;

import android.app.Activity;

import com.tencent.wework.setting.model.SwitchDebugItem;

import unnamed.AppConfig;

class DebugFlagSettingActivity2$13$9 extends SwitchDebugItem {
    final DebugFlagSettingActivity2$13 this$1;

    DebugFlagSettingActivity2$13$9(DebugFlagSettingActivity2$13 table, String itemName, boolean checked) {
        this.this$1 = table;
        super(itemName, checked);
    }

    @Override
    public void onSwitchChange(Activity activity, boolean checked) {
        // Only the flag changes here. Code that reads testMode afterwards sees the new value.
        AppConfig.testMode = checked;
    }
}
