/*
 * Base of every message list row. bindMessage stores the conversation's binder and the message,
 * and subclasses read them back through the getters. Every tap on a row first hides the soft
 * keyboard. Both fields stay null until bindMessage runs, so a getter called before binding
 * returns null.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.view.View;

import com.tencent.wework.common.views.BaseRelativeLayout;
import com.tencent.wework.msg.model.MessageItem;

import unnamed.AppUtils;
import unnamed.ItemBinder;

/** A row of the message list: bound to one message and the binder of its conversation. */
public abstract class MessageListBaseItemView extends BaseRelativeLayout implements View.OnClickListener {
    private ItemBinder binder;
    private MessageItem messageItem;

    public MessageListBaseItemView(Context context) {
        super(context, null);
    }

    /**
     * A recycled row is rebound by overwriting both references; nothing from the previous message
     * is cleared.
     */
    public void bindMessage(ItemBinder binder, MessageItem messageItem) {
        this.binder = binder;
        this.messageItem = messageItem;
    }

    public MessageItem getMessageItem() {
        return messageItem;
    }

    public ItemBinder getBinder() {
        return binder;
    }

    /** A tap on a row closes the keyboard of the input bar. */
    @Override
    public void onClick(View view) {
        AppUtils.hideSoftInput(view);
    }

    /** The row type the list's adapter keys its views by. */
    public abstract int getType();
}
