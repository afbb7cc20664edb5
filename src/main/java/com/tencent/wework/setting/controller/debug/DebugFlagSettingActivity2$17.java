package com.tencent.wework.setting.controller.debug;

import android.app.Activity;

import com.tencent.wework.setting.model.ClickDebugItem;
import com.tencent.weworklocal.foundation.logic.Application;

import unnamed.ConversationCallback;

public class DebugFlagSettingActivity2$17 extends ClickDebugItem {
    final DebugFlagSettingActivity2 activity;

    DebugFlagSettingActivity2$17(DebugFlagSettingActivity2 debugFlagSettingActivity2, String itemName) {
        this.activity = debugFlagSettingActivity2;
        super(itemName);
    }

    @Override
    public void onClick(Activity activity) {
        // The key is fetched from the activity at click time, not when the item is built.
        // ConversationCallback receives the list.
        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().GetConversationService().GetConversationListByKey(this.activity.getConversationListKey(), new ConversationCallback(this));
    }
}
