package com.tencent.wework.setting.controller.debug;

import android.app.Activity;

import com.tencent.wework.login.controller.LoginThirdPartAuthStep2Activity;
import com.tencent.wework.setting.model.ClickDebugItem;

import unnamed.AppUtils;

class DebugFlagSettingActivity2$14$4 extends ClickDebugItem {
    final DebugFlagSettingActivity2$14 this$1;

    DebugFlagSettingActivity2$14$4(DebugFlagSettingActivity2$14 folder, String itemName) {
        this.this$1 = folder;
        super(itemName);
    }

    @Override
    public void onClick(Activity activity) {
        // Opens step 2 directly with 1 and an empty string, without going through step 1.
        AppUtils.startActivitySafely(activity, LoginThirdPartAuthStep2Activity.buildIntent(activity, 1, ""));
    }
}
