package com.tencent.wework.setting.controller.debug;

import android.app.Activity;

import com.tencent.wework.setting.model.SwitchDebugItem;
import com.tencent.weworklocal.foundation.logic.MessageEncryptUtil;

import unnamed.AppConfig;

class DebugFlagSettingActivity2$14$1 extends SwitchDebugItem {
    final DebugFlagSettingActivity2$14 this$1;

    DebugFlagSettingActivity2$14$1(DebugFlagSettingActivity2$14 folder, String itemName, boolean checked) {
        this.this$1 = folder;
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
