// Stands in for the native core's protobuf-nano conversation messages (only the notice extra).
package com.tencent.weworklocal.foundation.model.pb;

/** Conversation pb messages of the core. */
public final class WwConversation {
    private WwConversation() {
    }

    /** Extra data of a conversation. */
    public static final class Extras {
        /** A group notice: its text, author vid and time in seconds. */
        public static final class ConvNotice {
            public String content = "";
            public long sendervid;
            public long time;
        }
    }
}
