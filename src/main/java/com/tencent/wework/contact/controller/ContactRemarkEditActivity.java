/*
 * Edits one user's remark, leaving the actual storing to a subclass through saveRemark. The user
 * comes from the "extra_key_user" intent extra or, failing that, from a static cache set
 * beforehand. Subclasses read the typed text through getRemarkName and getRemarkFullName.
 */
package com.tencent.wework.contact.controller;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.behc.diankongtong.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.model.ContactManager;
import com.tencent.weworklocal.foundation.callback.ISuccessCallback;
import com.tencent.weworklocal.foundation.model.User;

import unnamed.AppUtils;
import unnamed.ToastUtil;

/**
 * Edits the remark of a user: the edit field starts with the stored remark; the top bar's save
 * button (32) hands it to saveRemark, and the screen finishes once it is stored.
 */
public abstract class ContactRemarkEditActivity extends SuperActivity implements TopBarView.OnButtonClickedListener {
    /**
     * Static, so it outlives the screen and stays set until replaced.
     */
    private static User sCacheUser;

    protected User mUser;
    private TopBarView mTopBarView;
    private EditText mRemarkEdit;

    public static void setCacheUser(User user) {
        sCacheUser = user;
    }

    /** Stores the remark and tells suc with 0 on success. */
    protected abstract void saveRemark(ISuccessCallback suc);

    @Override
    public void initData(Context context, AttributeSet attrs) {
        super.initData(context, attrs);
        Object extra = getIntent().getExtras() == null ? null : getIntent().getExtras().get("extra_key_user");
        // Also falls back to the cache when the extra exists but is not a User. mUser stays null
        // if nothing was cached.
        mUser = extra instanceof User ? (User) extra : sCacheUser;
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.contact_remark_edit_layout, null);
    }

    @Override
    public void bindView() {
        mTopBarView = findViewById(R.id.top_bar_view);
        mRemarkEdit = findViewById(R.id.contact_remark_edit);
    }

    @Override
    public void initView() {
        mTopBarView.setButton(1, R.drawable.svg_topbar_icon_back, 0);
        mTopBarView.setButton(2, 0, R.string.contact_remark_title);
        mTopBarView.setButton(32, 0, R.string.contact_remark_save);
        mTopBarView.setOnButtonClickedListener(this);
        // Reads the views bindView found, so it must run after bindView. The field starts with the
        // stored remark name, or "" when there is none.
        mRemarkEdit.setText(ContactManager.getRemarkName(mUser));
    }

    @Override
    public void onTopBarViewButtonClicked(View view, int flag) {
        if (flag == 1) {
            onBackClick();
        } else if (flag == 32) {
            // Disabled before saving so repeated taps cannot start a second save while one is
            // pending.
            mTopBarView.setButtonEnabled(32, false);
            saveRemark(errorCode -> {
                if (errorCode == 0) {
                    finish();
                } else {
                    mTopBarView.setButtonEnabled(32, true);
                    ToastUtil.show(AppUtils.getString(R.string.contact_remark_save_failed));
                }
            });
        }
    }

    /** The remark as typed, trimmed. */
    protected String getRemarkName() {
        return mRemarkEdit.getText().toString().trim();
    }

    /** The remark with the user's own name, as the remark is shown; "" without a remark. */
    protected String getRemarkFullName() {
        String name = getRemarkName();
        // Example: typed "  Amy " becomes "Amy" and is formatted with the user's display name. A
        // blank entry gives "".
        return name.isEmpty() ? "" : AppUtils.getString(R.string.contact_remark_full_name, name, mUser.getDisplayName());
    }
}
