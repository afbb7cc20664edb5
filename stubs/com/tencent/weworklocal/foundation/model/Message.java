// Stand-in for the native core's message object: one message record of the in-process store.
package com.tencent.weworklocal.foundation.model;

/** A message as the core keeps it; content is a WwRichmessage message for its content type. */
public class Message {
    public long conversationId, id, remoteId, sender;
    public int subId, contentType, fileState;
    public boolean outgoing, saas;
    public Object content;
    /** When it was sent, in seconds. */
    public long sendTime;

    public boolean isSaasMessage() { return saas; }
}
