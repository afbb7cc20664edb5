// Stand-in for the native core's mail protobuf messages.
package com.tencent.weworklocal.foundation.model.pb;

public interface WwMail {
    class MailAttachment {
        /** 0 none, 1 failed, 2 downloading, 4 downloaded. */
        public int downloadState, type;
        public byte[] name, size;
        public long attachSize, total, now;
        /** The attachment's key in the file store. */
        public String fileId;
    }

    class MailInfo {
        public long id;
        public MailAttachment[] attachList;
    }
}
