/*
 * Shows three toggle rows (mobile phone, duty, email) whose checked states mirror a
 * PrivateSettingHelper, plus a confirm and a cancel button. setPrivateSettingHelper writes into
 * the rows found by bindView, so it must come after bindView or it dereferences null fields. The
 * accessory listeners it attaches reach back into the panel through the static accessors. Cancel
 * reverts the helper and re-reads its flags into the rows. Confirm saves the helper. Both then
 * notify the optional callback.
 */
package com.tencent.wework.friends.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.behc.diankongtong.R;
import com.tencent.wework.common.views.BaseLinearLayout;
import com.tencent.wework.setting.views.CommonItemView;

import unnamed.AppUtils;
import unnamed.DutyAccessoryListener;
import unnamed.EmailAccessoryListener;
import unnamed.MobilePhoneAccessoryListener;
import unnamed.PrivateSettingHelper;

public class BusinessCardEditPanel extends BaseLinearLayout implements View.OnClickListener {
    private View cancelButton;
    private CommonItemView dutyItem;
    private CommonItemView emailItem;
    private View mConfirmButton;
    private PrivateSettingHelper privateSettingHelper;
    private CommonItemView mobilePhoneItem;
    /**
     * May stay null. onClick checks it before each use, so a panel with no callback still reverts
     * or saves.
     */
    private Callback callback;

    // Accessors used by the accessory check listeners.
    public static PrivateSettingHelper accessPrivateSettingHelper(BusinessCardEditPanel panel) {
        return panel.privateSettingHelper;
    }

    public static CommonItemView accessMobilePhoneItem(BusinessCardEditPanel panel) {
        return panel.mobilePhoneItem;
    }

    public static Callback accessCallback(BusinessCardEditPanel panel) {
        return panel.callback;
    }

    public static CommonItemView accessDutyItem(BusinessCardEditPanel panel) {
        return panel.dutyItem;
    }

    public static CommonItemView accessEmailItem(BusinessCardEditPanel panel) {
        return panel.emailItem;
    }

    public BusinessCardEditPanel(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Requires privateSettingHelper to be set. Each call builds fresh listener objects for all
     * three rows, so calling it again replaces the earlier listeners.
     */
    private void initAccessoryChecked() {
        mobilePhoneItem.setAccessoryChecked(privateSettingHelper.isMobilePhoneAvailable(), new MobilePhoneAccessoryListener(this));
        dutyItem.setAccessoryChecked(privateSettingHelper.isDutyAvailable(), new DutyAccessoryListener(this));
        emailItem.setAccessoryChecked(privateSettingHelper.isEmailAvailable(), new EmailAccessoryListener(this));
    }

    /**
     * Setting the helper immediately pushes its current availability flags into the rows. There is
     * no separate init step to call afterwards.
     */
    public void setPrivateSettingHelper(PrivateSettingHelper helper) {
        privateSettingHelper = helper;
        initAccessoryChecked();
    }

    @Override
    public void initData(Context context, AttributeSet attributeSet) {
        super.initData(context, attributeSet);
    }

    @Override
    public View initLayout(LayoutInflater layoutInflater) {
        return layoutInflater.inflate(R.layout.business_card_edit_panel_layout, this);
    }

    @Override
    public void bindView() {
        super.bindView();
        mConfirmButton = findViewById(R.id.business_card_edit_panel_confirm_button);
        cancelButton = findViewById(R.id.business_card_edit_panel_cancel_button);
        mobilePhoneItem = (CommonItemView) findViewById(R.id.business_card_edit_panel_mobile_phone_item);
        emailItem = (CommonItemView) findViewById(R.id.business_card_edit_panel_email_item);
        dutyItem = (CommonItemView) findViewById(R.id.business_card_edit_panel_duty_item);
    }

    @Override
    public void initView() {
        super.initView();
        mLayoutHelper.updateDivider(AppUtils.getDimensionPixelSize(com.tencent.qmui.R.dimen.business_card_edit_panel_divider_height), 0);
        setBackgroundResource(com.tencent.R.drawable.common_item_normal_color);
        mConfirmButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
    }

    /**
     * Updates only the checked state and leaves the listeners attached by initAccessoryChecked in
     * place. It can be called repeatedly without re-creating them.
     */
    public void refreshCheckedState() {
        mobilePhoneItem.setChecked(privateSettingHelper.isMobilePhoneAvailable());
        dutyItem.setChecked(privateSettingHelper.isDutyAvailable());
        emailItem.setChecked(privateSettingHelper.isEmailAvailable());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.business_card_edit_panel_cancel_button:
                // Revert must run before refreshCheckedState, or the rows would keep showing the
                // discarded toggles.
                privateSettingHelper.revertChanges();
                refreshCheckedState();
                if (callback != null) {
                    // Cancel sends onResult(true) and then onCancelled, in that order. Confirm
                    // sends only onResult(false), so onCancelled is the cancel-only signal.
                    callback.onResult(true);
                    callback.onCancelled();
                }
                break;
            case R.id.business_card_edit_panel_confirm_button:
                privateSettingHelper.saveChanges();
                if (callback != null) {
                    callback.onResult(false);
                }
                break;
            default:
                break;
        }
    }

    /**
     * The onResult argument is true for cancel and false for confirm.
     */
    public interface Callback {
        void onCancelled();

        void onResult(boolean cancelled);
    }
}
