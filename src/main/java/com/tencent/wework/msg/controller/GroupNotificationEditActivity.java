/*
 * Shows a group conversation's notice and lets permitted members edit and release it. The
 * conversation id arrives in the launching intent. updateData binds the shared CurrentGroupManager
 * singleton to that conversation and loads the notice and its sender; the stored notice text lives
 * in that singleton and is compared against the edit box throughout. The screen starts in edit
 * mode only when no notice exists, otherwise in a read-only view with a sender summary. The top
 * bar's right button switches to edit mode after mute checks, and in edit mode it releases the
 * text through a confirm dialog and CurrentGroupManager.updateNotice. Listener objects built with
 * this activity call back into it through the static accessors.
 */
package com.tencent.wework.msg.controller;

import android.content.Context;
import android.content.Intent;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.qmui.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.utils.StatisticsUtil;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.msg.views.MessageItemTextView;
import com.tencent.weworklocal.foundation.model.User;
import com.tencent.weworklocal.foundation.model.pb.WwConversation;
import com.tencent.weworklocal.msg.api.ConversationID;

import java.util.ArrayList;
import java.util.List;

import unnamed.MenuItemData;
import unnamed.DateUtil;
import unnamed.PopupMenu;
import unnamed.StringUtil;
import unnamed.ToastUtil;
import unnamed.ImageViewUtil;
import unnamed.DetailLogger;
import unnamed.AppUtils;
import unnamed.UserManager;
import unnamed.NotificationTextWatcher;
import unnamed.NotificationLongClickListener;
import unnamed.NotificationSenderCallback;
import unnamed.NotificationExitListener;
import unnamed.NotificationCommitListener;
import unnamed.NotificationUpdateCallback;
import unnamed.NotificationCopyListener;
import unnamed.ConversationManager;
import unnamed.ConversationMember;
import unnamed.ItemBinder;
import unnamed.CurrentGroupManager;

public class GroupNotificationEditActivity extends SuperActivity implements TopBarView.OnButtonClickedListener {
    /**
     * The id is stored under the same "extra_key_conversation" key that initData reads back, which
     * falls back to 0 when the extra is absent.
     */
    public static Intent createIntent(Context context, long conversationId) {
        Intent intent = new Intent();
        intent.setClass(context, GroupNotificationEditActivity.class);
        intent.putExtra("extra_key_conversation", conversationId);
        return intent;
    }

    // Accessors used by the listener classes of this screen.
    public static User setUser(GroupNotificationEditActivity activity, User user) {
        // Returns the user it stores, so a caller can use the assignment as an expression.
        activity.mUser = user;
        return user;
    }

    public static void updateConfirmButton(GroupNotificationEditActivity activity) {
        activity.updateConfirmBtnStatus();
    }

    public static void requestCommit(GroupNotificationEditActivity activity, String notice) {
        activity.commitNotification(notice);
    }

    public static boolean setContentModified(GroupNotificationEditActivity activity, boolean contentModified) {
        // This flag is OR-ed into confirmExit's change test, so once true it forces the exit
        // prompt even when the edit box matches the stored notice.
        activity.contentModified = contentModified;
        return contentModified;
    }

    public static void requestCopyMenu(GroupNotificationEditActivity activity) {
        activity.showCopyMenu();
    }

    public static void requestEditMode(GroupNotificationEditActivity activity, boolean editMode) {
        activity.setEditMode(editMode);
    }

    public static void requestSummaryRefresh(GroupNotificationEditActivity activity) {
        activity.refreshSummary();
    }

    public static void requestBack(GroupNotificationEditActivity activity) {
        activity.doBackClicked();
    }

    /**
     * Filled in by initView with a tip chosen from the group type and the user's role.
     */
    protected TextView bottomTips;
    private long mConversationId;
    private TopBarView mTopBarView = null;
    private ScrollView mScrollView = null;
    private EditText mEditText = null;
    private View mRootView = null;
    private View topSummary = null;
    private PhotoImageView photoView = null;
    private TextView authorNameView = null;
    private TextView modifyTimeView = null;
    private MessageItemTextView contentView = null;
    private View bottomDivider = null;
    /**
     * Initialised in initData to true when the stored notice is empty and changed only through
     * setEditMode; it decides the top bar state, which content view is visible and what back and
     * the right button do.
     */
    private boolean isEditMode = false;
    /**
     * Null when the group has no notice, in which case no sender is loaded and getNoticeTime
     * yields 0.
     */
    private WwConversation.Extras.ConvNotice convNotice = null;
    private User mUser = null;
    /**
     * Set only when a sender is known during updateData; refreshSummary falls back to the user's
     * own display name when it is null.
     */
    private ConversationMember.NameResolver contactNameResolver;
    private boolean contentModified = false;

