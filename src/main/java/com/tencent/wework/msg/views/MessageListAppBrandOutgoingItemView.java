/*
 * Outgoing version of the mini-program card item, reported as type 83. It matches the incoming
 * variant except for the outgoing card background and the outgoing container layout. initView
 * fills the base class's view fields, and bindContent passes them to the shared helpers.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.behc.diankongtong.R;

public class MessageListAppBrandOutgoingItemView extends MessageListAppBrandBaseItemView {

    public MessageListAppBrandOutgoingItemView(Context context) {
        super(context);
    }

    /**
     * init views
     */
    @Override
    public void initView() {
        super.initView();

        // Only this background and the container layout distinguish the outgoing card from the
        // incoming one.
        getMessageContainerView().setBackgroundResource(R.drawable.message_list_outgoing_file_item_background);

        iconView = (ImageView) findViewById(com.tencent.R.id.icon);
        titleView = (TextView) findViewById(com.tencent.R.id.title);
        descView = (TextView) findViewById(com.tenpay.R.id.desc);
        screenshotView = (ImageView) findViewById(R.id.screenshot);
        bottomBar = (MessageListItemViewBottomBar) findViewById(R.id.bottom_bar);
    }

    @Override
    protected void bindContent() {
        // The app name goes to titleView, and the message title goes to descView through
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
        return R.layout.message_list_outgoing_item_container_layout;
    }

    @Override
    public int getType() {
        return 83;
    }
}
