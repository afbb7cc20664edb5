package com.tencent.wework.contact.controller;

import android.app.Activity;

/**
 * The department search screen opened from the contact list's top bar.
 */
public class DepartmentSearchActivity extends Activity {
}
