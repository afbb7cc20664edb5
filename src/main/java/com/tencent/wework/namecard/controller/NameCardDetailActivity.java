/*
 * createIntent flattens DetailParams into five extras. initLayout reads back only the card and
 * lists each field's value in a plain TextView. The extra key "name_card_data" must match in
 * createIntent and initLayout.
 */
package com.tencent.wework.namecard.controller;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.weworklocal.foundation.model.BusinessCard;
import com.tencent.weworklocal.foundation.model.pb.WwBusinesscard;

/** A saved name card's detail: its values, one per line. */
public class NameCardDetailActivity extends SuperActivity {
    /** What the detail shows and how it opens. */
    public static class DetailParams {
        public BusinessCard businessCard;
        public boolean isEditable, fromScan;
        public int enterAnim, exitAnim;
    }

    public static Intent createIntent(Activity activity, DetailParams params) {
        return new Intent(activity, NameCardDetailActivity.class).putExtra("name_card_data", params.businessCard)
                .putExtra("editable", params.isEditable).putExtra("from_scan", params.fromScan)
                .putExtra("enter_anim", params.enterAnim).putExtra("exit_anim", params.exitAnim);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        TextView view = new TextView(this);
        BusinessCard card = getIntent().getParcelableExtra("name_card_data");
        // Every value, the last one included, is followed by a newline. A card with no fields
        // yields an empty view; a missing extra leaves card null, and this line throws.
        for (WwBusinesscard.FieldInfo f : card.getAllFieldList()) view.append(f.fieldValue + "\n");
        return view;
    }
}
