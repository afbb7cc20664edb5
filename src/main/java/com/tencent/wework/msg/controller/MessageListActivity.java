/*
 * Opens a conversation's message list through AppUtils.launch. It passes the conversation id, the
 * local and remote message ids, and whether the user came from search as intent extras.
 */
package com.tencent.wework.msg.controller;

import android.app.Activity;
import android.content.Intent;

import unnamed.AppUtils;

/** A conversation's message list, opened at a message. */
public class MessageListActivity extends Activity {
    public static void start(long conversationId, long messageId, long remoteId, boolean fromSearch) {
        AppUtils.launch(new Intent(AppUtils.appContext, MessageListActivity.class).putExtra("extra_key_conversation_id", conversationId)
                .putExtra("extra_key_message_id", messageId).putExtra("extra_key_message_remote_id", remoteId).putExtra("extra_key_from_search", fromSearch));
    }
}
