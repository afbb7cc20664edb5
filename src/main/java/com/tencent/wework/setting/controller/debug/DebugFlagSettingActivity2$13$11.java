package com.tencent.wework.setting.controller.debug;

import android.app.Activity;

import com.tencent.wework.setting.model.ClickDebugItem;

import unnamed.DynamicCall;
import unnamed.Sdk1Callback;

public class DebugFlagSettingActivity2$13$11 extends ClickDebugItem {
    final DebugFlagSettingActivity2$13 this$1;

    DebugFlagSettingActivity2$13$11(DebugFlagSettingActivity2$13 table, String itemName) {
        this.this$1 = table;
        super(itemName);
    }

    @Override
    public void onClick(Activity activity) {
        // Calls MySdk under key test1_dx with no arguments, and Sdk1Callback receives the outcome.
        // It differs from the sdk2 item only in key and callback.
        new DynamicCall<>("test1_dx", new Sdk1Callback(this), "com.example.testsoandjar.MySdk", new Object[0], new Class[0]).post();
    }
}
