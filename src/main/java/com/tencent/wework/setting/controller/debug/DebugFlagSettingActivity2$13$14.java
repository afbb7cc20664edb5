package com.tencent.wework.setting.controller.debug;

import android.app.Activity;

import com.tencent.wework.setting.model.SwitchDebugItem;

import unnamed.DebugFlags;
import unnamed.TbsDebug;

class DebugFlagSettingActivity2$13$14 extends SwitchDebugItem {
    final DebugFlagSettingActivity2$13 this$1;

    DebugFlagSettingActivity2$13$14(DebugFlagSettingActivity2$13 table, String itemName, boolean checked) {
        this.this$1 = table;
        super(itemName, checked);
    }

    @Override
    public void onSwitchChange(Activity activity, boolean checked) {
        // The flag is stored before TBS is enabled or disabled, so it matches the switch even if
        // either call throws. getItems reads it back as the initial state.
        DebugFlags.tbsTestEnv.set(Boolean.valueOf(checked));
        if (checked) {
            TbsDebug.enable();
        } else {
            TbsDebug.disable();
        }
    }
}
