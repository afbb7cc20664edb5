package com.tencent.wework.contact.controller;

import android.app.Activity;

/**
 * The department search screen opened from the contact list's top bar (search itself is not part
 * of this app's first commit).
 */
public class DepartmentSearchActivity extends Activity {
}
