/*
 * Incoming, left-side version of the mini-program card item, reported as type 84. initView sets
 * the incoming card background and looks up the child views into the base class's protected
 * fields. bindContent passes those fields to the base helpers in order. It uses the shared card
 * item layout inside the incoming container layout.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.behc.diankongtong.R;

public class MessageListAppBrandIncomingItemView extends MessageListAppBrandBaseItemView {

    public MessageListAppBrandIncomingItemView(Context context) {
        super(context);
    }

    @Override
    public void initView() {
        super.initView();

        // 设置消息列表中左侧小程序卡片背景
        getMessageContainerView().setBackgroundResource(R.drawable.message_incoming_file_background);

        // The base helpers return early on a null view, so a missing child here only leaves that
        // part of the card empty.
        iconView = (ImageView) findViewById(com.tencent.R.id.icon);
        titleView = (TextView) findViewById(com.tencent.R.id.title);
        descView = (TextView) findViewById(com.tenpay.R.id.desc);
        screenshotView = (ImageView) findViewById(R.id.screenshot);
        bottomBar = (MessageListItemViewBottomBar) findViewById(R.id.bottom_bar);
    }

    @Override
    protected void bindContent() {
        // titleView gets the app name, and descView gets the message's own title through
        // bindTitle.
        bindIconAndName(iconView, titleView);
        bindTitle(descView);
        bindScreenshot(screenshotView);
        bindBottomBar(bottomBar);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.message_list_app_brand_item_layout;
    }

    @Override
    protected int getContainerLayout() {
        return R.layout.message_list_incoming_item_container_layout;
    }

    @Override
    public int getType() {
        return 84;
    }
}
