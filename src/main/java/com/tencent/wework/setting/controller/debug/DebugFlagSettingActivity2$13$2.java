package com.tencent.wework.setting.controller.debug;

import android.app.Activity;

import com.tencent.wework.launch.api.ILaunch;
import com.tencent.wework.setting.model.ClickDebugItem;

import unnamed.DebugUtils;

class DebugFlagSettingActivity2$13$2 extends ClickDebugItem {
    final DebugFlagSettingActivity2$13 this$1;

    DebugFlagSettingActivity2$13$2(DebugFlagSettingActivity2$13 table, String itemName) {
        this.this$1 = table;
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