    /**
     * Reads the stored notice, not the edit box: null and zero length both count as empty, while
     * whitespace-only text counts as present.
     */
    private boolean isNoticeEmpty() {
        CharSequence noticeContent = CurrentGroupManager.getInstance().getNoticeContent();
        return noticeContent == null || noticeContent.length() <= 0;
    }
    
    /**
     * Button id 1 is back, 2 the title, and 32 the right action. Without edit rights the right
     * button gets neither icon nor text. With an empty notice or in edit mode it reads "release"
     * and starts disabled until updateConfirmBtnStatus sees a change. Otherwise it reads "edit"
     * and is enabled.
     */
    private void updateTopBar() {
        this.mTopBarView.setOnButtonClickedListener(this);
        boolean canEditNotice = canEditNotice();
        if (!canEditNotice) {
            this.mTopBarView.setButton(1, R.drawable.svg_topbar_icon_back, 0);
            this.mTopBarView.setButton(2, 0, com.behc.diankongtong.R.string.group_notification);
            this.mTopBarView.setButton(32, 0, 0);
        } else if (isNoticeEmpty()) {
            this.mTopBarView.setButton(1, R.drawable.svg_topbar_icon_back, 0);
            this.mTopBarView.setButton(2, 0, com.behc.diankongtong.R.string.group_notification);
            this.mTopBarView.setButton(32, 0, com.behc.diankongtong.R.string.common_release);
            this.mTopBarView.setButtonEnabled(32, false);
        } else if (this.isEditMode) {
            this.mTopBarView.setButton(1, R.drawable.svg_topbar_icon_back, 0);
            this.mTopBarView.setButton(2, 0, com.behc.diankongtong.R.string.group_notification);
            this.mTopBarView.setButton(32, 0, com.behc.diankongtong.R.string.common_release);
            this.mTopBarView.setButtonEnabled(32, false);
        } else {
            this.mTopBarView.setButton(1, R.drawable.svg_topbar_icon_back, 0);
            this.mTopBarView.setButton(2, 0, com.behc.diankongtong.R.string.group_notification);
            this.mTopBarView.setButton(32, 0, com.tencent.R.string.edit);
            this.mTopBarView.setButtonEnabled(32, true);
        }
    }
    
    /**
     * Only finishes; callers decide beforehand whether an unsaved-changes prompt is needed.
     */
    private void doBackClicked() {
        finish();
    }
    
    /**
     * Called through updateConfirmButton, so the release button tracks whether the typed text
     * differs from the stored notice.
     */
    private void updateConfirmBtnStatus() {
        if (isContentChanged()) {
            this.mTopBarView.setButtonEnabled(32, true);
        } else {
            this.mTopBarView.setButtonEnabled(32, false);
        }
    }

    /**
     * Null text on either side becomes "". Blank input against an empty stored notice is not a
     * change, so "   " typed into a fresh notice keeps release disabled. Otherwise the comparison
     * is exact: stored "a" against input "a " counts as changed.
     */
    private boolean isContentChanged() {
        CharSequence text = this.mEditText.getText();
        String input = text != null ? text.toString() : "";
        CharSequence noticeContent = CurrentGroupManager.getInstance().getNoticeContent();
        String stored = noticeContent != null ? noticeContent.toString() : "";
        if (StringUtil.isEmpty(stored) && StringUtil.isBlank(input)) {
            return false;
        }
        return !StringUtil.equals(stored, input);
    }
    
    /**
     * Attached to the edit box by updateContentViews each time edit mode is entered.
     */
    private final TextWatcher mTextWatcher = new NotificationTextWatcher(this);

    @Override
    public void initData(Context context, AttributeSet attributeSet) {
        super.initData(context, attributeSet);
        if (getIntent() != null) {
            this.mConversationId = getIntent().getLongExtra("extra_key_conversation", 0);
        }
        // Runs before isEditMode is chosen so isNoticeEmpty reads the notice of the conversation
        // just bound.
        updateData();
        this.isEditMode = isNoticeEmpty();
    }

    @Override
    public View initLayout(LayoutInflater layoutInflater) {
        // The layout is installed directly with setContentView, and null is returned instead of an
        // inflated view.
        setContentView(com.behc.diankongtong.R.layout.group_mgr_notification_edit_layout);
        return null;
    }

