/*
 * Shows one admin approval item for a join application: a title row, a photo, an optional subject
 * line, a description and a bottom area that depends on the application's status. bindView fills
 * the child-view fields and sends accept and reject taps to onClick. setStatus then chooses which
 * of the buttons, the result label, the arrow, the disabled overlay and the bottom layout are
 * shown, and whether the title row is clickable. onClick forwards accept, reject and title-row
 * taps to the listener stored by setJoinApplyBtnClickListener. Every setter reads fields that only
 * bindView assigns, except the subject view, which is inflated on first use, so bindView has to
 * run before them.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qmui.R;
import com.tencent.wework.common.views.BaseRelativeLayout;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.PhotoImageView;

import unnamed.AppUtils;
import unnamed.ImageViewUtil;

public class MessageListAppAdminItemView extends BaseRelativeLayout implements
        View.OnClickListener {
    private static final String TAG = "MessageListAppAdminItemView";
    private ConfigurableTextView titleView;
    private PhotoImageView photoView;
    private ConfigurableTextView descriptionView;
    private ConfigurableTextView subjectView;
    private View acceptView;
    private View rejectView;
    private View dividerView;
    private View secondDividerView;
    private View operationView;
    private View titleLayout;
    private TextView statusView;
    private View disabledLayout;
    private View bottomLayout;
    private TextView resultView;
    private View detailIconView;
    /**
     * Stays null until setJoinApplyBtnClickListener is called; onClick checks it, so taps that
     * arrive earlier do nothing.
     */
    private MessageListAppAdminIncomingItemView.JoinApplyBtnClickListener joinApplyListener = null;

    @Override
    public View initLayout(LayoutInflater inflater) {
        // Passing this as the root attaches the inflated children to this layout, and the call
        // returns this layout.
        return inflater.inflate(
                com.behc.diankongtong.R.layout.message_list_app_admin_item_view, this);
    }

    public MessageListAppAdminItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The photo is shown or hidden as visible says. The contact is loaded only if the view
     * ends up visible, so a hidden photo never starts a load.
     */
    public void setIconUrl(String iconUrl, boolean visible) {
        ImageViewUtil.setVisible(photoView, visible);
        if (ImageViewUtil.isVisible(photoView)) {
            photoView.setContact(iconUrl);
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    /**
     * The status code picks the layout. -1 hides the operations and turns the title row off. 1
     * shows the accept and reject buttons. 2, 3 and 5 hide the buttons and style the result label.
     * Any other value shows the operation area with neither buttons nor a result.
     */
    public void setStatus(int status) {
        // The early return means none of the arrow, the title click or the operation settings
        // below are applied for -1, and the title row is disabled with its listener removed.
        if (status == -1) {
            ImageViewUtil.setVisible(secondDividerView, false);
            ImageViewUtil.setVisible(operationView, false);
            detailIconView.setVisibility(View.GONE);
            statusView.setVisibility(View.GONE);
            bottomLayout.setVisibility(View.VISIBLE);
            titleLayout.setOnClickListener(null);
            titleLayout.setEnabled(false);
            ImageViewUtil.setVisible(disabledLayout, false);
            return;
        }
        // For every status except -1, the status view becomes a right-arrow indicator carrying a
        // single space of text. The title row becomes clickable, so a tap reaches onDetailClick
        // through onClick.
        statusView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                R.drawable.setting_next_normal, 0);
        statusView.setText(" ");
        statusView.setVisibility(View.VISIBLE);
        titleLayout.setOnClickListener(this);
        bottomLayout.setVisibility(View.GONE);
        titleLayout.setEnabled(true);
        // In the pending case the buttons replace the result label and the detail arrow is shown.
        if (status == 1) {
            ImageViewUtil.setVisible(detailIconView, true);
            ImageViewUtil.setVisible(operationView, true);
            updateOperationButtons(true);
            ImageViewUtil.setVisible(disabledLayout, false);
        } else {
            // Shows the result label and hides the buttons before the switch styles the label. The
            // default branch hides the label again, so a status such as 4 leaves the operation
            // area empty.
            ImageViewUtil.setVisible(operationView, true);
            updateOperationButtons(false);
            switch (status) {
                case 2:
                    // 已通过
                    resultView.setText(com.behc.diankongtong.R.string.message_list_app_admin_approval_accept);
                    resultView.setCompoundDrawablesWithIntrinsicBounds(
                            com.behc.diankongtong.R.drawable.icon_apply_passed, 0, 0, 0);
                    resultView.setTextColor(AppUtils.getColor(com.behc.diankongtong.R.color.app_admin_apply_passed_blue));
                    ImageViewUtil.setVisible(disabledLayout, false);
                    ImageViewUtil.setVisible(detailIconView, true);
                    break;
                case 3:
                    // 已拒绝
                    resultView.setText(com.behc.diankongtong.R.string.message_list_app_admin_approval_reject);
                    resultView.setTextColor(AppUtils.getColor(com.behc.diankongtong.R.color.app_admin_apply_reject_red));
                    resultView.setCompoundDrawablesWithIntrinsicBounds(
                            com.behc.diankongtong.R.drawable.icon_apply_reject, 0, 0, 0);
                    // Rejected and invalid items show the disabled overlay and hide the detail
                    // arrow. Accepted items do the opposite.
                    ImageViewUtil.setVisible(disabledLayout, true);
                    ImageViewUtil.setVisible(detailIconView, false);
                    break;
                case 5:
                    resultView.setText(com.behc.diankongtong.R.string.invalid_words);
                    resultView.setCompoundDrawablesWithIntrinsicBounds(com.behc.diankongtong.R.drawable.icon_apply_invalid, 0, 0, 0);
                    resultView.setTextColor(AppUtils.getColor(com.behc.diankongtong.R.color.app_admin_apply_invalid_gray));
                    ImageViewUtil.setVisible(disabledLayout, true);
                    ImageViewUtil.setVisible(detailIconView, false);
                    break;
                default:
                    ImageViewUtil.hide(resultView);
                    ImageViewUtil.setVisible(disabledLayout, false);
                    ImageViewUtil.setVisible(detailIconView, false);
                    break;
            }
        }
    }

    /**
     * Keeps the buttons and the result label mutually exclusive. true shows accept, reject and
     * their divider and hides the result. false does the reverse.
     */
    private void updateOperationButtons(boolean pending) {
        if (pending) {
            ImageViewUtil.hide(resultView);
            ImageViewUtil.show(acceptView);
            ImageViewUtil.show(rejectView);
            ImageViewUtil.show(dividerView);
        } else {
            ImageViewUtil.hide(acceptView);
            ImageViewUtil.hide(rejectView);
            ImageViewUtil.hide(dividerView);
            ImageViewUtil.show(resultView);
        }
    }

    /**
     * 更新应用基础组件主题
     *
     * @param subjectName 主题名称
     */
    public void setSubject(CharSequence subjectName) {
        // A null or empty subject hides the subject view only if it was inflated earlier;
        // getSubjectView(false) never inflates it.
        if (TextUtils.isEmpty(subjectName)) {
            ImageViewUtil.hide(getSubjectView(false));
            // 设置主题前margin属性
            ((RelativeLayout.LayoutParams) (findViewById(com.behc.diankongtong.R.id.message_list_item_view_app_admin_description_view).getLayoutParams())).topMargin = Math
                    .round(TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            10F,
                            Resources.getSystem()
                                    .getDisplayMetrics()));
        } else {
            // A non-empty subject inflates the subject view if needed and shows it. Its text is
            // then set and the description's top margin set to 0, because the subject now sits
            // above the description.
            ImageViewUtil.show(getSubjectView(true));
            if (ImageViewUtil.isVisible(getSubjectView(false))) {
                getSubjectView(true).setText(subjectName);
                // 设置主题后margin属性
                ((RelativeLayout.LayoutParams) (findViewById(com.behc.diankongtong.R.id.message_list_item_view_app_admin_description_view).getLayoutParams())).topMargin = 0;
            }
        }
    }

    public void setDescription(CharSequence description) {
        // Hidden when the description is null or empty. The text is written only while the view is
        // visible, so a hidden view keeps its earlier text.
        ImageViewUtil.setVisible(descriptionView, !TextUtils.isEmpty(description));
        if (ImageViewUtil.isVisible(descriptionView)) {
            descriptionView.setText(description);
        }
    }

    /**
     * 获取主题
     */
    private ConfigurableTextView getSubjectView(boolean toInit) {
        // Inflates only when toInit is true and nothing is cached yet. With toInit false it
        // returns the cached view, which is null if no subject has ever been shown.
        if (subjectView == null && toInit) {
            subjectView = (ConfigurableTextView) ImageViewUtil.findOrInflate(
                    this,
                    com.behc.diankongtong.R.id.message_list_item_view_app_admin_subject_view,
                    com.behc.diankongtong.R.id.message_list_item_view_app_admin_subject_view);
        }
        return subjectView;
    }

    @Override
    public void bindView() {
        // Caches the child views that every setter and setStatus depend on.
        titleView = (ConfigurableTextView)
                findViewById(com.behc.diankongtong.R.id.message_list_item_view_app_admin_title_view);
        statusView = (TextView)
                findViewById(com.behc.diankongtong.R.id.message_list_item_view_app_admin_status);
        descriptionView = (ConfigurableTextView)
                findViewById(com.behc.diankongtong.R.id.message_list_item_view_app_admin_description_view);

        photoView = (PhotoImageView)
                findViewById(com.behc.diankongtong.R.id.message_list_item_view_app_admin_photo_view);
        resultView = (TextView) findViewById(com.behc.diankongtong.R.id.operation_result);
        rejectView = findViewById(com.behc.diankongtong.R.id.operation_reject);
        acceptView = findViewById(com.behc.diankongtong.R.id.operation_accept);
        dividerView = findViewById(R.id.h_divider_2);
        operationView = findViewById(com.behc.diankongtong.R.id.message_list_app_admin_item_operation_view);
        secondDividerView = findViewById(com.behc.diankongtong.R.id.message_list_item_view_divider_view_2);
        titleLayout = findViewById(com.behc.diankongtong.R.id.message_list_item_view_app_admin_title_layout);
        disabledLayout = findViewById(com.behc.diankongtong.R.id.message_list_item_disable_layout);
        bottomLayout = findViewById(com.behc.diankongtong.R.id.message_list_item_bottom_layout);
        detailIconView = findViewById(com.behc.diankongtong.R.id.message_list_item_view_app_admin_content_detail_icon);

        // Only the two buttons are wired here. The title row's click listener is set or cleared by
        // setStatus.
        rejectView.setOnClickListener(this);
        acceptView.setOnClickListener(this);
    }

    public void setJoinApplyBtnClickListener(MessageListAppAdminIncomingItemView.JoinApplyBtnClickListener listener) {
        joinApplyListener = listener;
    }

    @Override
    public void onClick(View v) {
        // Ids other than the three handled here are ignored.
        switch (v.getId()) {
            case com.behc.diankongtong.R.id.operation_accept:
                if (joinApplyListener != null) {
                    joinApplyListener.onAcceptClick(v);
                }
                break;

            case com.behc.diankongtong.R.id.operation_reject:
                if (joinApplyListener != null) {
                    joinApplyListener.onRejectClick(v);
                }
                break;
            case com.behc.diankongtong.R.id.message_list_item_view_app_admin_title_layout:
                if (joinApplyListener != null) {
                    joinApplyListener.onDetailClick(v);
                }
                break;
        }
    }
}
