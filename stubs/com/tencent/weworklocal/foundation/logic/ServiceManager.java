// Stand-in for the native client core's service manager (com.tencent.weworklocal.foundation).
package com.tencent.weworklocal.foundation.logic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** One getter per service, each made on first use; every service answers from {@link CoreStore}. */
public final class ServiceManager {
    private final Map<Class<?>, Object> services = new ConcurrentHashMap<>();

    private <T> T get(Class<T> type) {
        return type.cast(services.computeIfAbsent(type, t -> {
            try {
                return t.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }));
    }

    public UserService GetUserService() { return get(UserService.class); }
    public LoginService GetLoginService() { return get(LoginService.class); }
    public DepartmentService GetDepartmentService() { return get(DepartmentService.class); }
    public ContactService GetContactService() { return get(ContactService.class); }
    public ConversationService GetConversationService() { return get(ConversationService.class); }
    public MailService GetMailService() { return get(MailService.class); }
    public FileService GetFileService() { return get(FileService.class); }
    public MessageService GetMessageService() { return get(MessageService.class); }
    public QyDiskService GetQyDiskService() { return get(QyDiskService.class); }
    public BusinessCardService GetBusinessCardService() { return get(BusinessCardService.class); }
    public PushService GetPushService() { return get(PushService.class); }
}
