package com.tencent.wework.login.api;

import unnamed.UserSession;

/**
 * The logged-in account.
 */
public interface IAccount {
    long getCurrentVid();

    static IAccount get() {
        // Returns a lambda that forwards getCurrentVid to UserSession.getVid.
        return UserSession::getVid;
    }
}
