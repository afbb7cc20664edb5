/*
 * Message-list card for an application approval, made of an inner MessageListAppAdminItemView plus
 * an optional emphasised line. setAppAdminContent fills the inner view and keeps the two URLs in
 * fields, and clicks read those fields at tap time. The inner view's buttons talk to the private
 * buttons relay, which forwards to whatever listener is set at that moment, so the listener may be
 * set before or after the content.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.behc.diankongtong.R;
import com.tencent.wework.common.views.PhotoImageView;
import com.tencent.wework.common.web.BbsWebActivity;
import com.tencent.weworklocal.foundation.model.pb.TeamCommon;

/**
 * An application-approval card: the approval view filled from an ApplicationRecord, with an optional
 * emphasised line below that opens its own link. The title opens the record's link; accept and reject
 * go to the listener set with setJoinApplyBtnClickListener.
 */
public class MessageListAppAdminCardItemView extends MessageListBaseItemView {
    private MessageListAppAdminItemView adminView;
    private TextView accentuateView;
    private String linkUrl;
    private String accentuateUrl;
    private MessageListAppAdminIncomingItemView.JoinApplyBtnClickListener listener;

    public MessageListAppAdminCardItemView(Context context) {
        super(context);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.message_list_app_admin_card_layout, this);
    }

    @Override
    public void bindView() {
        adminView = findViewById(R.id.message_list_app_admin_view);
        accentuateView = findViewById(R.id.message_list_app_admin_accentuate);
        accentuateView.setOnClickListener(this);
    }

    /**
     * isUrlEmpty is inverted before it reaches setIconUrl, and a null record passes status -1.
     */
    public void setAppAdminContent(TeamCommon.ApplicationRecord applicationRecord,
            CharSequence title, String iconUrl, boolean isUrlEmpty,
            CharSequence subject, CharSequence description,
            String linkUrl, CharSequence accentuateText,
            String accentuateTextUrl) {
        // The relay is handed over again each time the content is set.
        adminView.setJoinApplyBtnClickListener(buttons);
        adminView.setTitle(title);
        adminView.setIconUrl(iconUrl, !isUrlEmpty);
        adminView.setSubject(subject);
        adminView.setDescription(description);
        adminView.setStatus(applicationRecord == null ? -1 : applicationRecord.status);
        this.linkUrl = linkUrl;
        this.accentuateUrl = accentuateTextUrl;
        accentuateView.setText(accentuateText);
        // Hidden when its text is empty or null; its URL is kept even then.
        accentuateView.setVisibility(TextUtils.isEmpty(accentuateText) ? GONE : VISIBLE);
    }

    public void setJoinApplyBtnClickListener(MessageListAppAdminIncomingItemView.JoinApplyBtnClickListener listener) {
        this.listener = listener;
    }

    /**
     * These look the id up in this view's whole subtree on each call instead of caching the view.
     */
    public TextView getTitleTextView() {
        return findViewById(R.id.message_list_item_view_app_admin_title_view);
    }

    public PhotoImageView getImageView() {
        return findViewById(R.id.message_list_item_view_app_admin_photo_view);
    }

    public TextView getDescriptionTextView() {
        return findViewById(R.id.message_list_item_view_app_admin_description_view);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // super.onClick runs first for every click. Only a tap on the emphasised line with a
        // non-empty URL opens a page.
        if (view == accentuateView && !TextUtils.isEmpty(accentuateUrl)) {
            BbsWebActivity.openUrl(accentuateUrl);
        }
    }

    /** Accept and reject go to the listener; the title opens the record's link first. */
    private final MessageListAppAdminIncomingItemView.JoinApplyBtnClickListener buttons =
            new MessageListAppAdminIncomingItemView.JoinApplyBtnClickListener() {
                @Override
                public void onAcceptClick(View view) {
                    // Accept and reject taps are dropped while no listener is set.
                    if (listener != null) listener.onAcceptClick(view);
                }

                @Override
                public void onRejectClick(View view) {
                    if (listener != null) listener.onRejectClick(view);
                }

                @Override
                public void onDetailClick(View view) {
                    // Opens the stored link when there is one, then notifies the listener either
                    // way.
                    if (!TextUtils.isEmpty(linkUrl)) {
                        BbsWebActivity.openUrl(linkUrl);
                    }
                    if (listener != null) listener.onDetailClick(view);
                }
            };

    @Override
    public int getType() {
        // Fixed type code of this card, returned to the base item view.
        return 26;
    }
}
