package com.tencent.wework.msg.controller;

import android.app.Activity;

/** Members of a group who may not speak. Opened from the group management page with the "conversation_id" extra. */
public class GroupMemberForbidSpeakActivity extends Activity {
}
