package com.tencent.wework.msg.controller;

import android.app.Activity;

/** Sub-admins of a group. Opened from the group management page with the "conversation_id" extra. */
public class SubAdminListActivity extends Activity {
}
