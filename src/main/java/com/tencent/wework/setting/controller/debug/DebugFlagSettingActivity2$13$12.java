package com.tencent.wework.setting.controller.debug;

import android.app.Activity;

import com.tencent.wework.setting.model.ClickDebugItem;

import unnamed.DynamicCall;
import unnamed.Sdk2Callback;

public class DebugFlagSettingActivity2$13$12 extends ClickDebugItem {
    final DebugFlagSettingActivity2$13 this$1;

    DebugFlagSettingActivity2$13$12(DebugFlagSettingActivity2$13 table, String itemName) {
        this.this$1 = table;
        super(itemName);
    }

    @Override
    public void onClick(Activity activity) {
        // Same call as the sdk1 item, but with key test2_dx and Sdk2Callback. Both argument arrays
        // are empty, so nothing is passed.
        new DynamicCall<>("test2_dx", new Sdk2Callback(this), "com.example.testsoandjar.MySdk", new Object[0], new Class[0]).post();
    }
}
