package com.tencent.wework.setting.controller.debug;

import android.app.Activity;

import com.tencent.wework.setting.model.SwitchDebugItem;
import com.tencent.weworklocal.foundation.logic.Util;

import unnamed.LogConfig;

class DebugFlagSettingActivity2$18 extends SwitchDebugItem {
    final DebugFlagSettingActivity2 activity;

    DebugFlagSettingActivity2$18(DebugFlagSettingActivity2 debugFlagSettingActivity2, String itemName, boolean checked) {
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
        // The level depends on isDebug, not on the switch: 2 when isDebug is true, otherwise 4,
        // even when turning logging off.
        if (config.isDebug()) {
            config.setLevel(2);
        } else {
            config.setLevel(4);
        }
    }
}
