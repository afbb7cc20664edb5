/*
 * Wraps either a member or a department for one list row. The type chooses which field is set, and
 * getItemId returns that object's remote id.
 */
package com.tencent.wework.contact.model;

import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;

/**
 * A row of the contact list: a member (type 1) or a department (type 2).
 */
public class ContactItem {
    public static final int TYPE_MEMBER = 1;
    public static final int TYPE_DEPARTMENT = 2;

    public int mType;
    public User mUser;
    public Department mDepartment;

    public ContactItem(User user) {
        mType = TYPE_MEMBER;
        mUser = user;
    }

    public ContactItem(Department department) {
        mType = TYPE_DEPARTMENT;
        mDepartment = department;
    }

    public long getItemId() {
        // The other field is null, so the type must match the constructor used.
        return mType == TYPE_MEMBER ? mUser.getRemoteId() : mDepartment.getRemoteId();
    }
}
