package com.tencent.wework.setting.controller.debug;

import com.tencent.wework.setting.model.DebugItem;
import com.tencent.wework.setting.model.DebugTable;

import unnamed.AppConfig;
import unnamed.DebugFlags;

/**
 * General debug table. The array order is the display order, and activity-built entries sit
 * between the numbered items, so moving one entry shifts its neighbours.
 */
public class DebugFlagSettingActivity2$13 extends DebugTable {
    final DebugFlagSettingActivity2 activity;

    DebugFlagSettingActivity2$13(DebugFlagSettingActivity2 debugFlagSettingActivity2, String itemName) {
        this.activity = debugFlagSettingActivity2;
        super(itemName);
    }

    @Override
    public DebugItem[] getItems() {
        // A fresh array is built on each call, so every switch starts from the current flag value.
        // The screenshot switch starts as the inverse of screenshotAllowed. tbsTestEnv.get() is
        // unboxed, so a null value would throw here.
        return new DebugItem[]{new DebugFlagSettingActivity2$13$1(this, "云服务登录"), new DebugFlagSettingActivity2$13$2(this, "上传日志到云端"), this.activity.createItemAfterLogUpload(), this.activity.createSecondItemAfterLogUpload(), this.activity.createThirdItemAfterLogUpload(), new DebugFlagSettingActivity2$13$3(this, "pb字段比较"), this.activity.itemAfterPbCompare, new DebugFlagSettingActivity2$13$4(this, "开始/停止录制speex文件"), new DebugFlagSettingActivity2$13$5(this, "播放speex文件"), new DebugFlagSettingActivity2$13$6(this, "会议入口"), this.activity.createItemAfterMeetingEntry(), this.activity.createSecondItemAfterMeetingEntry(), this.activity.createThirdItemAfterMeetingEntry(), this.activity.createFourthItemAfterMeetingEntry(), this.activity.createFifthItemAfterMeetingEntry(), DebugFlagSettingActivity2.access$30500(this.activity, "切换帐号列表显示详细帐号信息", DebugFlags.showAccountDetailInList), new DebugFlagSettingActivity2$13$7(this, "关闭代理", AppConfig.proxyClosed), new DebugFlagSettingActivity2$13$8(this, "所有页面禁止截屏", AppConfig.screenshotAllowed ^ true), this.activity.createItemBeforeTestMode(), new DebugFlagSettingActivity2$13$9(this, "测试模式", AppConfig.testMode), new DebugFlagSettingActivity2$13$10(this, "h5工作台重新加载数据，显示loading过程"), DebugFlagSettingActivity2.access$30500(this.activity, "打开/关闭单位模式", DebugFlags.corpModeEnabled), new DebugFlagSettingActivity2$13$11(this, "下载测试 sdk1"), new DebugFlagSettingActivity2$13$12(this, "下载测试 sdk2"), new DebugFlagSettingActivity2$13$13(this, "开启/关闭投诉入口"), DebugFlagSettingActivity2.access$30500(this.activity, "注入H5 VConsole调试功能", DebugFlags.injectVConsole), DebugFlagSettingActivity2.access$30500(this.activity, "开启ui调试工具", DebugFlags.uiDebugToolEnabled), DebugFlagSettingActivity2.access$30500(this.activity, "打开隐私权限调用日志", DebugFlags.privacyApiLogEnabled), this.activity.createItemAfterPrivacyLog(), DebugFlagSettingActivity2.access$30500(this.activity, "启动初始化文件预览引擎", DebugFlags.initFilePreviewEngineOnStart), new DebugFlagSettingActivity2$13$14(this, "进入TBS文件预览动态拉取组件测试环境", DebugFlags.tbsTestEnv.get().booleanValue())};
    }
}
