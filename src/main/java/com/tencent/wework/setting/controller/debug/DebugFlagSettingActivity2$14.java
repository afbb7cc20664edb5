package com.tencent.wework.setting.controller.debug;

import com.tencent.wework.setting.model.DebugItem;
import com.tencent.wework.setting.model.FolderDebugItem;

import unnamed.AppConfig;

/**
 * Folder of third-party encryption items. It lists two switches first, then entries that open the
 * step 1 and step 2 screens.
 */
class DebugFlagSettingActivity2$14 extends FolderDebugItem {
    final DebugFlagSettingActivity2 activity;

    DebugFlagSettingActivity2$14(DebugFlagSettingActivity2 debugFlagSettingActivity2, String itemName) {
        this.activity = debugFlagSettingActivity2;
        super(itemName);
    }

    @Override
    public DebugItem[] getItems() {
        // Switch states are read from AppConfig each time the folder builds its items.
        return new DebugItem[]{new DebugFlagSettingActivity2$14$1(this, "打开第三方加密", AppConfig.IS_OPEN_THIRD_ENCRYPT), new DebugFlagSettingActivity2$14$2(this, "强制第三方加解密失败", AppConfig.IS_FORCE_THIRD_ENCRYPT_FALIED), new DebugFlagSettingActivity2$14$3(this, "打开第三方加密界面step1"), new DebugFlagSettingActivity2$14$4(this, "打开第三方加密界面step2")};
    }
}
