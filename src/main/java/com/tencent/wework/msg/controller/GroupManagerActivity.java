/*
 * Builds the group-management screen for one conversation. The conversation ID arrives in the
 * launching Intent, and initData binds it to the shared GroupSettingManager and caches two flags.
 * bindView then looks up every view, and initView fills them in, so bindView must run first
 * because initItemView uses the fields it sets. Each switch (admin-only management, invite
 * confirmation, forbid quit, member nicknames) shows its new state at once, sends the change
 * through ConversationManager or GroupSettingManager, and restores the view when the reply code is
 * non-zero. Item clicks and three of those switches check the network before acting, and
 * dissolving the group needs a confirmation dialog first.
 */
package com.tencent.wework.msg.controller;

import android.view.View;
import android.widget.Toast;

import com.tencent.qmui.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.NetworkUtil;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.setting.views.CommonItemTextView;
import com.tencent.wework.setting.views.CommonItemView;
import com.tencent.weworklocal.msg.api.ConversationID;

import unnamed.WwDeployment;
import unnamed.PopupMenu;
import unnamed.ToastUtil;
import unnamed.ImageViewUtil;
import unnamed.DetailLogger;
import unnamed.AppUtils;
import unnamed.ConversationManager;
import unnamed.ItemBinder;
import unnamed.GroupSettingManager;
import unnamed.GroupFeatureSwitch;

/**
 * The top bar listener only reacts to button id 1, the back icon set in initTopView.
 */
public class GroupManagerActivity extends SuperActivity implements TopBarView.OnButtonClickedListener {
    private TopBarView mTopBarView;
    /**
     * Null when the launching Intent is missing or has no "conversation_id" extra, because
     * getParcelableExtra returns null for an absent key; the value is handed to
     * GroupSettingManager either way.
     */
    private ConversationID mConversationID;
    protected CommonItemView subAdminItemView; // 副群主设置项
    protected CommonItemView groupNameModifySwitchItemView; // 群名称修改开关项
    protected ConfigurableTextView groupNameModifyInfoView; // 群名称修改说明
    private CommonItemView adminSwitchItemView;
    public CommonItemView inviteConfirmSwitchItem; // 确认入群开关
    private CommonItemView nickNameSwitchItem; // 成员昵称开关
    private CommonItemView forbidSpeakItemView;
    private CommonItemTextView forbidQuitTipsView; // 禁止退群开关说明
    private CommonItemView forbidQuitSwitchItem; // 禁止退群开关
    public CommonItemView transferAdminItemView;
    /**
     * The dissolve entry and its two dividers; updateDissolveVisibility always shows or hides all
     * three together.
     */
    private View dissolveDividerAbove = null;
    private View dissolveDividerBelow = null;
    private ConfigurableTextView dissolveView = null;

    /**
     * Read once in initData. The admin switch flips adminMgrOnly locally after each successful
     * reply instead of re-reading it.
     */
    private boolean adminMgrOnly = false;
    private boolean unusedFlag = false;
    /**
     * Cached from GroupSettingManager in initData; while true, canShowDissolve returns false no
     * matter who the user is.
     */
    private boolean disableDissolve = false;

