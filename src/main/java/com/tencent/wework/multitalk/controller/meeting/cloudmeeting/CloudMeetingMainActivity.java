/*
 * On creation, makes sure a meeting controller exists: it creates a HostMeetingController only
 * when MeetingManager holds none. It then reads the requested fragment class from the intent and
 * shows that fragment's meeting counterpart. showFragment maps the class through
 * MeetingClassMapper and replaces the content view synchronously, so it can also switch screens
 * after creation.
 */
package com.tencent.wework.multitalk.controller.meeting.cloudmeeting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.tencent.wework.multitalk.controller.VoipOnCallFragment;

import unnamed.HostMeetingController;
import unnamed.MeetingClassMapper;
import unnamed.MeetingFragment;
import unnamed.MeetingManager;

/**
 * The cloud meeting entry: shows the meeting version of the call fragment named by the extra
 * "fragment_class" (a MeetingFragment class; the call fragment when absent).
 */
public class CloudMeetingMainActivity extends FragmentActivity {
    /**
     * The extra holds a Class object stored as a Serializable. When it is missing, the activity
     * falls back to VoipOnCallFragment.
     */
    public static final String EXTRA_FRAGMENT_CLASS = "fragment_class";

    public static Intent obtainIntent(Activity activity) {
        return new Intent(activity, CloudMeetingMainActivity.class);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MeetingManager.getMeeting() == null) {
            // Only an entry that finds no meeting creates one. Later entries reuse whatever
            // MeetingManager already holds.
            MeetingManager.setMeeting(new HostMeetingController(5));
        }
        Class<? extends MeetingFragment> fragmentClass = (Class<? extends MeetingFragment>) getIntent().getSerializableExtra(EXTRA_FRAGMENT_CLASS);
        showFragment(fragmentClass != null ? fragmentClass : VoipOnCallFragment.class);
    }

    /** Shows the meeting version of a generic call fragment, e.g. VoipShareDocFragment to share the document. */
    public void showFragment(Class<? extends MeetingFragment> fragmentClass) {
        // commitNow applies the replace before returning. On a recreated activity, onCreate runs
        // this again and replaces any restored fragment in the content view.
        getSupportFragmentManager().beginTransaction().replace(android.R.id.content,
                new MeetingClassMapper().setFragmentClass(fragmentClass).mapFragmentClass(), null).commitNow();
    }
}
