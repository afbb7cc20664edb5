/*
 * Static helpers that read and write a user's remark through the current profile's contact
 * service, which is looked up afresh on every call.
 */
package com.tencent.wework.contact.model;

import com.tencent.weworklocal.foundation.logic.Application;
import com.tencent.weworklocal.foundation.logic.ContactService;
import com.tencent.weworklocal.foundation.model.User;

import unnamed.RemarkUpdateCallback;

/**
 * Colleagues' remarks, stored by the core.
 */
public class ContactManager {

    private static ContactService service() {
        return Application.getInstance().GetProfileManager().GetCurrentProfile().getServiceManager()
                .GetContactService();
    }

    public static void updateRemark(User user, String fullName, String name, RemarkUpdateCallback callback) {
        service().SetRemark(user.getRemoteId(), fullName, name, callback);
    }

    /** The remark name of the user, "" when there is none. */
    public static String getRemarkName(User user) {
        String[] remark = service().GetRemark(user.getRemoteId());
        // GetRemark gives the full name at index 0 and the name at index 1. With no record, this
        // returns "" while getRemarkFullName returns null.
        return remark == null ? "" : remark[1];
    }

    /** The remark full name of the user, null when there is none. */
    public static String getRemarkFullName(User user) {
        String[] remark = service().GetRemark(user.getRemoteId());
        return remark == null ? null : remark[0];
    }
}