    @Override
    public void updateData() {
        super.updateData();
        // Binds the shared manager to this conversation before the notice and sender are read from
        // it.
        CurrentGroupManager.getInstance().bindConversation(this.mConversationId);
        this.convNotice = CurrentGroupManager.getInstance().getNotice();
        if (this.convNotice != null) {
            this.mUser = CurrentGroupManager.getInstance().getUser(this.convNotice.sendervid);
        }
        // Also asks UserManager for the sender, passing a callback object; mUser may still be null
        // after this call.
        loadNoticeSender();
        if (this.mUser != null) {
            this.contactNameResolver = ConversationManager.getInstance().getMemberNameResolver(this.mUser.getRemoteId());
        }
    }

    @Override
    public void bindView() {
        this.mRootView = findViewById(com.behc.diankongtong.R.id.group_notification_edit_root_view);
        this.mScrollView = (ScrollView) findViewById(com.tencent.R.id.container);
        this.mTopBarView = (TopBarView) findViewById(R.id.top_bar_view);
        this.mEditText = (EditText) findViewById(com.behc.diankongtong.R.id.group_notification_edit_view);
        this.topSummary = findViewById(com.behc.diankongtong.R.id.top_summary);
        this.photoView = (PhotoImageView) findViewById(com.behc.diankongtong.R.id.photo_view);
        this.authorNameView = (TextView) findViewById(com.behc.diankongtong.R.id.tv_author_name);
        this.modifyTimeView = (TextView) findViewById(com.behc.diankongtong.R.id.tv_modify_time);
        this.contentView = (MessageItemTextView) findViewById(com.behc.diankongtong.R.id.tv_notification_content);
        this.bottomDivider = findViewById(com.behc.diankongtong.R.id.bottom_divider_layout);
        this.bottomTips = (TextView) findViewById(com.behc.diankongtong.R.id.bottom_tips);
        this.contentView.setOnLongClickListener(new NotificationLongClickListener(this));
        this.contentView.setAutoLinkMaskCompat(7);
        this.mEditText.setMinHeight(AppUtils.getScreenHeight());
    }

    @Override
    public void initView() {
        // The summary is refreshed here even though updateContentViews refreshes it in view mode,
        // so it is also current when starting in edit mode.
        updateTopBar();
        updateContentViews();
        refreshSummary();
        // For external groups, if only admins may edit and the user is neither owner nor admin,
        // the divider and the admin2 tip are shown. If admins may edit, or the user is the owner,
        // no tip is set. Otherwise the other admin-only tip is shown. Each case returns, skipping
        // the generic tip below.
        if (CurrentGroupManager.getInstance().isExternal()) {
            ItemBinder groupInfo = ConversationManager.getInstance().getGroupInfo(this.mConversationId);
            if (groupInfo != null && groupInfo.isEditableByAdmins() && !CurrentGroupManager.getInstance().isOwner() && !groupInfo.isAdmin()) {
                ImageViewUtil.setVisible(this.bottomDivider);
                this.bottomTips.setText(com.behc.diankongtong.R.string.external_group_notice_modify_only_admin2);
                return;
            } else if (groupInfo != null && groupInfo.isEditableByAdmins() || CurrentGroupManager.getInstance().isOwner()) {
                return;
            } else {
                ImageViewUtil.setVisible(this.bottomDivider);
                this.bottomTips.setText(com.behc.diankongtong.R.string.external_group_notice_modify_only_admin);
                return;
            }
        }
        ((TextView) findViewById(com.behc.diankongtong.R.id.bottom_tips)).setText(AppUtils.getString(CurrentGroupManager.getInstance().hasMultipleAdmins() ? com.behc.diankongtong.R.string.group_notice_modify_only_admin_multi_admin : com.behc.diankongtong.R.string.group_notice_modify_only_admin));
    }
    
    /**
     * External groups, when external support is on, need group info, the admin-editable flag and
     * owner or admin status; missing group info means no edit rights. All other groups depend only
     * on the read-only flag.
     */
    private boolean canEditNotice() {
        if (AppUtils.appState.isExternalEnabled() && CurrentGroupManager.getInstance().isExternal()) {
            ItemBinder groupInfo = ConversationManager.getInstance().getGroupInfo(this.mConversationId);
            return groupInfo != null && groupInfo.isEditableByAdmins() && (CurrentGroupManager.getInstance().isOwner() || groupInfo.isAdmin());
        }
        return !CurrentGroupManager.getInstance().isNoticeReadOnly();
    }
    
    private void loadNoticeSender() {
        if (this.convNotice != null) {
            UserManager.getUserByIdWithConversation(this.convNotice.sendervid, this.mConversationId, new NotificationSenderCallback(this));
        }
    }
    
