package com.tencent.wework.setting.controller.debug;

import android.app.Activity;

import com.tencent.proxy.ProxyNative;
import com.tencent.wework.setting.model.SwitchDebugItem;

import unnamed.AppConfig;

class DebugFlagSettingActivity2$13$7 extends SwitchDebugItem {
    final DebugFlagSettingActivity2$13 this$1;

    DebugFlagSettingActivity2$13$7(DebugFlagSettingActivity2$13 table, String itemName, boolean checked) {
        this.this$1 = table;
        super(itemName, checked);
    }

    @Override
    public void onSwitchChange(Activity activity, boolean checked) {
        // Checked means the proxy is closed. ProxyNative is cleared only when closing; turning the
        // switch off only resets the flag.
        AppConfig.proxyClosed = checked;
        if (checked) {
            ProxyNative.getInstance().clear();
        }
    }
}
