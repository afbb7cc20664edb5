package com.tencent.wework.setting.controller.debug;

import android.app.Activity;

import com.tencent.wework.setting.model.ClickDebugItem;

import unnamed.DebugFlags;
import unnamed.DebugUtils;

/** pb field compare: turns the comparison of pb fields on or off. */
class DebugFlagSettingActivity2$13$3 extends ClickDebugItem {
    final DebugFlagSettingActivity2$13 this$1;

    DebugFlagSettingActivity2$13$3(DebugFlagSettingActivity2$13 table, String itemName) {
        this.this$1 = table;
        super(itemName);
    }

    @Override
    public void onClick(Activity activity) {
        boolean on = !DebugFlags.pbCompare.get();
        DebugFlags.pbCompare.set(on);
        DebugUtils.toast("pb compare " + (on ? "on" : "off"), 0);
    }
}
