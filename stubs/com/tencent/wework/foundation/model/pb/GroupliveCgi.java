// Stands in for the SaaS client core's protobuf-nano live-stream messages (com.tencent.wework.foundation).
package com.tencent.wework.foundation.model.pb;

/** Live-stream requests and answers. */
public interface GroupliveCgi {

    /** Asks for the mini-program code that opens a live. */
    final class GetLivingWxacodeReq {
        public long livingId;
        public int livingType;
    }

    /** The code image, PNG bytes. */
    final class GetLivingWxacodeRsp {
        public byte[] wxacode;
    }

    /** A sign-in task: svrStatus 1 when it is over; hideUnreadCnt hides who has not signed in. */
    final class LivingSignInInfo {
        public int svrStatus;
        public boolean hideUnreadCnt;
    }

    /** A sign-in task with its signed (read) and unsigned (unread) counts. */
    final class GetLivingSignInTaskInfoRsp {
        public LivingSignInInfo signinInfo = new LivingSignInInfo();
        public int readCnt;
        public int unreadCnt;
    }
}
