/*
 * Drives the colleague remark editor end to end under Robolectric. The helper launches it from a
 * bare host activity through launchForResult and then builds the editor from the captured intent.
 * The test types a remark, saves through the top bar and checks the returned result, the stored
 * remark and what a fresh editor shows. CoreStore is reset after each test so the saved remark
 * cannot leak into later tests.
 */
package com.tencent.wework.contact.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import com.behc.diankongtong.R;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.model.ContactManager;
import com.tencent.weworklocal.foundation.logic.CoreStore;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ContactRemarkColleagueEditActivityTest {

    @After
    public void resetStore() {
        // Runs after every test because the saved remark is written into the shared store.
        CoreStore.reset(null);
    }

    private ContactRemarkColleagueEditActivity start(User user) {
        // Robolectric records the started intent instead of delivering it, so the editor is built
        // by hand from that intent. Checking request code 7 shows that launchForResult passes the
        // caller's code through.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContactRemarkColleagueEditActivity.launchForResult(host, user, 7);
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);
        return Robolectric.buildActivity(ContactRemarkColleagueEditActivity.class, started.intent).setup().get();
    }

    @Test
    public void savesRemarkAndReadsItBack() {
        // A user taken from the seeded store; the editor starts with an empty remark for this
        // user.
        User user = CoreStore.get().users.get(1688850000000003L);
        ContactRemarkColleagueEditActivity activity = start(user);
        EditText edit = activity.findViewById(R.id.contact_remark_edit);
        assertEquals("", edit.getText().toString());

        // The padding spaces test trimming: " Boss " is stored as "Boss", and the full name in the
        // result puts the trimmed remark before the user's name in parentheses.
        edit.setText(" Boss ");
        ((TopBarView) activity.findViewById(R.id.top_bar_view)).getButtonView(32).performClick();
        // The save is posted to the main looper, so it must run before finishing and the result
        // are checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("Boss (Zhang Wei)",
                shadowOf(activity).getResultIntent().getStringExtra("extra_key_remark_full_name"));
        assertEquals("Boss", ContactManager.getRemarkName(user));

        // A second launch for the same user must prefill the stored remark.
        EditText again = start(user).findViewById(R.id.contact_remark_edit);
        assertEquals("Boss", again.getText().toString());
    }
}
