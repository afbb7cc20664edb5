package com.tencent.wework.setting.controller.debug;

import android.app.Activity;

import com.tencent.wework.setting.model.ClickDebugItem;

import unnamed.AppUtils;

class DebugFlagSettingActivity2$13$10 extends ClickDebugItem {
    final DebugFlagSettingActivity2$13 this$1;

    DebugFlagSettingActivity2$13$10(DebugFlagSettingActivity2$13 table, String itemName) {
        this.this$1 = table;
        super(itemName);
    }

    @Override
    public void onClick(Activity activity) {
        // Nothing reloads here. Whatever listens for this event key does the work; the three ints
        // are zero and the payload is null.
        AppUtils.getEventBus().post("debug_show_workbench_data_loading_event", 0, 0, 0, (Object) null);
    }
}
