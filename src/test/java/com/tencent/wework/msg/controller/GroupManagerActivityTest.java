/*
 * Tests the group management page for seeded conversations: 5001 owned by the current user, 5002
 * where the user is a plain member, 5003 external with the user as admin, 5005 with one member,
 * and 9999 not seeded at all. Helpers open the page from a ConversationID extra, flip a row's
 * switch as a tap would and read the stored conversation back. Tests check stored flags, toasts
 * and switch states after replies, which row each role and feature switch shows, dissolving a
 * group, and that rows do nothing when offline. The store is reset before each test, so changes
 * made by one test start from fresh seed data in the next.
 */
package com.tencent.wework.msg.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import com.behc.diankongtong.R;
import com.tencent.wework.setting.views.CommonItemView;
import com.tencent.weworklocal.foundation.logic.CoreStore;
import com.tencent.weworklocal.msg.api.ConversationID;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import unnamed.ConversationManager;
import unnamed.ItemBinder;

@RunWith(RobolectricTestRunner.class)
public class GroupManagerActivityTest {

    @Before
    public void freshStore() {
        CoreStore.reset(null);
    }

    static GroupManagerActivity open(long id) {
        // The page takes its conversation from the "conversation_id" extra, which holds a
        // ConversationID.
        Intent intent = GroupManagerActivity.obtainIntent(RuntimeEnvironment.getApplication());
        intent.putExtra("conversation_id", new ConversationID(id));
        return Robolectric.buildActivity(GroupManagerActivity.class, intent).setup().get();
    }

    static CommonItemView row(GroupManagerActivity a, int id) {
        return a.findViewById(id);
    }

    /** Flips the row's switch the way a tap does. */
    static void tap(CommonItemView row) {
        // Clicks every CompoundButton child, which is the switch inside the row. Idling afterwards
        // lets the posted reply update the switch and the store.
        for (int i = 0; i < row.getChildCount(); i++) {
            if (row.getChildAt(i) instanceof CompoundButton) {
                row.getChildAt(i).performClick();
            }
        }
        ShadowLooper.idleMainLooper();
    }

    static ItemBinder item(long id) {
        // Reads the conversation from ConversationManager, so the asserts see what the store kept,
        // not what the switch shows.
        return ConversationManager.getInstance().getConversationItem(id);
    }

    @Test
    public void ownerFlipsEachSwitchAndTheStoreKeepsIt() throws Exception {
        GroupManagerActivity a = open(5001);
        tap(row(a, R.id.group_mgr_invite_confirm_switch_item));
        assertTrue(item(5001).isInviteConfirm());
        assertEquals("设置成功", ShadowToast.getTextOfLatestToast());
        tap(row(a, R.id.group_mgr_forbid_quit_switch_item));
        assertTrue(item(5001).isForbidQuitRoom());
        // Unlike the two switches above, the nickname switch ends off after the tap.
        tap(row(a, R.id.group_mgr_nick_name_switch_item));
        assertFalse(item(5001).isOpenNickName());

        CommonItemView admin = row(a, R.id.group_mgr_switch_item_view);
        // The admin-only switch stores the "adminManageOnly" flag. Once it succeeds, both the
        // transfer-admin and sub-admin rows are shown.
        tap(admin);
        assertTrue(item(5001).getConversation().getFlag("adminManageOnly"));
        assertEquals("操作成功", ShadowToast.getTextOfLatestToast());
        assertTrue(admin.isChecked());
        assertEquals(View.VISIBLE, row(a, R.id.group_mgr_transfer_admin_item_view).getVisibility());
        assertEquals(View.VISIBLE, row(a, R.id.group_mgr_sub_admin_item_view).getVisibility());
    }

    @Test
    public void failedInviteConfirmReplyRestoresTheSwitch() {
        GroupManagerActivity a = open(5002); // a plain member: the server refuses
        CommonItemView invite = row(a, R.id.group_mgr_invite_confirm_switch_item);
        tap(invite);
        // A refused reply sets the switch back off, leaves the store unchanged and shows the
        // failure toast.
        assertFalse(invite.isChecked());
        assertFalse(item(5002).isInviteConfirm());
        assertEquals("设置确认入群失败", ShadowToast.getTextOfLatestToast());
        CommonItemView admin = row(a, R.id.group_mgr_switch_item_view);
        for (int i = 0; i < 2; i++) { // a refusal keeps the stored value shown, and the next tap asks again
            tap(admin);
            assertEquals("操作失败", ShadowToast.getTextOfLatestToast());
            assertTrue(admin.isChecked());
        }
        // The flag for 5002 stays set after both refused taps.
        assertTrue(item(5002).getConversation().getFlag("adminManageOnly"));
    }

