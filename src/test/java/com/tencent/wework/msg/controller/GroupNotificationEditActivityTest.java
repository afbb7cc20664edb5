/*
 * Drives GroupNotificationEditActivity under Robolectric against the seeded CoreStore. Each test
 * opens the screen for a conversation id and presses the top-bar action and dialog buttons. It
 * then checks the outcome through view state, toasts, the clipboard or the notice held by
 * CurrentGroupManager. Every step that posts work is followed by idling the main looper, so
 * assertions see the settled screen.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.behc.diankongtong.R;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.weworklocal.foundation.logic.CoreStore;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.CurrentGroupManager;

@RunWith(RobolectricTestRunner.class)
public class GroupNotificationEditActivityTest {

    /**
     * Running both before and after each test throws away seed edits such as those in
     * forbiddenStatesShowTheirAlerts, so no test sees another's changes.
     */
    @Before
    @After
    public void freshStore() {
        CoreStore.reset(null);
    }

    static GroupNotificationEditActivity open(long id) {
        // setup() takes the activity through create, start and resume. Idling the looper then runs
        // any work posted during those steps, so the views are filled before the caller asserts.
        GroupNotificationEditActivity a = Robolectric.buildActivity(GroupNotificationEditActivity.class,
                GroupNotificationEditActivity.createIntent(RuntimeEnvironment.getApplication(), id)).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    static TextView button(GroupNotificationEditActivity a) {
        // Button view 32 of the top bar is the action every test reads: it shows Edit or Publish,
        // and its enabled state and visibility carry the rights and change checks.
        return ((TopBarView) a.findViewById(com.tencent.qmui.R.id.top_bar_view)).getButtonView(32);
    }

    static String text(GroupNotificationEditActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static void press(int which) {
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(which).performClick();
        ShadowLooper.idleMainLooper();
    }

    static String stored() {
        CharSequence notice = CurrentGroupManager.getInstance().getNoticeContent();
        // A missing notice reads as "", so the clearing test compares against the empty string
        // whether the cleared notice is kept as null or as empty text.
        return notice == null ? "" : notice.toString();
    }

    @Test
    public void showsTheNoticeAndPublishesAnEdit() {
        open(5002); // another group's notice was open before
        GroupNotificationEditActivity a = open(5001);
        assertEquals("Stand-up at 10:00 every weekday.", text(a, R.id.tv_notification_content));
        assertEquals("Wei (Android)", text(a, R.id.tv_author_name));
        // The expected time uses the same pattern and the JVM's default time zone as the screen,
        // so the check does not depend on where it runs.
        assertEquals(new SimpleDateFormat("yyyy.MM.dd HH:mm").format(new Date(1765000000000L)), text(a, R.id.tv_modify_time));
        assertEquals(View.VISIBLE, a.findViewById(R.id.top_summary).getVisibility());
        assertEquals("Edit", button(a).getText().toString());

        // The first press switches to edit mode, where the button stays disabled until new text is
        // typed. The second press asks for confirmation through a dialog.
        button(a).performClick();
        EditText edit = a.findViewById(R.id.group_notification_edit_view);
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertFalse(button(a).isEnabled());
        edit.setText("Stand-up at 9:30.");
        assertTrue(button(a).isEnabled());
        button(a).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Stand-up at 9:30.", stored());
        assertTrue(a.isFinishing());
    }

    @Test
    public void clearingAsksAndStoresEmptyAndTooLongIsRefused() {
        GroupNotificationEditActivity a = open(5001);
        button(a).performClick();
        EditText edit = a.findViewById(R.id.group_notification_edit_view);
        // A zero-filled char array with every zero replaced gives a string of 4001 'x' characters.
        edit.setText(new String(new char[4001]).replace('\0', 'x'));
        button(a).performClick();
        // Over-long text is refused with a toast, and no confirmation dialog is created at all.
        assertEquals(a.getString(R.string.group_mgr_notification_failed_length_max), ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestDialog());
        // Emptying the text still counts as a change: pressing asks, and confirming stores an
        // empty notice.
        edit.setText("");
        button(a).performClick();
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("", stored());
        assertTrue(a.isFinishing());
        // Reopening the same conversation after clearing shows the editor straight away, as an
        // empty notice does in the next test.
        assertEquals(View.VISIBLE, open(5001).findViewById(R.id.group_notification_edit_view).getVisibility());
    }

    @Test
    public void emptyNoticeOpensInEditModeAndBlankIsNoChange() {
        // Conversation 5005's seeded notice is empty, so the screen hides the summary and starts
        // in edit mode with a Publish button.
        GroupNotificationEditActivity a = open(5005);
        EditText edit = a.findViewById(R.id.group_notification_edit_view);
        assertEquals(View.VISIBLE, edit.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.top_summary).getVisibility());
        assertEquals("Publish", button(a).getText().toString());
        // Whitespace-only text counts as no change and keeps Publish disabled.
        edit.setText("   ");
        assertFalse(button(a).isEnabled());
        edit.setText("Lunch at noon");
        a.onBackPressed();
        assertFalse(a.isFinishing()); // unsaved text asks first
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(a.isFinishing());
    }

    @Test
    public void membersWithoutRightsSeeNoEditButton() {
        GroupNotificationEditActivity a = open(5002); // admin-managed, plain member
        // Without edit rights the action button is hidden, and the bottom tip says only admins can
        // change the notice.
        assertEquals(View.GONE, button(a).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_divider_layout).getVisibility());
        assertEquals(a.getString(R.string.group_notice_modify_only_admin), text(a, R.id.bottom_tips));
    }

    @Test
    public void forbiddenStatesShowTheirAlerts() throws Exception {
        JSONArray groups = CoreStore.get().seed.getJSONObject("groups").getJSONArray("conversations");
        // The seed JSON is edited in place before opening, and the entry at index 1 is what the
        // screen opened as 5002 reads.
        groups.getJSONObject(1).put("adminManageOnly", false).put("forbidAll", true);
        GroupNotificationEditActivity a = open(5002);
        button(a).performClick();
        assertEquals(a.getString(R.string.group_mgr_notification_edit_for_forbidden_all), shadowMessage());
        // Changing the seed after opening and pressing again gives a different alert, so the
        // rights are read at each press, not once at open.
        groups.getJSONObject(1).put("forbidAll", false).put("forbidden", new JSONArray().put(1688850000000001L));
        button(a).performClick();
        assertEquals(a.getString(R.string.group_mgr_notification_edit_for_forbidden_person), shadowMessage());
        // Neither alert leads into edit mode.
        assertEquals(View.GONE, a.findViewById(R.id.group_notification_edit_view).getVisibility());
    }

    static String shadowMessage() {
        // Reads the message of the most recent AlertDialog through its Robolectric shadow.
        return org.robolectric.Shadows.shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog()).getMessage().toString();
    }

    @Test
    public void externalChatWithoutGroupInfoOpensReadOnly() throws Exception {
        // Marks the seeded conversation at index 3 as external before opening 5004. The screen
        // then shows no action button and the external-group tip.
        CoreStore.get().seed.getJSONObject("groups").getJSONArray("conversations").getJSONObject(3).put("external", true);
        GroupNotificationEditActivity a = open(5004);
        assertEquals(View.GONE, button(a).getVisibility());
        assertEquals(a.getString(R.string.external_group_notice_modify_only_admin), text(a, R.id.bottom_tips));
    }

    @Test
    public void longPressOnTheNoticeOffersCopy() {
        GroupNotificationEditActivity a = open(5001);
        // A long press on the notice text opens a menu dialog whose first item copies the full
        // notice to the clipboard.
        a.findViewById(R.id.tv_notification_content).performLongClick();
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        org.robolectric.Shadows.shadowOf(menu).clickOnItem(0);
        ClipboardManager cm = a.getSystemService(ClipboardManager.class);
        assertEquals("Stand-up at 10:00 every weekday.", cm.getPrimaryClip().getItemAt(0).getText().toString());
    }
}
