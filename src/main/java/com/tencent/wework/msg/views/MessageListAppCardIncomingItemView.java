/*
 * Incoming app card item, reported as type 29, that inflates the incoming card layout into itself.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.behc.diankongtong.R;

public class MessageListAppCardIncomingItemView extends MessageListAppCardBaseItemView {

    public MessageListAppCardIncomingItemView(Context context) {
        super(context);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        // Passing this as the root attaches the inflated layout to this view.
        return inflater.inflate(R.layout.message_list_app_card_incoming_item_layout, this);
    }

    @Override
    public int getType() {
        return 29;
    }
}
