package com.tencent.wework.setting.controller.debug;

import android.app.Activity;

import com.tencent.wework.setting.model.ClickDebugItem;

import unnamed.AppUtils;

class DebugFlagSettingActivity2$13$13 extends ClickDebugItem {
    final DebugFlagSettingActivity2$13 this$1;

    DebugFlagSettingActivity2$13$13(DebugFlagSettingActivity2$13 table, String itemName) {
        this.this$1 = table;
        super(itemName);
    }

    @Override
    public void onClick(Activity activity) {
        // XOR with true flips the flag on every click. The item shows no state, so two clicks
        // bring back the starting value.
        AppUtils.complaintEntryEnabled ^= true;
    }
}
