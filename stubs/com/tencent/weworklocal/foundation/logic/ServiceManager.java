// Stand-in for the native client core's service manager (com.tencent.weworklocal.foundation).
package com.tencent.weworklocal.foundation.logic;

/** One getter per service; every service answers from {@link CoreStore}. */
public final class ServiceManager {
    private final UserService userService = new UserService();
    private final ConversationService conversationService = new ConversationService();
    private final DepartmentService departmentService = new DepartmentService();
    private final ContactService contactService = new ContactService();
    private final LoginService loginService = new LoginService();

    public UserService GetUserService() {
        return userService;
    }

    public ConversationService GetConversationService() {
        return conversationService;
    }

    public DepartmentService GetDepartmentService() {
        return departmentService;
    }

    public ContactService GetContactService() {
        return contactService;
    }

    public LoginService GetLoginService() {
        return loginService;
    }
}
