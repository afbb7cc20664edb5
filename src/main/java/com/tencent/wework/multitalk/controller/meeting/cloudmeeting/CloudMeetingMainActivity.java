package com.tencent.wework.multitalk.controller.meeting.cloudmeeting;

import android.app.Activity;
import android.content.Intent;

/**
 * The cloud meeting entry.
 */
public class CloudMeetingMainActivity extends Activity {
    public static Intent obtainIntent(Activity activity) {
        return new Intent(activity, CloudMeetingMainActivity.class);
    }
}
