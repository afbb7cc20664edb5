package com.tencent.wework.setting.controller.debug;

import android.app.Activity;

import com.tencent.wework.setting.model.SwitchDebugItem;
import com.tencent.weworklocal.foundation.logic.Application;

class DebugFlagSettingActivity2$19 extends SwitchDebugItem {
    final DebugFlagSettingActivity2 activity;

    DebugFlagSettingActivity2$19(DebugFlagSettingActivity2 debugFlagSettingActivity2, String itemName, boolean checked) {
        this.activity = debugFlagSettingActivity2;
        super(itemName, checked);
    }

    @Override
    public void onSwitchChange(Activity activity, boolean checked) {
        // The static flag is set before the push service starts or stops, so it matches the switch
        // even if that call throws. Both calls use the current profile's service manager.
        DebugFlagSettingActivity2.pushServiceEnabled = checked;
        if (checked) {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetPushService().start();
        } else {
            Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetPushService().stop();
        }
    }
}
