package com.tencent.wework.setting.controller.debug;

import android.app.Activity;

import com.tencent.wework.login.controller.LoginThirdPartAuthActivity;
import com.tencent.wework.setting.model.ClickDebugItem;

import unnamed.AppUtils;
import unnamed.LoginHelper;

class DebugFlagSettingActivity2$14$3 extends ClickDebugItem {
    final DebugFlagSettingActivity2$14 this$1;

    DebugFlagSettingActivity2$14$3(DebugFlagSettingActivity2$14 folder, String itemName) {
        this.this$1 = folder;
        super(itemName);
    }

    @Override
    public void onClick(Activity activity) {
        // Opens step 1 using the stored authType and the key from LoginHelper, launched from the
        // clicked activity. false is passed as the last argument.
        AppUtils.startActivitySafely(activity, LoginThirdPartAuthActivity.buildIntent(AppUtils.authType, LoginHelper.getAuthKey(), false));
    }
}
