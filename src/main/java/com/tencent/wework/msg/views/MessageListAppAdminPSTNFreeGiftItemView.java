/*
 * A free-gift card item view, reported as type 27. It lets the parent card binding run first and
 * then rewrites the title and the icon, using a gray default drawable. The description falls back
 * to the subject when the description is empty.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.text.TextUtils;

import com.behc.diankongtong.R;
import com.tencent.weworklocal.foundation.model.pb.TeamCommon;

public class MessageListAppAdminPSTNFreeGiftItemView extends MessageListAppAdminCardItemView {

    public MessageListAppAdminPSTNFreeGiftItemView(Context context) {
        super(context);
    }

    @Override
    public void setAppAdminContent(
            TeamCommon.ApplicationRecord applicationRecord,
            CharSequence title, String iconUrl, boolean isUrlEmpty,
            CharSequence subject, CharSequence description,
            String linkUrl, CharSequence accentuateText,
            String accentuateTextUrl) {
        // The parent call comes first, so the three values written below are the last ones put
        // into these views.
        super.setAppAdminContent(applicationRecord, title, iconUrl, isUrlEmpty, subject, description, linkUrl, accentuateText, accentuateTextUrl);
        getTitleTextView().setText(title);
        getImageView().setContact(iconUrl, R.drawable.rtx_logo_gray, true);
        // For example, an empty description with subject "X" shows "X" in the description view.
        getDescriptionTextView().setText(TextUtils.isEmpty(description) ? subject : description);
    }

    @Override
    public int getType() {
        return 27;
    }
}
