/*
 * Shows one department's members and sub-departments in a list, letting the user step down into
 * sub-departments or up to the parent, and either open a member's detail page or, when started for
 * a result, return the tapped member to the caller. The department arrives through a static cache
 * filled by launch and read in initData. changeDepartment hands a department to the adapter,
 * starts an asynchronous ContactLoader load and redraws the top bar, up-folder row and footer.
 * Loading, failure and empty states are drawn by setNoRightsView, which the separate load callback
 * and retry listener reach through the static accessors. Going up asks the department service for
 * the parent, whose answer returns through onResult.
 */
package com.tencent.wework.contact.controller;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.qmui.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.controller.swipeback.widget.SwipeBackAttribute;
import com.tencent.wework.common.views.ConfigurableTextView;
import com.tencent.wework.common.views.SuperListView;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.weworklocal.foundation.callback.IGetParentDepartmentCallback;
import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.DepartmentService;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;

import unnamed.AppUtils;
import unnamed.ContactListAdapter;
import unnamed.ContactLoadCallback;
import unnamed.ContactLoader;
import unnamed.CorpSettings;
import unnamed.DataCache;
import unnamed.DetailLogger;
import unnamed.LoginSession;
import unnamed.RetryClickListener;
import unnamed.UpFolderClickListener;
import unnamed.WaterMaskHelper;