    /**
     * The stored time is treated as seconds: refreshSummary multiplies it by 1000, so a value of
     * 1,000 becomes 1,000,000 milliseconds before formatting.
     */
    private long getNoticeTime() {
        if (this.convNotice != null) {
            return this.convNotice.time;
        }
        return 0L;
    }

    private void refreshSummary() {
        // The summary needs both a sender and a non-empty notice.
        if (this.mUser == null || isNoticeEmpty()) {
            this.topSummary.setVisibility(View.GONE);
            return;
        }
        this.photoView.setContact(this.mUser.getHeadUrl());
        // A conversation-specific name from the resolver is preferred over the user's global
        // display name.
        if (this.contactNameResolver == null) {
            this.authorNameView.setText(this.mUser.getDisplayName());
        } else {
            this.authorNameView.setText(this.contactNameResolver.getDisplayName(new ConversationID(this.mConversationId), false));
        }
        this.modifyTimeView.setText(DateUtil.formatDate("yyyy.MM.dd HH:mm", 1000 * getNoticeTime()));
        this.topSummary.setVisibility(View.VISIBLE);
    }
    
    /**
     * Edit mode loads the stored notice into the edit box and hides the read-only content and
     * divider. View mode shows the content, with the divider visible only for read-only notices.
     */
    private void updateContentViews() {
        CharSequence noticeContent = CurrentGroupManager.getInstance().getNoticeContent();
        if (this.isEditMode) {
            this.mEditText.setText(noticeContent);
            // Puts the caret after the last character: a stored "abc" gives selection 3, and a
            // null notice gives 0.
            this.mEditText.setSelection(noticeContent == null ? 0 : noticeContent.length());
            this.mEditText.addTextChangedListener(this.mTextWatcher);
            AppUtils.showSoftInput(this.mEditText);
            // The summary is hidden only for an empty notice; an existing notice keeps the summary
            // shown above the editor.
            if (isNoticeEmpty()) {
                this.topSummary.setVisibility(View.GONE);
            }
            this.contentView.setVisibility(View.GONE);
            this.bottomDivider.setVisibility(View.GONE);
            this.mEditText.setVisibility(View.VISIBLE);
            AppUtils.showSoftInput(this.mEditText);
            return;
        }
        refreshSummary();
        this.contentView.setText(noticeContent);
        this.contentView.setVisibility(View.VISIBLE);
        if (CurrentGroupManager.getInstance().isNoticeReadOnly()) {
            this.bottomDivider.setVisibility(View.VISIBLE);
        } else {
            this.bottomDivider.setVisibility(View.GONE);
        }
        this.mEditText.setVisibility(View.GONE);
    }

    @Override
    public void onTopBarViewButtonClicked(View view, int buttonId) {
        // The keyboard is hidden first for every button, including back and title.
        AppUtils.hideSoftInput(view);
        switch (buttonId) {
            case 1:
            case 2:
                onBackClick();
                return;
            // In edit mode the right button submits. Otherwise, when the whole group is muted,
            // only managers may start editing and others get an alert; a member who is
            // individually muted gets an alert; everyone else enters edit mode. Entering edit mode
            // reports a statistics event in both paths that allow it.
            case 32:
                if (this.isEditMode) {
                    submitNotification();
                    return;
                } else if (ConversationManager.getInstance().isForbiddenAll(CurrentGroupManager.getInstance().getConversationId())) {
                    if (CurrentGroupManager.getInstance().isManager()) {
                        StatisticsUtil.report(78502838, "edit_room_announcement", 1);
                        setEditMode(true);
                        return;
                    }
                    PopupMenu.showAlert(this, null, AppUtils.getString(CurrentGroupManager.getInstance().hasMultipleAdmins() ? com.behc.diankongtong.R.string.group_mgr_notification_edit_for_forbidden_all_multi_admin : com.behc.diankongtong.R.string.group_mgr_notification_edit_for_forbidden_all), AppUtils.getString(R.string.common_close), "");
                    return;
                } else if (CurrentGroupManager.getInstance().isSelfForbidden()) {
                    PopupMenu.showAlert(this, null, AppUtils.getString(CurrentGroupManager.getInstance().hasMultipleAdmins() ? com.behc.diankongtong.R.string.group_mgr_notification_edit_for_forbidden_person_multi_admin : com.behc.diankongtong.R.string.group_mgr_notification_edit_for_forbidden_person), AppUtils.getString(R.string.common_close), "");
                    return;
                } else {
                    StatisticsUtil.report(78502838, "edit_room_announcement", 1);
                    setEditMode(true);
                    return;
                }
            default:
                return;
        }
    }

