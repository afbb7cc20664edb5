// Stands in for the native core's protobuf-nano messages of the colleague board (posts, authors, topics).
package com.tencent.weworklocal.foundation.model.pb;

/** Colleague board messages, plain nano-style classes with public fields. */
public final class ColleagueBbsProtocol {
    private ColleagueBbsProtocol() {
    }

    /** An author as shown on a post: the real user or the anonymous identity. */
    public static final class BBSUserInfo {
        public String name = "";
        public String imageUrl = "";
    }

    /** A topic a post can be tagged with. */
    public static final class Tag {
        public long id;
        public String name = "";
    }

    /** A post with what the server tells the reading user about it. */
    public static final class PostCompleteInfo {
        public long postId;
        public String title = "";
        public String content = "";
        public BBSUserInfo author;
        public boolean isAnonymous;
        public String[] picUrls = new String[0];
        public long[] tagIds = new long[0];
        /** Seconds. */
        public int createTime;
        public int updateTime;
        /** The reading user wrote it / follows it. */
        public boolean isCreator;
        public boolean isFollowed;
    }
}
