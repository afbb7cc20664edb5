package com.tencent.wework.setting.controller.debug;

import android.app.Activity;

import com.tencent.wework.login.controller.LoginThirdPartAuthActivity;
import com.tencent.wework.setting.model.ClickDebugItem;

import unnamed.AppUtils;
import unnamed.LoginHelper;

/** Cloud service login: opens the third-party auth screen for the cloud service. */
class DebugFlagSettingActivity2$13$1 extends ClickDebugItem {
    final DebugFlagSettingActivity2$13 this$1;

    DebugFlagSettingActivity2$13$1(DebugFlagSettingActivity2$13 table, String itemName) {
        this.this$1 = table;
        super(itemName);
    }

    @Override
    public void onClick(Activity activity) {
        AppUtils.startActivitySafely(activity, LoginThirdPartAuthActivity.buildIntent(AppUtils.authType, LoginHelper.getAuthKey(), true));
    }
}
