package com.tencent.wework.contact.controller;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.behc.diankongtong.R;
import com.tencent.weworklocal.foundation.model.User;

/**
 * A member's detail page: name and job of the user handed over by launch.
 */
public class ContactDetailActivity extends Activity {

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
        ((TextView) findViewById(R.id.contact_detail_name)).setText(user.getDisplayName());
        ((TextView) findViewById(R.id.contact_detail_job)).setText(user.getJob());
    }
}
