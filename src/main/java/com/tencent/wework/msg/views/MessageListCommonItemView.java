/*
 * Builds a message bubble row and routes its gestures. initLayout inflates the side-specific
 * container into the row and looks up the bubble container. It inflates the item layout into that
 * container only when showsContent is true, and the default here is false. initView then points
 * the container's click and long-click at this row, so initLayout must run first. bindMessage
 * copies the conversation's ids for subclasses, and clicks reach onItemClick or showPopupMenu only
 * once a message is bound.
 */
package com.tencent.wework.msg.views;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.behc.diankongtong.R;
import com.tencent.wework.msg.model.MessageItem;
import com.tencent.weworklocal.foundation.model.Conversation;

import unnamed.ItemBinder;

/**
 * A message bubble row: the container layout (incoming or outgoing side) holds the item layout. A tap
 * on the bubble is onItemClick, a long press showPopupMenu.
 */
public abstract class MessageListCommonItemView extends MessageListBaseItemView implements View.OnLongClickListener {
    /** A sent message can be revoked for this long after it was sent. */
    static final long REVOKE_WINDOW_MS = 2 * 60 * 1000;
    /**
     * Local and remote ids of the bound message's conversation, refreshed on every bindMessage for
     * subclasses to read.
     */
    protected long mConversationId;
    protected long mConversationRemoteId;
    private ViewGroup container;

    public MessageListCommonItemView(Context context) {
        super(context);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        // Every layout returned by getContainerLayout must contain message_list_item_container. If
        // it does not, container stays null and initView throws.
        inflater.inflate(getContainerLayout(), this);
        container = findViewById(R.id.message_list_item_container);
        if (showsContent()) {
            inflater.inflate(getItemLayout(), container);
        }
        return this;
    }

    @Override
    public void initView() {
        container.setOnClickListener(this);
        container.setOnLongClickListener(this);
    }

    public View getMessageContainerView() {
        return container;
    }

    /** Whether the bubble holds the item layout; a row without content shows an empty bubble. */
    protected boolean showsContent() {
        return false;
    }

    @Override
    public void bindMessage(ItemBinder binder, MessageItem messageItem) {
        super.bindMessage(binder, messageItem);
        Conversation conversation = binder.getConversation();
        mConversationId = conversation.getLocalId();
        mConversationRemoteId = conversation.getRemoteId();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // A click from any other view that reports to this listener still hides the keyboard but
        // never opens the item.
        if (view == container && getMessageItem() != null) {
            onItemClick();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        // Returns false while unbound, so the long press is not consumed.
        return getMessageItem() != null && showPopupMenu();
    }

    protected abstract void onItemClick();

    protected abstract boolean showPopupMenu();

    /** Only the sender may revoke, and only within REVOKE_WINDOW_MS of sending. */
    public boolean canRevoke() {
        MessageItem item = getMessageItem();
        // getSendTime is multiplied by 1000, so it is in seconds. A message sent 90 s ago gives
        // 90000 < 120000 and can be revoked; one sent 150 s ago gives 150000 and cannot.
        return item != null && item.isOutgoing()
                && System.currentTimeMillis() - item.getSendTime() * 1000 < REVOKE_WINDOW_MS;
    }

    /** The screen the row is shown in, or null. */
    public Activity getActivity() {
        Context context = getContext();
        // Unwraps nested ContextWrappers until an Activity appears. A context that is neither a
        // wrapper nor an Activity ends the loop and the method returns null.
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) (context instanceof Activity ? context : null);
    }

    protected abstract int getItemLayout();

    protected abstract int getContainerLayout();
}