    /**
     * Returns true when it has shown the exit dialog, so the caller must not finish on its own;
     * closePage is passed to the dialog's listener. The comparison is exact, so with no stored
     * notice a single typed space already triggers the prompt.
     */
    private boolean confirmExit(final boolean closePage) {
        String input = this.mEditText.getText().toString();
        CharSequence noticeContent = CurrentGroupManager.getInstance().getNoticeContent();
        String stored = noticeContent != null ? noticeContent.toString() : "";
        if (!StringUtil.equals(input, stored) || this.contentModified) {
            PopupMenu.showConfirm(this, null, AppUtils.getString(com.behc.diankongtong.R.string.group_mgr_notification_modify_exit_dialog_content), AppUtils.getString(R.string.common_exit), AppUtils.getString(com.behc.diankongtong.R.string.common_continue_edit), new NotificationExitListener(this, closePage));
            return true;
        }
        return false;
    }
    
    /**
     * Does nothing when sending in this conversation is not allowed, so the mode, top bar and
     * views stay unchanged in both directions.
     */
    private void setEditMode(boolean editMode) {
        if (!checkConversationAllowed()) {
            return;
        }
        this.isEditMode = editMode;
        updateTopBar();
        updateContentViews();
    }
    
    private boolean checkConversationAllowed() {
        return ConversationManager.checkSendAllowed(this, this.mConversationId, AppUtils.getString(com.behc.diankongtong.R.string.message_send_in_close_department_room_conversation));
    }

    /**
     * Text longer than 4000 characters is refused with a toast: 4001 characters fails, 4000
     * reaches the release dialog. Empty text over an existing notice asks to clear it; non-empty
     * text asks to release. Empty text with no stored notice commits straight away without a
     * dialog.
     */
    private void submitNotification() {
        String notice = mEditText.getText().toString();
        if (!StringUtil.isEmptyText(notice) && notice.length() > 4000) {
            ToastUtil.show(com.behc.diankongtong.R.string.group_mgr_notification_failed_length_max, Toast.LENGTH_LONG);
        } else if (StringUtil.isEmptyText(notice) && !isNoticeEmpty()) {
            showConfirmDialog(notice, AppUtils.getString(com.behc.diankongtong.R.string.group_mgr_notification_modify_clear_dialog_content), AppUtils.getString(com.behc.diankongtong.R.string.common_clear));
        } else if (!StringUtil.isEmptyText(notice)) {
            showConfirmDialog(notice, AppUtils.getString(com.behc.diankongtong.R.string.group_mgr_notification_modify_confirm_dialog_content), AppUtils.getString(com.behc.diankongtong.R.string.common_release));
        } else {
            commitNotification(notice);
        }
    }

    private void showConfirmDialog(final String notice, String message, String confirmText) {
        PopupMenu.showConfirm(this, null, message, confirmText, AppUtils.getString(R.string.common_cancel), new NotificationCommitListener(this, notice));
    }

    /**
     * Shows a progress popup before sending; the notice text is handed to the update callback
     * along with this activity.
     */
    private void commitNotification(final String notice) {
        DetailLogger.d("GroupNotificationEditActivity", "doNotificationCommit():", notice);
        StatisticsUtil.report(78502838, "make_room_announcement", 1);
        PopupMenu.showProgress(this, AppUtils.getString(R.string.submit_doing));
        CurrentGroupManager.getInstance().updateNotice(notice, new NotificationUpdateCallback(this, notice));
    }

    /**
     * Offers a single copy item, and only when the displayed notice has text; the text is captured
     * now and passed to the listener.
     */
    private void showCopyMenu() {
        String content = this.contentView.getText().toString();
        if (!StringUtil.isEmptyText(content)) {
            List<MenuItemData> menuItems = new ArrayList<MenuItemData>();
            menuItems.add(new MenuItemData(AppUtils.getString(R.string.menu_copy), com.behc.diankongtong.R.string.copy_item));
            PopupMenu.showMenu(this, null, menuItems, new NotificationCopyListener(this, content));
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Outside edit mode the page closes at once. In edit mode both branches close only when
     * confirmExit shows no dialog, that is, when the text matches the stored notice and nothing
     * flagged a modification.
     */
    @Override
    public void onBackClick() {
        if (!this.isEditMode) {
            doBackClicked();
        } else if (isNoticeEmpty()) {
            if (!confirmExit(true)) {
                doBackClicked();
            }
        } else if (!confirmExit(true)) {
            doBackClicked();
        }
    }

    @Override
    public boolean isOrientationUser() {
        return true;
    }
}
