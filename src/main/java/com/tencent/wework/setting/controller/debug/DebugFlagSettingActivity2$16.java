package com.tencent.wework.setting.controller.debug;

import android.app.Activity;

import com.tencent.wework.setting.model.ClickDebugItem;
import com.tencent.weworklocal.foundation.logic.Application;

import unnamed.CorpSession;
import unnamed.LocalIdCallback;

public class DebugFlagSettingActivity2$16 extends ClickDebugItem {
    final DebugFlagSettingActivity2 activity;

    DebugFlagSettingActivity2$16(DebugFlagSettingActivity2 debugFlagSettingActivity2, String itemName) {
        this.activity = debugFlagSettingActivity2;
        super(itemName);
    }

    @Override
    public void onClick(Activity activity) {
        // Counterpart of the cloud id item: it passes 1 instead of 2 and CorpSession's vid.
        // LocalIdCallback handles the result.
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetDepartmentService().ConvertCloudServiceIds(1, new long[]{CorpSession.getVid()}, new LocalIdCallback(this));
    }
}
