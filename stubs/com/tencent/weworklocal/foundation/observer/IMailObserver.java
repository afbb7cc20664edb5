// Stand-in for the native core's mail observer.
package com.tencent.weworklocal.foundation.observer;

import com.tencent.weworklocal.foundation.model.Mail;

/** Told on the main looper when an attachment's download state or progress changes. */
public interface IMailObserver {
    void OnAttachmentChanged(Mail mail, int index);
}
