/*
 * Colleague remark editor built on ContactRemarkEditActivity: the launch helper caches the user
 * and starts the editor for a result, and saving sends both remark fields through
 * ContactManager.updateRemark.
 */
package com.tencent.wework.contact.controller;

import android.content.Context;
import android.content.Intent;

import com.tencent.wework.contact.model.ContactManager;
import com.tencent.weworklocal.foundation.callback.ISuccessCallback;
import com.tencent.weworklocal.foundation.model.User;

import unnamed.AppUtils;
import unnamed.RemarkUpdateCallback;

public class ContactRemarkColleagueEditActivity extends ContactRemarkEditActivity {

    /**
     * The user is both cached through setCacheUser and put in the intent under "extra_key_user".
     */
    public static void launchForResult(Context context, User user, int requestCode) {
        Intent intent = obtainIntent(context);
        setCacheUser(user);
        intent.putExtra("extra_key_user", user);
        AppUtils.startActivityForResult(context, requestCode, intent);
    }

    public static Intent obtainIntent(Context context) {
        return new Intent(context, ContactRemarkColleagueEditActivity.class);
    }

    @Override
    protected void saveRemark(ISuccessCallback suc) {
        final String remarkName = getRemarkName();
        final String remarkFullName = getRemarkFullName();
        ContactManager.updateRemark(mUser, remarkFullName, remarkName, new RemarkUpdateCallback(this, remarkFullName, suc));
    }

    @Override
    public boolean isOrientationUser() {
        return true;
    }
}
