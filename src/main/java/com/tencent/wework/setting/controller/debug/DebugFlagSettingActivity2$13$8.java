package com.tencent.wework.setting.controller.debug;

import android.app.Activity;

import com.tencent.wework.setting.model.SwitchDebugItem;

import unnamed.AppConfig;
import unnamed.ScreenshotUtil;

class DebugFlagSettingActivity2$13$8 extends SwitchDebugItem {
    final DebugFlagSettingActivity2$13 this$1;

    DebugFlagSettingActivity2$13$8(DebugFlagSettingActivity2$13 table, String itemName, boolean checked) {
        this.this$1 = table;
        super(itemName, checked);
    }

    @Override
    public void onSwitchChange(Activity activity, boolean checked) {
        // Inverted: checked means screenshots are blocked, so screenshotAllowed is the negation.
        // getItems applies the same inversion for the initial state, and refresh applies the
        // change.
        AppConfig.screenshotAllowed = checked ^ true;
        ScreenshotUtil.refresh();
    }
}
