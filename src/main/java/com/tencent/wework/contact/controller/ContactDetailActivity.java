/*
 * Shows a contact's name and job on a fixed layout, reading the User that launch passed as an
 * intent extra. The remark full name stored through ContactManager wins over the display name.
 */
package com.tencent.wework.contact.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.behc.diankongtong.R;
import com.tencent.wework.contact.model.ContactManager;
import com.tencent.weworklocal.foundation.model.User;

/**
 * A member's detail page: remark (or name) and job of the user handed over by launch.
 */
public class ContactDetailActivity extends Activity {

    /**
     * Starts the page from the given activity. The User goes in under "extra_key_user", the key
     * onCreate reads back.
     */
    public static void launch(Activity activity, User user, long departmentId) {
        Intent intent = new Intent(activity, ContactDetailActivity.class);
        intent.putExtra("extra_key_user", user);
        intent.putExtra("extra_key_department_id", departmentId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_detail_layout);
        User user = (User) getIntent().getExtras().get("extra_key_user");
        String remark = ContactManager.getRemarkFullName(user);
        ((TextView) findViewById(R.id.contact_detail_name)).setText(remark != null ? remark : user.getDisplayName());
        ((TextView) findViewById(R.id.contact_detail_job)).setText(user.getJob());
    }
}