@SwipeBackAttribute(32)
public class ContactListActivity extends SuperActivity implements
        AdapterView.OnItemClickListener,
        TopBarView.OnButtonClickedListener,
        TopBarView.OnDoubleClickedListener, IGetParentDepartmentCallback {
    private final String TAG = "ContactListActivity";

    private SuperListView contactList = null;
    private ContactListAdapter adapter = null;

    private TopBarView mTopBarView = null;

    private View noRightsBody = null;

    /**
     * The department on screen; null is treated as the top level: the title falls back to the corp
     * short name, the up-folder row is hidden and the member count reads 0, so the footer stays
     * hidden.
     */
    private Department department = null;

    /**
     * Read from the "extra_key_set_result" extra; when true, tapping a member hands it back
     * through finishWithItems instead of opening its detail page.
     */
    private boolean isSetResult = false;

    /**
     * Picks which state setNoRightsView draws: a spinner while loading, a retry link after a
     * failure, or a plain message when no members can be shown.
     */
    public enum NoRightType {
        IS_LOADING, LOAD_FAIL, IS_NO_MEMBER
    }

    private ProgressBar mProgressBar = null;
    private TextView noRightsTips = null;
    private TextView noRightsRetry = null;

    /**
     * 通讯录上方的"上级部门"view
     */
    private View upFolderItem = null;

    private TextView footerText = null;

    /**
     * Built once at field initialisation around this activity and passed to every
     * ContactLoader.load, so load results reach this instance.
     */
    private ContactLoader.LoadCallback loadCallback = new ContactLoadCallback(this);

    // Accessors used by the listener and callback classes.
    public static Department setDepartment(ContactListActivity activity, Department department) {
        activity.department = department;
        return department;
    }

    public static void requestParentDepartment(ContactListActivity activity) {
        activity.goToParent();
    }

    public static void showNoRightsView(ContactListActivity activity, boolean isShow, NoRightType type) {
        activity.setNoRightsView(isShow, type);
    }

    public static Department getDepartment(ContactListActivity activity) {
        return activity.department;
    }

    public static ContactLoader.LoadCallback getLoadCallback(ContactListActivity activity) {
        return activity.loadCallback;
    }

    public static ContactListAdapter getAdapter(ContactListActivity activity) {
        return activity.adapter;
    }

    public static SuperListView getContactList(ContactListActivity activity) {
        return activity.contactList;
    }

    /**
     * The department is passed through Department.setCacheDepartment rather than as an extra, and
     * initData reads it back with getCacheDepartment. No set-result extra is added, so an activity
     * opened here browses rather than picks. A null context does nothing.
     */
    public static void launch(Context context, Department department) {
        if (context == null) {
            return;
        }

        Intent intent = new Intent(context, ContactListActivity.class);
        Department.setCacheDepartment(department);

        intent.putExtra("popupAnimation", true);
        context.startActivity(intent);
    }

    private void initTopView() {
        mTopBarView.setOnButtonClickedListener(this);
        mTopBarView.setOnDoubleClickedListener(this);
        refreshView();
    }

    /**
     * Order matters: the field and adapter get the new department before updateData clears the
     * list and starts the load, and refreshView then redraws title, up-folder row and footer from
     * the same field.
     */
    private void changeDepartment(Department department) {
        this.department = department;
        adapter.setDepartment(this.department);
        updateData();
        refreshView();
    }

    /**
     * The title is the department's name, or at the top level the current corp short name; if
     * fetching that throws, the error is logged and the title is set from null.
     */
    private void updateTopBar() {
        Department dep = department;
        String name = null;
        if (dep != null) {
            name = dep.getInfo().name;
        } else {
            try {
                name = CorpSettings.getCurrentCorpShortName();
            } catch (Exception e) {
                DetailLogger.w(TAG, "updateTopBar root err: ", e);
            }
        }

        mTopBarView.setButton(2, -1, name);
        mTopBarView.setButton(8, R.drawable.svg_topbar_icon_delete, -1, -1);

        // The extra tag is shown only when the department service asks for it for this
        // department's remote id; otherwise it is set with -1 to clear it.
        if (department != null && DepartmentService.getDepartmentService().IsNeedShowCrossDeployDepartmentTag(department.getRemoteId())) {
            mTopBarView.setButton(48, 0, com.behc.diankongtong.R.string.cross_deploy_tag);
            TextView tagView = mTopBarView.getButtonView(48);
            // Copies the title button's left padding onto the tag so the two line up.
            tagView.setPadding(
                    mTopBarView.getButtonView(2).getPaddingLeft(),
                    tagView.getPaddingTop(),
                    tagView.getPaddingRight(),
                    tagView.getPaddingBottom());
        } else {
            mTopBarView.setButton(48, 0, -1);
        }
    }

    @Override
    public void initData(Context context, AttributeSet attrs) {
        Intent intent = getIntent();
        if (intent != null) {
            isSetResult = intent.getBooleanExtra("extra_key_set_result", isSetResult);
            department = Department.getCacheDepartment();
        }

        adapter = new ContactListAdapter(this);

        // The watermark is applied both to the adapter and to the list when the corp setting turns
        // it on.
        if (CorpSettings.isWaterMaskEnabled()) {
            adapter.setWaterMaskEnabled(true);
            contactList.setWaterMask(WaterMaskHelper.getWaterMask());
        }
        adapter.setDepartment(department);
        contactList.setAdapter(adapter);
        contactList.setOnItemClickListener(this);

        changeDepartment(department);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        setContentView(com.behc.diankongtong.R.layout.contact_list_activity_layout);
        return null;
    }

    @Override
    public void bindView() {
        mTopBarView = (TopBarView) findViewById(R.id.top_bar_view);
        upFolderItem = findViewById(com.behc.diankongtong.R.id.up_folder_item);
        contactList = (SuperListView) findViewById(com.behc.diankongtong.R.id.contact_list);
        upFolderItem.setOnClickListener(new UpFolderClickListener(this));

        noRightsBody = findViewById(com.behc.diankongtong.R.id.no_rights_body);
        mProgressBar = (ProgressBar) findViewById(com.behc.diankongtong.R.id.no_rights_tips_loading);
        noRightsTips = (TextView) findViewById(com.behc.diankongtong.R.id.no_rights_tips);
        noRightsRetry = (TextView) findViewById(com.behc.diankongtong.R.id.no_rights_retry);
        noRightsRetry.setOnClickListener(new RetryClickListener(this));
    }

    @Override
    public void initView() {
        initTopView();
        initFooter();
    }

    /**
     * The footer is built only while footerText is null, so repeated calls do not add a second
     * footer to the list. It sits in a LinearLayout that carries the item background, with 15 dp
     * padding above and below.
     */
    private void initFooter() {
        if (null == footerText) {
            footerText = new ConfigurableTextView(this);
            footerText.setLayoutParams(new AbsListView.LayoutParams(
                    AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
            footerText.setGravity(Gravity.CENTER);
            final int paddingVertical = AppUtils.dp2px(15.0f);
            footerText.setPadding(0, paddingVertical, 0, paddingVertical);
            footerText.setTextColor(AppUtils.getColor(R.color.common_gray_text_color));
            footerText.setTextSize(TypedValue.COMPLEX_UNIT_PX, AppUtils.getDimensionPixelSize(com.behc.diankongtong.R.dimen.contact_list_detail_text_size));

            LinearLayout footerContainer = new LinearLayout(this);
            footerContainer.setBackgroundResource(com.tencent.R.drawable.common_item_background_color);
            footerContainer.addView(footerText);

            contactList.addFooterView(footerContainer);
        }

        updateFooterText();
    }

    /**
     * The footer is hidden when the corp hides member counts or the department has at most one
     * member; otherwise its text is set at once and it is made visible 500 ms later. Example:
     * userCount 1 hides it; userCount 120 shows the total, with the root prefix when
     * isTopLevelDepartment is true.
     */
    private void updateFooterText() {
        if (null == footerText) {
            return;
        }

        final int totalMember = department != null ? department.getInfo().userCount : 0;
        if (CorpSettings.isMemberCountHidden()) {
            footerText.setVisibility(View.GONE);
        } else if (totalMember > 1) {
            footerText.postDelayed(() -> showFooter(), 500);
            SpannableStringBuilder ssb = new SpannableStringBuilder();
            if (isTopLevelDepartment()) {
                ssb.append(AppUtils.getString(com.behc.diankongtong.R.string.contact_total_root_department_prefix));
            }
            ssb.append(AppUtils.getString(com.behc.diankongtong.R.string.contact_department_totoal, totalMember));
            footerText.setText(ssb);

            // Past 5000 loaded items the over-limit notice is appended to the same builder and the
            // text set again with room for two lines.
            if (null != adapter && null != adapter.getContactItems() &&
                    adapter.getContactItems().size() > 5000) {
                ssb.append(AppUtils.getString(com.behc.diankongtong.R.string.load_contact_fregment_over_max));
                footerText.setMaxLines(2);
                footerText.setText(ssb);
            }

        } else {
            footerText.setVisibility(View.GONE);
        }
    }

    private void showFooter() {
        footerText.setVisibility(View.VISIBLE);
    }

    /**
     * With main units enabled and a login user whose main unit id is positive, the department
     * counts as top level if it is that unit or has no positive parent id, so the user cannot
     * climb above their main unit. Example: main unit 7, department 7 with parent 3 returns true.
     * In every other case it is top level when null or its parent id is 0 or below.
     */
    private boolean isTopLevelDepartment() {
        if (AppUtils.settings.isMainUnitEnabled() &&
                null != department &&
                null != LoginSession.getLoginUser() &&
                LoginSession.getLoginUser().getMainUnitId() > 0) {
            return department.getRemoteId() == LoginSession.getLoginUser().getMainUnitId()
                    || (null != department && department.getInfo().parentDepartmentRemoteId <= 0);
        } else {
            final long departmentId = null == department ? -1L : department.getInfo().parentDepartmentRemoteId;
            if ((null == department)
                    || (departmentId <= 0)
            ) {
                return true;
            }
            return false;
        }
    }

    /**
     * The parent comes back asynchronously through onResult; the footer is hidden at once and
     * reappears only when the new department's footer is scheduled.
     */
    private void goToParent() {

        Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager().
                GetDepartmentService().GetParentDepartment(department, this);

        footerText.setVisibility(View.GONE);
    }

    @Override
    public void updateData() {
        adapter.updateDataList(null);
        setNoRightsView(true, NoRightType.IS_LOADING);
        ContactLoader.load(department, loadCallback, true);
    }

    @Override
    public void refreshView() {
        updateTopBar();
        updateUpFolder();
        updateFooterText();
    }

    /**
     * The list is made visible first and only IS_LOADING hides it again, so the failure and
     * no-member messages appear alongside the list. Hiding touches only the body, leaving the
     * spinner, tip and retry link as they were.
     */
    private void setNoRightsView(boolean isShow, NoRightType type) {
        contactList.setVisibility(View.VISIBLE);
        if (!isShow) {
            noRightsBody.setVisibility(View.GONE);
        } else {
            noRightsBody.setVisibility(View.VISIBLE);
            if (type == NoRightType.IS_LOADING) {
                mProgressBar.setVisibility(View.VISIBLE);
                noRightsTips.setText(com.behc.diankongtong.R.string.contact_list_loading);
                contactList.setVisibility(View.GONE);
                noRightsRetry.setVisibility(View.GONE);
            } else if (type == NoRightType.LOAD_FAIL) {
                mProgressBar.setVisibility(View.GONE);
                noRightsTips.setText(com.behc.diankongtong.R.string.contact_list_fail_tips);
                noRightsRetry.setVisibility(View.VISIBLE);
            } else if (type == NoRightType.IS_NO_MEMBER) {
                mProgressBar.setVisibility(View.GONE);
                noRightsTips.setText(com.behc.diankongtong.R.string.contact_list_empty_no_rights);
                noRightsRetry.setVisibility(View.GONE);
            }
        }
    }

    /**
     * At the top level the row is both hidden and disabled, so it cannot trigger goToParent.
     */
    private void updateUpFolder() {
        if (upFolderItem == null) {
            return;
        }

        boolean enabled = !isTopLevelDepartment();
        int visibility = isTopLevelDepartment() ? View.GONE : View.VISIBLE;
        upFolderItem.setVisibility(visibility);
        upFolderItem.setEnabled(enabled);
    }

    @Override
    public void onTopBarViewButtonClicked(View view, int buttonFlag) {
        switch (buttonFlag) {
            case 1:
                goToParent();
                break;
            case 8:
                finish();
                break;
            case 16:
                openSearch();
                break;
            case 32:
                finish();
                break;
            default:
                break;
        }
    }

    private void openSearch() {
        Intent intent = new Intent(this, DepartmentSearchActivity.class);
        startActivity(intent);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ContactItem contactItem = (ContactItem) adapter.getItem(position);
        if (contactItem == null) {
            DetailLogger.e(TAG, "data null in pos:", position);
            return;
        }
        if (contactItem.mType == ContactItem.TYPE_MEMBER) {
            if (isSetResult) {
                finishWithItems(contactItem);
            } else {
                openUserDetail(contactItem.mUser);
            }
        } else if (contactItem.mType == ContactItem.TYPE_DEPARTMENT) {
            changeDepartment(contactItem.mDepartment);
        }
    }

    /**
     * The picked items go through DataCache under "extra_key_select_result" instead of the intent;
     * any "extra_key_saved_data" bundle from the starting intent is echoed back unchanged.
     */
    private void finishWithItems(ContactItem... items) {
        Intent data = new Intent();
        DataCache.getInstance().put("extra_key_select_result", items);

        Intent fromItnent = getIntent();
        if (fromItnent != null && fromItnent.hasExtra("extra_key_saved_data")) {
            data.putExtra("extra_key_saved_data", fromItnent.getBundleExtra("extra_key_saved_data"));
        }
        setResult(RESULT_OK, data);
        finish();
    }

    private void openUserDetail(User user) {
        // The department's remote id goes with the user, or -1 at the top level where department
        // is null.
        ContactDetailActivity.launch(this, user, department == null ? -1 : department.getInfo().remoteId);
    }

    @Override
    public void onBackClick() {
        finish();
    }

    @Override
    public void onDoubleClicked() {
        if (contactList != null) {
            contactList.setSelection(0);
        }
    }

    @Override
    public boolean isOrientationUser() {
        return true;
    }

    @Override
    public void onResult(int status, Department rootDepartment) {
        DetailLogger.d(TAG, "errorCode", status, "isRoot", (rootDepartment == null));
        if (status == 0) {
            if (rootDepartment != null) {
                setNoRightsView(false, NoRightType.IS_NO_MEMBER);
                changeDepartment(rootDepartment);
            }
        }
    }
}
