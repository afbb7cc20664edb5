/*
 * Activity that shows one fragment, named by a string extra, inside a FrameLayout it builds in
 * code. All intent extras become the fragment's arguments. initLayout supplies the container with
 * a fixed id, and initView fills it once, skipping the step when a restored fragment already sits
 * there. Results of activities started from here are forwarded to that fragment, and the
 * orientation choice comes from a boolean extra.
 */
package com.tencent.wework.common.list;

import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

import com.behc.diankongtong.R;
import com.tencent.wework.common.controller.SuperActivity;

/**
 * Hosts the fragment whose class name is the "fragment_class" extra, with the intent's extras as
 * its arguments; "oritation_to_user" lets it turn with the device.
 */
public class BaseContentActivity extends SuperActivity {
    private static final String TAG = "BaseContentActivity";

    @Override
    public View initLayout(LayoutInflater inflater) {
        FrameLayout container = new FrameLayout(this);
        // The id lets findFragmentById and the add transaction find the container, and lets the
        // fragment manager put a restored fragment back into it after recreation.
        container.setId(R.id.core_fragment_container);
        return container;
    }

    @Override
    public void initView() {
        super.initView();
        // Without this check, a recreated activity would add a second fragment on top of the
        // restored one.
        if (getSupportFragmentManager().findFragmentById(R.id.core_fragment_container) != null) {
            return; // restored with the activity
        }
        String name = getIntent().getStringExtra("fragment_class");
        Fragment fragment;
        try {
            // An unknown or non-Fragment class name makes the factory throw; the activity then
            // logs the name and closes instead of showing an empty screen.
            fragment = getSupportFragmentManager().getFragmentFactory().instantiate(getClassLoader(), name);
        } catch (RuntimeException e) {
            Log.e(TAG, "no fragment " + name, e);
            finish();
            return;
        }
        fragment.setArguments(getIntent().getExtras());
        // commitNow adds the fragment synchronously, so it is in place before initView returns.
        getSupportFragmentManager().beginTransaction().add(R.id.core_fragment_container, fragment).commitNow();
    }

    /** Screens the fragment starts through this activity answer here; the fragment gets each result. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment fragment = getSupportFragmentManager().findFragmentById(R.id.core_fragment_container);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean isOrientationUser() {
        // Defaults to false when the extra is absent.
        return getIntent().getBooleanExtra("oritation_to_user", false);
    }
}
