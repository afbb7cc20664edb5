package com.tencent.wework.setting.controller.debug;

import android.app.Activity;

import com.tencent.wework.setting.model.ClickDebugItem;
import com.tencent.weworklocal.foundation.logic.Application;

import unnamed.CloudIdCallback;
import unnamed.UserSession;

public class DebugFlagSettingActivity2$15 extends ClickDebugItem {
    final DebugFlagSettingActivity2 activity;

    DebugFlagSettingActivity2$15(DebugFlagSettingActivity2 debugFlagSettingActivity2, String itemName) {
        this.activity = debugFlagSettingActivity2;
        super(itemName);
    }

    @Override
    public void onClick(Activity activity) {
        // Passes 2 and a single-element array holding UserSession's vid. CloudIdCallback handles
        // the result; the item itself shows nothing.
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().ConvertCloudServiceIds(2, new long[]{UserSession.getVid()}, new CloudIdCallback(this));
    }
}
