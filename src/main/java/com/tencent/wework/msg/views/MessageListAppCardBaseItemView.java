/*
 * Base class for items that show an app card. On first access it finds the embedded card view and
 * makes this item its click listener. bindMessage copies the message item's title, subject,
 * description and icon into the card. onClick opens the message's link URL in a web activity when
 * the card is the tapped view.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.view.View;

import com.behc.diankongtong.R;
import com.tencent.wework.common.web.BbsWebActivity;
import com.tencent.wework.msg.model.MessageItem;

import unnamed.ItemBinder;

public abstract class MessageListAppCardBaseItemView extends MessageListBaseItemView {

    private MessageListAppCardItemView cardView = null;

    /**
     * The first call caches the card view and sets its click listener once. Later calls reuse the
     * cached view.
     */
    private MessageListAppCardItemView getCardView() {
        if (this.cardView == null) {
            this.cardView = (MessageListAppCardItemView) findViewById(R.id.message_list_app_card_view);
            this.cardView.setOnClickListener(this);
        }
        return this.cardView;
    }

    public MessageListAppCardBaseItemView(Context context) {
        super(context);
    }

    /**
     * Every field goes through getCardView, so the first call here also wires the card's click
     * handling.
     */
    public void setAppCardMessage(CharSequence title, CharSequence subject, CharSequence description, String iconUrl, int defaultIconResId, String linkUrl) {
        getCardView().setTitle(title);
        getCardView().setImage(iconUrl, defaultIconResId);
        getCardView().setSubject(subject);
        getCardView().setDescription(description);
    }

    @Override
    public void onClick(View view) {
        // The parent's click handling runs first. Clicks are then ignored when no message is
        // bound.
        super.onClick(view);

        MessageItem messageItem = getMessageItem();
        if (messageItem == null) {
            return;
        }

        int id = view.getId();
        if (id == R.id.message_list_app_card_view) {
            // The URL is read from the bound message at click time.
            BbsWebActivity.openUrl(messageItem.getAppCardMessageLinkUrl());
        }
    }

    @Override
    public void bindMessage(ItemBinder binder, MessageItem messageItem) {
        super.bindMessage(binder, messageItem);

        setAppCardMessage(messageItem.getAppCardMessageTitle(),
                messageItem.getAppCardMessageSubject(),
                messageItem.getAppCardMessageDescription(),
                messageItem.getAppCardMessageIconUrl(),
                messageItem.getDefaultIcon(),
                messageItem.getAppCardMessageLinkUrl()
        );
    }
}
