package com.tencent.wework.setting.controller.debug;

import android.app.Activity;

import com.tencent.wework.multitalk.controller.meeting.cloudmeeting.CloudMeetingMainActivity;
import com.tencent.wework.setting.model.ClickDebugItem;

import unnamed.AppUtils;

class DebugFlagSettingActivity2$13$6 extends ClickDebugItem {
    final DebugFlagSettingActivity2$13 this$1;

    DebugFlagSettingActivity2$13$6(DebugFlagSettingActivity2$13 table, String itemName) {
        this.this$1 = table;
        super(itemName);
    }

    @Override
    public void onClick(Activity activity) {
        // The meeting intent is built from the clicked activity passed in, not from the outer
        // settings activity.
        AppUtils.launch(CloudMeetingMainActivity.obtainIntent(activity));
    }
}