    @Test
    public void ownerDissolvesAfterConfirmingAndThePageCloses() {
        assertEquals(View.GONE, open(5002).findViewById(R.id.group_dissolve).getVisibility()); // not owner
        assertEquals(View.GONE, open(5005).findViewById(R.id.group_dissolve).getVisibility()); // one member
        GroupManagerActivity a = open(5001);
        a.findViewById(R.id.group_dissolve).performClick();
        // Dissolving asks for confirmation first; only the positive button dissolves the group.
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(item(5001).getConversation().getFlag("dismissed"));
        assertTrue(a.isFinishing());
        // Once the group is marked dismissed, a reopened page no longer offers dissolving.
        assertEquals(View.GONE, open(5001).findViewById(R.id.group_dissolve).getVisibility());
    }

    @Test
    public void rowsFollowDeploymentExternalGroupsAndFeatureSwitches() throws Exception {
        // Edits the seeded switches in place before opening, since the rows are chosen when the
        // page is built.
        JSONObject switches = CoreStore.get().seed.getJSONObject("groups").getJSONObject("switches");
        switches.put("forbidQuit", false);
        // For external group 5003 with an admin user, the nickname, forbid-quit and transfer-admin
        // rows are hidden, while invite-confirm and sub-admin rows stay.
        GroupManagerActivity a = open(5003); // external, current user is an admin
        assertEquals(View.GONE, row(a, R.id.group_mgr_nick_name_switch_item).getVisibility());
        assertEquals(View.VISIBLE, row(a, R.id.group_mgr_invite_confirm_switch_item).getVisibility());
        assertEquals(View.GONE, row(a, R.id.group_mgr_forbid_quit_switch_item).getVisibility());
        assertEquals(View.GONE, row(a, R.id.group_mgr_transfer_admin_item_view).getVisibility());
        assertEquals(View.VISIBLE, row(a, R.id.group_mgr_sub_admin_item_view).getVisibility());
        // Turning off groupManage also hides invite-confirm and the nickname tips for owner 5001.
        // forbidQuit is still off from above.
        switches.put("groupManage", false);
        a = open(5001);
        assertEquals(View.GONE, row(a, R.id.group_mgr_invite_confirm_switch_item).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.group_mgr_nick_name_tips).getVisibility());
        assertEquals(View.GONE, row(a, R.id.group_mgr_forbid_quit_switch_item).getVisibility());
    }

    @Test
    public void conversationThatIsGoneShowsNoOwnerRows() {
        // With no such conversation the page has no owner, so the owner-only rows stay hidden.
        GroupManagerActivity a = open(9999);
        assertEquals(View.GONE, row(a, R.id.group_mgr_transfer_admin_item_view).getVisibility());
        assertEquals(View.GONE, row(a, R.id.group_mgr_sub_admin_item_view).getVisibility());
    }

    @Test
    public void rowsOpenTheirPagesUnlessOffline() {
        GroupManagerActivity a = open(5001);
        row(a, R.id.group_mgr_forbid_speak_item_view).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(GroupMemberForbidSpeakActivity.class.getName(), next.getComponent().getClassName());
        // The page passes its own conversation id on to the next page.
        assertEquals(5001, ((ConversationID) next.getParcelableExtra("conversation_id")).getId());
        row(a, R.id.group_mgr_sub_admin_item_view).performClick();
        assertEquals(SubAdminListActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // A null active network makes the page treat itself as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        row(a, R.id.group_mgr_forbid_speak_item_view).performClick();
        // Offline, row taps start nothing and show the no-network toast, and a switch tap leaves
        // the store unchanged.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(a.getString(com.tencent.qmui.R.string.toast_no_network), ShadowToast.getTextOfLatestToast());
        tap(row(a, R.id.group_mgr_invite_confirm_switch_item));
        assertFalse(item(5001).isInviteConfirm());
    }
}