    /**
     * 按钮点击事件监听器
     */
    private android.view.View.OnClickListener itemClickListener = new android.view.View.OnClickListener() {
        @Override
        public void onClick(android.view.View view) {

            // 检测是否有网络
            if (GroupManagerActivity.this.checkNetworkUnavailable()) {
                return;
            }

            // Only the forbid-speak item and the dissolve entry have a case; views with any other
            // id reach default and do nothing.
            switch (view.getId()) {
                case com.behc.diankongtong.R.id.group_mgr_forbid_speak_item_view:
                    // Opens the forbid-speak page for this page's conversation ID and counts one
                    // click.
                    startActivity(GroupMemberForbidSpeakActivity.class, getConversationID());
                    StatisticsUtil.report(StatisticsUtil.EmCountReportItem.ClickGroupMemberDisableTalk, 1);
                    break;
                case com.behc.diankongtong.R.id.group_dissolve:
                    showDissolveConfirm();
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * @return 生成页面Intent
     */
    public static android.content.Intent obtainIntent(android.content.Context context) {
        // The Intent carries no conversation extra; a caller must add "conversation_id" before
        // starting it, or initData stores null.
        android.content.Intent intent = new android.content.Intent();
        intent.setClass(context, GroupManagerActivity.class);
        return intent;
    }

    private void initTopView() {
        // Slot 1 holds the back icon and slot 2 the centred title text.
        mTopBarView.setButton(1, R.drawable.svg_topbar_icon_back, 0); // 返回按钮
        mTopBarView.setButton(2, 0, com.behc.diankongtong.R.string.group_manager); // 中部标题
        mTopBarView.setOnButtonClickedListener(this);
    }

    public final ConversationID getConversationID() {
        return mConversationID;
    }

    /**
     * @param context 界面上下文
     * @brief 初始化数据
     */
    @Override
    public void initData(android.content.Context context, android.util.AttributeSet attrs) {

        // getIntent is checked for null, but a missing extra still leaves mConversationID null.
        if (getIntent() != null) {
            mConversationID = getIntent().getParcelableExtra("conversation_id");
        }
        // The manager is bound before both flags are read and before super.initData runs. The rest
        // of the page asks GroupSettingManager for the conversation ID instead of reading
        // mConversationID.
        GroupSettingManager.getInstance().bindConversation(mConversationID);

        adminMgrOnly = GroupSettingManager.getInstance().isAdminManageOnly();
        disableDissolve = GroupSettingManager.getInstance().isDissolveDisabled();
        super.initData(context, attrs);
    }

    /**
     * @param inflater 界面建造器
     * @brief 初始化布局
     */
    @Override
    public android.view.View initLayout(android.view.LayoutInflater inflater) {
        // Sets the content view directly and returns null instead of handing a view back.
        setContentView(com.behc.diankongtong.R.layout.group_setting_manager_layout);
        return null;
    }

    @Override
    public boolean isOrientationUser() {
        return true;
    }

    /**
     * @brief 绑定页面每一项元素
     */
    @Override
    public void bindView() {
        // Each field is looked up once here. initItemView and the apply methods use these fields
        // without null checks, so the layout must contain every one of these ids.
        mTopBarView = (TopBarView) findViewById(R.id.top_bar_view);
        adminSwitchItemView = (CommonItemView) findViewById(com.behc.diankongtong.R.id.group_mgr_switch_item_view);
        forbidSpeakItemView = (CommonItemView) findViewById(com.behc.diankongtong.R.id.group_mgr_forbid_speak_item_view);
        transferAdminItemView = (CommonItemView) findViewById(com.behc.diankongtong.R.id.group_mgr_transfer_admin_item_view);
        dissolveDividerAbove = findViewById(com.behc.diankongtong.R.id.divider_dissolve_above);
        dissolveDividerBelow = findViewById(com.behc.diankongtong.R.id.divider_dissolve_below);
        dissolveView = (ConfigurableTextView) findViewById(com.behc.diankongtong.R.id.group_dissolve);
        inviteConfirmSwitchItem = (CommonItemView) findViewById(com.behc.diankongtong.R.id.group_mgr_invite_confirm_switch_item);
        forbidQuitSwitchItem = (CommonItemView) findViewById(com.behc.diankongtong.R.id.group_mgr_forbid_quit_switch_item);
        forbidQuitTipsView = (CommonItemTextView) findViewById(com.behc.diankongtong.R.id.group_mgr_forbid_quit_tips);
        nickNameSwitchItem = (CommonItemView) findViewById(com.behc.diankongtong.R.id.group_mgr_nick_name_switch_item);
        subAdminItemView = (CommonItemView) findViewById(com.behc.diankongtong.R.id.group_mgr_sub_admin_item_view);
        groupNameModifySwitchItemView = (CommonItemView) findViewById(com.behc.diankongtong.R.id.group_name_modify_switch_item_view);
        groupNameModifyInfoView = (ConfigurableTextView) findViewById(com.behc.diankongtong.R.id.group_name_modify_switch_item_info_view);
    }

    /**
     * @brief 初始化页面显示
     */
    @Override
    public void initView() {
        initTopView();
        initItemView();
    }

    /**
     * Shows the new state right away. A request goes out only when the item exists and the value
     * differs from its stored one. A failed reply puts the switch back.
     */
    private boolean applyNickNameSwitch(boolean isChecked) {
        // The view changes before any request so the switch responds at once; the request below
        // then reads back nickNameSwitchItem.isChecked(), the value just set.
        nickNameSwitchItem.setChecked(isChecked);
        ItemBinder itemBinder = ConversationManager.getInstance().getConversationItem(GroupSettingManager.getInstance().getConversationId());
        DetailLogger.d("GroupManagerActivity", "doOpenNickName isChecked", isChecked);
        // Example: stored value true and user switches on, so no request goes out and the method
        // returns false; user switches off, so a request with false goes out.
        if (itemBinder != null && isChecked != itemBinder.isOpenNickName()) {
            ConversationManager.getInstance().setOpenNickName(itemBinder.getConversation(), nickNameSwitchItem.isChecked(), new ConversationManager.SetNickNameCallBack() {

                @Override
                public void onResult(int code, String message) {
                    if (code != 0) {
                        // Worked case: stored false, user turns on, the request fails, and this
                        // call passes false. The view goes back off, false equals the stored
                        // value, so no second request is sent.
                        GroupManagerActivity.this.applyNickNameSwitch(!isChecked);
                        ToastUtil.show("操作失败");
                    }
                }
            });
            // True means a request was sent; the listeners in initItemView ignore this result.
            return true;
        }
        return false;
    }

    /**
     * Same pattern as applyNickNameSwitch: no request when the value already matches, and a
     * failed reply puts the switch back.
     */
    private boolean applyForbidQuitSwitch(boolean isChecked) {
        forbidQuitSwitchItem.setChecked(isChecked);
        ItemBinder itemBinder = ConversationManager.getInstance().getConversationItem(GroupSettingManager.getInstance().getConversationId());
        DetailLogger.d("GroupManagerActivity", "doForbidQuitSwitch isChecked", isChecked);
        // When itemBinder is null the switch still changes on screen, but nothing is sent and
        // false is returned.
        if (itemBinder != null && isChecked != itemBinder.isForbidQuitRoom()) {
            ConversationManager.getInstance().setForbidQuitRoom(itemBinder.getConversation(), forbidQuitSwitchItem.isChecked(), new ConversationManager.ForbidQuitSwitchCallBack() {
                @Override
                public void onResult(int code, String message) {
                    if (code != 0) {
                        // The same self-call as in applyNickNameSwitch restores the view; it sends
                        // nothing while the stored value is unchanged.
                        GroupManagerActivity.this.applyForbidQuitSwitch(!isChecked);
                        ToastUtil.show("操作失败");
                    }
                }
            });
            return true;
        }
        return false;
    }

    private boolean applyInviteConfirmSwitch(boolean isChecked) {
        inviteConfirmSwitchItem.setChecked(isChecked);
        ItemBinder itemBinder = ConversationManager.getInstance().getConversationItem(GroupSettingManager.getInstance().getConversationId());
        DetailLogger.d("GroupManagerActivity", "doInviteConfirmSwitch isChecked", isChecked);
        if (itemBinder != null && isChecked != itemBinder.isInviteConfirm()) {
            // Taken before the request so the callback can report the elapsed milliseconds.
            long startTime = System.currentTimeMillis();
            // Unlike the other two switches, this passes isChecked directly instead of reading the
            // view back.
            ConversationManager.getInstance().setInviteConfirm(itemBinder.getConversation(), isChecked, new ConversationManager.AllowInviteConfirmCallBack() {

                @Override
                public void onResult(int code, String message) {
                    long endTime = System.currentTimeMillis();
                    // Failure reports 4 and success reports 3, both with the same elapsed time;
                    // only this switch also shows a toast on success.
                    if (code != 0) {
                        // 失败 恢复状态
                        GroupManagerActivity.this.applyInviteConfirmSwitch(!isChecked);
                        ToastUtil.show("设置确认入群失败");
                        StatisticsUtil.reportWithTime(StatisticsUtil.EmCountReportItem.SetJoinChatForbidden, 4, endTime - startTime);
                    } else {
                        ToastUtil.show("设置成功");
                        StatisticsUtil.reportWithTime(StatisticsUtil.EmCountReportItem.SetJoinChatForbidden, 3, endTime - startTime);
                    }
                }
            });
            return true;
        }
        return false;
    }

    protected void initItemView() {

        //显示管理员开关
        adminSwitchItemView.setRightIconType(2);
        // The label depends on whether the group has several admins, matching the tip text chosen
        // just below.
        adminSwitchItemView.setContentInfoWithLimit(AppUtils.getString(GroupSettingManager.getInstance().isMultiAdmin() ? com.behc.diankongtong.R.string.group_mgr_switch_label_multi_admin : com.behc.diankongtong.R.string.group_mgr_switch_label));
        // The listener ignores isActive; toggleAdminMgrOnly works out the new value from
        // adminMgrOnly instead.
        adminSwitchItemView.setAccessoryChecked(adminMgrOnly, new CommonItemView.OnSwitchChangedListener() {

            @Override
            public void onToggleChanged(CommonItemView view, boolean isActive) {
                toggleAdminMgrOnly(GroupManagerActivity.this);
            }
        });

        ((CommonItemTextView) findViewById(com.behc.diankongtong.R.id.group_mgr_switch_item_info_view)).setText(GroupSettingManager.getInstance().isMultiAdmin() ? com.behc.diankongtong.R.string.group_mgr_switch_tips_multi_admin : com.behc.diankongtong.R.string.group_mgr_switch_tips); // 管理员开关说明

        // Clicks go through itemClickListener, so they need a network connection before opening
        // the forbid-speak page.
        forbidSpeakItemView.setContentInfo(AppUtils.getString(com.behc.diankongtong.R.string.group_mgr_forbid_speak_label));
        forbidSpeakItemView.setBottomDividerVisible(true);
        forbidSpeakItemView.setRightArrowVisible(true);
        forbidSpeakItemView.setOnClickListener(itemClickListener);

        // 群主转让
        transferAdminItemView.setContentInfo(AppUtils.getString(com.behc.diankongtong.R.string.group_mgr_transfer_admin_label));
        // Its visibility is decided near the end of this method from whether the user owns the
        // group.
        transferAdminItemView.setTopDividerVisible(false);
        transferAdminItemView.setSwitchVisible(false);
        transferAdminItemView.setBottomDividerVisible(true);
        transferAdminItemView.setRightArrowVisible(true);
        transferAdminItemView.setOnClickListener(itemClickListener);

        // Visibility depends on canShowDissolve, which reads the flags cached in initData.
        updateDissolveVisibility(); // 显示解散群开关

        // This can only make the forbid-quit views visible; if neither branch applies, they keep
        // the visibility set in the layout.
        updateForbidQuitVisibility();

        // Looked up through the manager's conversation ID. When it is null, none of the three
        // switches below gets a state or listener, and the transfer and sub-admin entries are
        // hidden.
        ItemBinder itemBinder = ConversationManager.getInstance().getConversationItem(GroupSettingManager.getInstance().getConversationId());
        if (itemBinder != null) {
            // 确认入群开关
            inviteConfirmSwitchItem.setAccessoryChecked(itemBinder.isInviteConfirm(), new CommonItemView.OnSwitchChangedListener() {

                @Override
                public void onToggleChanged(CommonItemView view, boolean isActive) {
                    if (checkNetworkUnavailable()) {
                        return;
                    }
                    applyInviteConfirmSwitch(isActive);
                }
            });
            // The switch was just set from the stored value. When the view reports that value,
            // applyInviteConfirmSwitch finds no difference and sends nothing; it only applies the
            // shown state again.
            applyInviteConfirmSwitch(inviteConfirmSwitchItem.isChecked());

            // 禁止退群开关
            forbidQuitSwitchItem.setAccessoryChecked(itemBinder.isForbidQuitRoom(),
                    new CommonItemView.OnSwitchChangedListener() {
                        @Override
                        public void onToggleChanged(CommonItemView view, boolean isActive) {
                            if (checkNetworkUnavailable()) {
                                return;
                            }
                            applyForbidQuitSwitch(isActive);
                        }
                    });

            // 成员昵称开关
            nickNameSwitchItem.setAccessoryChecked(itemBinder.isOpenNickName(), new CommonItemView.OnSwitchChangedListener() {

                @Override
                public void onToggleChanged(CommonItemView view, boolean isActive) {
                    if (checkNetworkUnavailable()) {
                        return;
                    }
                    applyNickNameSwitch(isActive);
                }
            });
        }

        // 确认入群说明
        ((CommonItemTextView) findViewById(com.behc.diankongtong.R.id.group_mgr_invite_confirm_switch_item_info))
                .setText(GroupSettingManager.getInstance().isMultiAdmin() ? com.behc.diankongtong.R.string.group_mgr_invite_confirm_tips_multi_admin
                        : com.behc.diankongtong.R.string.group_mgr_invite_confirm_tips);

        // These hide calls run after the switches are set up, so a hidden switch keeps its state
        // and listener.
        if(!WwDeployment.isGroupManageEnabled()) {
            ImageViewUtil.setVisibility(inviteConfirmSwitchItem, View.GONE);
            ImageViewUtil.setVisibility(nickNameSwitchItem, View.GONE);
            ImageViewUtil.setVisibility(findViewById(com.behc.diankongtong.R.id.group_mgr_invite_confirm_switch_item_info), View.GONE);
            ImageViewUtil.setVisibility(findViewById(com.behc.diankongtong.R.id.group_mgr_nick_name_tips), View.GONE);
        }
        // External conversations lose the nickname switch even when group management is enabled.
        if (ConversationManager.getInstance().isExternal(GroupSettingManager.getInstance().getConversationId())) {
            ImageViewUtil.setVisibility(nickNameSwitchItem, View.GONE);
        }

        // 转让群主按钮
        ImageViewUtil.setVisible(transferAdminItemView, itemBinder != null && itemBinder.isOwner());

        // 副群主设置入口
        updateSubAdminItem(itemBinder);
    }

    protected void updateSubAdminItem(ItemBinder itemBinder) {
        // The branch follows setVisible's result. The body uses itemBinder directly, relying on
        // the null check inside the visibility condition.
        if (ImageViewUtil.setVisible(subAdminItemView, AppUtils.featureConfig.isSubAdminEnabled() && itemBinder != null && (itemBinder.isOwner() || itemBinder.isAdmin()))) {
            // An admin who is not the creator gets the owner-and-admin label; everyone else keeps
            // whatever text the item already has.
            if (!itemBinder.isCreator() && itemBinder.isAdmin()) {
                subAdminItemView.setContentInfo(AppUtils.getString(com.behc.diankongtong.R.string.group_mgr_owner_and_admin));
            }
            // Opens the sub-admin list for this page's conversation ID; unlike itemClickListener,
            // this runs no network check.
            subAdminItemView.setOnClickListener(new android.view.View.OnClickListener() {

                @Override
                public void onClick(android.view.View view) {
                    startActivity(SubAdminListActivity.class, getConversationID());
                }
            });
        }
    }

    /**
     * 禁止退群开关显示屏蔽，若实例已经开启，需要显示以关闭
     */
    private void updateForbidQuitVisibility() {
        // With the feature on, both views are shown. Otherwise they are shown only when the stored
        // setting is on, and nothing here ever hides them.
        if (GroupFeatureSwitch.isForbidQuitEnabled()) {
            forbidQuitSwitchItem.setVisibility(android.view.View.VISIBLE);
            forbidQuitTipsView.setVisibility(android.view.View.VISIBLE);
        } else {
            ItemBinder itemBinder = ConversationManager.getInstance().getConversationItem(GroupSettingManager.getInstance().getConversationId());
            // 检测服务器开关状态，如果为打开，则仍需要显示以关闭
            if (itemBinder != null && itemBinder.isForbidQuitRoom()) {
                forbidQuitSwitchItem.setVisibility(android.view.View.VISIBLE);
                forbidQuitTipsView.setVisibility(android.view.View.VISIBLE);
            }
        }
    }

    protected void updateGroupNameModifyVisibility() {
        // Shows the two views only for SaaS conversations. Other conversations keep the visibility
        // set in the layout.
        if (ConversationManager.getInstance().findConversationItem(mConversationID).getConversation().isSaasConversation()) {
            groupNameModifySwitchItemView.setVisibility(android.view.View.VISIBLE);
            groupNameModifyInfoView.setVisibility(android.view.View.VISIBLE);
        }
    }

    /**
     * @brief 控制解散群入口的可见性
     */
    public void updateDissolveVisibility() {
        // Text and colour come from protected getters, so a subclass can change them without
        // touching the visibility rules.
        if (canShowDissolve()) {
            dissolveDividerAbove.setVisibility(View.VISIBLE);
            dissolveView.setVisibility(View.VISIBLE);
            dissolveDividerBelow.setVisibility(View.VISIBLE);
            dissolveView.setText(getDissolveText());
            dissolveView.setTextColor(getDissolveTextColor());
            dissolveView.setOnClickListener(itemClickListener);
        } else {
            dissolveDividerAbove.setVisibility(View.GONE);
            dissolveView.setVisibility(View.GONE);
            dissolveDividerBelow.setVisibility(View.GONE);
        }
    }

    protected CharSequence getDissolveText() {
        return AppUtils.getString(com.behc.diankongtong.R.string.group_mgr_dissolve);
    }

    protected int getDissolveTextColor() {
        return AppUtils.getColor(com.behc.diankongtong.R.drawable.group_setting_exit_text_color);
    }

    /**
     * The switch shows the flipped value at once and a progress dialog appears. adminMgrOnly
     * changes only in the callback, so each request asks for the opposite of the last confirmed
     * value.
     */
    private void toggleAdminMgrOnly(android.content.Context activity) {
        DetailLogger.d("GroupManagerActivity", "setAdminMgrOnly()", adminMgrOnly);
        adminSwitchItemView.setChecked(!adminMgrOnly);
        SuperActivity.showProgress(activity, "");
        GroupSettingManager.getInstance().setAdminManageOnly(!adminMgrOnly, new GroupSettingManager.UpdateConversationPropertyCallback() {

            @Override
            public void onUpdateComplete(int reason, long updateConvId) {
                // The progress dialog is closed before anything else, whatever the reason code.
                finishProgress();
                DetailLogger.d("GroupManagerActivity", "setAdminMgrOnly finish", adminMgrOnly);
                // Example: adminMgrOnly false, so the request asks for true. With reason 0 the
                // field becomes true and the switch stays on; with any non-zero reason the field
                // stays false and the switch turns back off.
                adminMgrOnly = (reason == 0 ? !adminMgrOnly : adminMgrOnly);
                adminSwitchItemView.setChecked(adminMgrOnly);
                if (reason != 0) {
                    ToastUtil.show( "操作失败");
                    StatisticsUtil.report(StatisticsUtil.EmCountReportItem.CreateChatSortFailed, 1);
                } else {
                    ToastUtil.show( "操作成功");
                    StatisticsUtil.report(StatisticsUtil.EmCountReportItem.CreateChatSortSucc, 1);
                }
            }
        });
    }

    /**
     * Returns true when offline, after showing the no-network toast; every caller returns early on
     * true.
     */
    protected boolean checkNetworkUnavailable() {
        if (!NetworkUtil.isNetworkConnected()) {
            ToastUtil.show(R.string.toast_no_network, 2);
            return true;
        }
        return false;
    }

    /**
     * @return 当前登录用户是否解散群聊
     * @brief 是否显示解散群
     */
    protected boolean canShowDissolve() {
        // Example: the owner of a three-member group that is not dismissed, with disableDissolve
        // false, gets true; the same group with one member gives false.
        return !disableDissolve && GroupSettingManager.getInstance().getMemberCount() > 1 && GroupSettingManager.getInstance().isOwner() && !GroupSettingManager.getInstance().isDismissed();
    }

    /**
     * @brief 解散群
     */
    private void dissolveGroup() {
        DetailLogger.d("GroupManagerActivity", "doDissolveGroup");
        // 显示加载动画
        showProgress( AppUtils.getString(R.string.common_waiting));
        // Uses the manager's conversation ID, the same one canShowDissolve was checked against.
        ConversationManager.getInstance().dissolveConversation(GroupSettingManager.getInstance().getConversationId(),
                new ConversationManager.DropConversationCallback() {
                    @Override
                    public void onResult(int code, String msg) {
                        // 隐藏加载动画
                        finishProgress();
                        // Success closes this page after a long toast; any non-zero code leaves
                        // the page open and shows the failure message.
                        if (code == 0) {
                            ToastUtil.show(AppUtils.getString(com.behc.diankongtong.R.string.group_mgr_dissolve_success), Toast.LENGTH_LONG);
                            finish();
                            return;
                        }
                        ToastUtil.show(com.behc.diankongtong.R.string.group_mgr_dissolve_failed, 2);
                    }
                });
    }

    /**
     * @brief 显示确认解散群对话框
     */
    public void showDissolveConfirm() {
        // Counted when the dialog opens, before the user chooses.
        StatisticsUtil.report(StatisticsUtil.EmCountReportItem.DisbandChat, 1);

        PopupMenu.showDialog(this, AppUtils.getString(com.behc.diankongtong.R.string.group_mgr_dissolve_wording), null, AppUtils.getString(com.behc.diankongtong.R.string.group_mgr_dissolve_confirm), AppUtils.getString(R.string.common_cancel), new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {
                // Index 0 starts dissolving; 1 and any other value only close the dialog.
                switch (which) {
                    case 0:
                        // 解散
                        StatisticsUtil.report(StatisticsUtil.EmCountReportItem.DisbandMsg, 1);
                        dissolveGroup();
                        break;

                    case 1:
                        // 取消
                        break;
                }
                // The dialog is dismissed in every case, including after dissolving has started.
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onTopBarViewButtonClicked(android.view.View view, int id) {
        // Any id other than 1 is ignored.
        switch (id) {
            case 1:
                onBackClick();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 100 with result code 1 also closes this page; any other pair only reaches
        // the superclass.
        if (100 == requestCode) {
            if (1 == resultCode) {
                finish();
            }
        }
    }
}
