package com.tencent.wework.setting.controller.debug;

import android.app.Activity;

import com.tencent.wework.setting.model.SwitchDebugItem;
import com.tencent.weworklocal.foundation.logic.MessageEncryptUtil;

import unnamed.AppConfig;

class DebugFlagSettingActivity2$14$2 extends SwitchDebugItem {
    final DebugFlagSettingActivity2$14 this$1;

    DebugFlagSettingActivity2$14$2(DebugFlagSettingActivity2$14 folder, String itemName, boolean checked) {
        this.this$1 = folder;
        super(itemName, checked);
    }

    @Override
    public void onSwitchChange(Activity activity, boolean checked) {
        // Same pairing for forced failure: the AppConfig flag and MessageEncryptUtil are set
        // together. The flag also seeds the switch when the folder is rebuilt.
        AppConfig.IS_FORCE_THIRD_ENCRYPT_FALIED = checked;
        MessageEncryptUtil.setForceThirdEncryptFalied(checked);
    }
}
