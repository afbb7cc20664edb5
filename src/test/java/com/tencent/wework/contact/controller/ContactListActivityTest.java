/*
 * Tests the contact browser screen against the in-memory CoreStore: walking down and up the
 * department tree, footers, tags and top-bar buttons, opening a member's detail or returning the
 * member as a result, and the empty, failed and retry states. The screen is always started through
 * ContactListActivity.launch, whose intent is captured from a host activity so the launch extras
 * are real. Tests without a seed of their own use the default store, and every test resets it
 * afterwards.
 */
package com.tencent.wework.contact.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.behc.diankongtong.R;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.model.ContactItem;
import com.tencent.weworklocal.foundation.logic.CoreStore;
import com.tencent.weworklocal.foundation.model.Department;
import com.tencent.weworklocal.foundation.model.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

import unnamed.DataCache;

@RunWith(RobolectricTestRunner.class)
public class ContactListActivityTest {
    /**
     * Root department 1 and a child 5 with no users; the water-mask switch is on.
     */
    private static final String SEED = "{\"corp\":{\"id\":1,\"name\":\"Corp\"},\"departments\":["
            + "{\"id\":1,\"name\":\"Corp\",\"parent\":0},{\"id\":5,\"name\":\"Empty\",\"parent\":1}],"
            + "\"users\":[],\"contacts\":{\"waterMask\":true}}";

    private Activity activity;

    @After
    public void resetStore() {
        CoreStore.reset(null);
    }

    /**
     * Passing null opens the top level; extra intent values are merged into the captured launch
     * intent.
     */
    private Activity start(Department department, Intent extras) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ContactListActivity.launch(host, department);
        Intent intent = shadowOf(host).getNextStartedActivity();
        if (extras != null) {
            intent.putExtras(extras);
        }
        activity = Robolectric.buildActivity(ContactListActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private ListView list() {
        return activity.findViewById(R.id.contact_list);
    }

    /**
     * The adapter's last item is the footer, so it is skipped; each row is a member's display name
     * or a department's name, each followed by ';'.
     */
    private String rows() {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < list().getAdapter().getCount() - 1; i++) {
            ContactItem item = (ContactItem) list().getAdapter().getItem(i);
            names.append(item.mType == ContactItem.TYPE_MEMBER ? item.mUser.getDisplayName() : item.mDepartment.getInfo().name).append(';');
        }
        return names.toString();
    }

    private void tap(int position) {
        list().performItemClick(null, position, 0);
        ShadowLooper.idleMainLooper();
    }

    private TopBarView topBar() {
        return activity.findViewById(R.id.top_bar_view);
    }

    private int upRow() {
        return activity.findViewById(R.id.up_folder_item).getVisibility();
    }

    private String tips() {
        return ((TextView) activity.findViewById(R.id.no_rights_tips)).getText().toString();
    }

    /**
     * Builds a department under 1 whose id need not exist in the seed, which is how the
     * failed-load test gets an error.
     */
    private static Department department(long id) {
        Department.Info info = new Department.Info();
        info.remoteId = id;
        info.parentDepartmentRemoteId = 1;
        info.name = "D" + id;
        return new Department(info);
    }

    @Test
    public void walksDownAndUpAndOpensMember() {
        start(null, null);
        assertEquals("Diankong", topBar().getButtonView(2).getText().toString());
        assertEquals("Diankong Demo Corp;", rows());
        assertEquals(View.GONE, upRow());

        // Entering the top-level row lists its departments; the footer at adapter index 2 shows
        // the organisation's total member count.
        tap(0);
        assertEquals("Sales;Engineering;", rows());
        assertEquals(View.GONE, upRow());
        TextView footer = (TextView) ((ViewGroup) list().getAdapter().getView(2, null, list())).getChildAt(0);
        assertEquals("Whole organisation: 5 members in total", footer.getText().toString());

        tap(1);
        assertEquals("Mobile;Li Lei;", rows());
        // Below the first level of departments the up-row appears, and button 48 stays hidden for
        // this department.
        assertEquals(View.VISIBLE, upRow());
        assertEquals(View.GONE, topBar().getButtonView(48).getVisibility());
        tap(0);
        assertEquals("Zhang Wei;Wang Fang;", rows());

        activity.findViewById(R.id.up_folder_item).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Mobile;Li Lei;", rows());
        // Going up hides the footer at first; it only reappears after a 500 ms delay on the main
        // looper.
        assertEquals(View.GONE, footer.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(View.VISIBLE, footer.getVisibility());

        // Button 1 leaves the current department and returns to the one above it.
        topBar().getButtonView(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("Sales;Engineering;", rows());
        tap(0);
        // Entering the first department shows a tag in button 48.
        assertEquals("Cross-deployed", topBar().getButtonView(48).getText().toString());
        assertEquals(View.VISIBLE, topBar().getButtonView(48).getVisibility());

        tap(1);
        // Tapping a member opens the detail screen with that user passed as "extra_key_user".
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Chen Jing", ((User) detail.getExtras().get("extra_key_user")).getDisplayName());
        // Button 16 opens the department search screen.
        topBar().getButtonView(16).performClick();
        assertEquals(DepartmentSearchActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        topBar().getButtonView(1).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(View.GONE, topBar().getButtonView(48).getVisibility()); // the tag leaves with Sales
    }

    @Test
    public void topBarKeepsItsHeightAndTheListShowsBelow() {
        start(null, null);
        View decor = activity.getWindow().getDecorView();
        float density = decor.getResources().getDisplayMetrics().density;
        // Gives the window an exact 320 × 470 dp size so layout can run without a real display.
        decor.measure(View.MeasureSpec.makeMeasureSpec(Math.round(320 * density), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(Math.round(470 * density), View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, decor.getMeasuredWidth(), decor.getMeasuredHeight());
        // The top bar stays 48dp tall and leaves the list a positive height.
        assertEquals(Math.round(48 * density), topBar().getHeight());
        assertTrue(list().getHeight() > 0);
    }

    @Test
    public void resultModeReturnsTheMemberAndSavedData() {
        Bundle saved = new Bundle();
        saved.putString("k", "v");
        // Result mode plus a bundle that must be passed back unchanged.
        Intent extras = new Intent().putExtra("extra_key_set_result", true).putExtra("extra_key_saved_data", saved);
        start(null, extras);
        tap(0);
        tap(0);
        assertEquals("Han Meimei;Chen Jing;", rows());
        // Tapping a member finishes with RESULT_OK and echoes the saved bundle.
        tap(1);
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals("v", shadowOf(activity).getResultIntent().getBundleExtra("extra_key_saved_data").getString("k"));
        // The picked items travel through DataCache under "extra_key_select_result", not through
        // the result intent.
        ContactItem[] picked = (ContactItem[]) DataCache.getInstance().get("extra_key_select_result");
        assertEquals(1688850000000005L, picked[0].getItemId());
        // No detail screen is started in result mode.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void emptyDepartmentShowsNoMemberState() {
        CoreStore.reset(SEED);
        start(department(5), null);
        assertEquals("", rows());
        assertEquals("No members to show", tips());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.no_rights_body).getVisibility());
        // Zero members is not an error, so the retry button stays hidden and the list stays
        // visible.
        assertEquals(View.GONE, activity.findViewById(R.id.no_rights_retry).getVisibility());
        assertEquals(View.VISIBLE, list().getVisibility());
    }

    @Test
    public void failedLoadShowsRetryAndRetryReloads() {
        CoreStore.reset(SEED);
        // Department 99 is not in the seed, so loading fails and retry is offered.
        start(department(99), null);
        assertEquals("Could not load contacts", tips());
        View retry = activity.findViewById(R.id.no_rights_retry);
        assertEquals(View.VISIBLE, retry.getVisibility());

        // Adds a user whose main unit is 99, and inserts department 99 before the first ']', which
        // closes the departments array.
        CoreStore.reset(SEED.replace("\"users\":[]", "\"users\":[{\"vid\":7,\"name\":\"Ann\",\"mainUnitId\":99}]")
                .replaceFirst("]", ",{\"id\":99,\"name\":\"Late\",\"parent\":1}]"));
        retry.performClick();
        // Retry shows the loading tip and hides the list right away; the reload only completes
        // once the looper is idled.
        assertEquals("Loading contacts…", tips());
        assertEquals(View.GONE, list().getVisibility());
        ShadowLooper.idleMainLooper();
        assertEquals("Ann;", rows());
        // water mask on: rows are transparent over the list's mask
        assertEquals(0, ((ColorDrawable) list().getAdapter().getView(0, null, list()).getBackground()).getColor());
        assertEquals(View.GONE, activity.findViewById(R.id.no_rights_body).getVisibility());
    }
}
