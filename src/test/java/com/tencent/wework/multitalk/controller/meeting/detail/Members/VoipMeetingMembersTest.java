/*
 * Tests VoipMeetingMembers in its plain list mode and its sort mode, using the fixture meeting.
 * Plain mode lists the members with status, job and count, and opens contact details on a tap.
 * Sort mode adds a header row and the creator and lets rows be grabbed and moved. On confirm it
 * hands the reordered appointment to a ResultCallback.
 */
package com.tencent.wework.multitalk.controller.meeting.detail.Members;

import static com.tencent.wework.multitalk.controller.meeting.detail.Members.MeetingFixture.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

import com.behc.diankongtong.R;
import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.weworklocal.foundation.logic.CoreStore;
import com.tencent.wework.common.views.TopBarView;
import com.tencent.wework.contact.controller.ContactDetailActivity;
import com.tencent.weworklocal.foundation.model.pb.VoipConference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;

import unnamed.ResultCallback;

@RunWith(RobolectricTestRunner.class)
public class VoipMeetingMembersTest {

    @After
    public void resetStore() {
        CoreStore.reset(null);
    }

    private static BaseContentActivity open(VoipConference.MeetingAppoint appoint) {
        return start(VoipMeetingMembers.newIntent(RuntimeEnvironment.getApplication(), appoint));
    }

    private static BaseContentActivity openSort(ResultCallback<VoipConference.MeetingAppoint> callback) {
        return start(VoipMeetingMembers.newIntent(RuntimeEnvironment.getApplication(), meeting(),
                VoipMeetingMembers.Companion.getShowTypeSort(), callback));
    }

    private static void grab(RecyclerView list, int row) {
        // A down event on a row's right_arrow starts a drag; the tests use it to mark the order as
        // changed.
        list.getChildAt(row).findViewById(R.id.right_arrow)
                .dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }

    @Test
    public void listsMembersByPinyinWithStatusJobAndCount() {
        BaseContentActivity activity = open(meeting());
        RecyclerView list = list(activity);
        // Rows follow pinyin order (chen, wang, zhang) rather than dispOrder, and neither ZHAO nor
        // the creator is listed.
        assertEquals(Arrays.asList("陈静", "王芳", "张伟"), texts(list, R.id.tv_main));
        assertEquals(Arrays.asList("Undetermined", "Declined", "Accepted"), texts(list, R.id.tv_right_desc));
        assertEquals(Arrays.asList("Sales", "", "Developer"), texts(list, R.id.tv_detail));
        assertEquals("Members (3)", bar(activity).getButtonView(2).getText().toString());

        // Tapping a row's main info view opens ContactDetailActivity.
        list.getChildAt(2).findViewById(R.id.main_info_view).performClick();
        assertEquals(ContactDetailActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void customOrderListsByDisplayOrder() {
        VoipConference.MeetingAppoint appoint = meeting();
        // With orderType 1, rows follow dispOrder from high to low: WANG has 3, CHEN 2 and ZHANG
        // 1.
        appoint.orderType = 1;
        assertEquals(Arrays.asList("王芳", "陈静", "张伟"), texts(list(open(appoint)), R.id.tv_main));
    }

    @Test
    public void sortModeDragThenConfirmWritesDescendingOrder() {
        VoipConference.MeetingAppoint[] result = new VoipConference.MeetingAppoint[1];
        BaseContentActivity activity = openSort(r -> result[0] = r);
        RecyclerView list = list(activity);
        // a header row, then the creator among the members
        assertEquals(Arrays.asList("", "陈静", "李雷", "王芳", "张伟"), texts(list, R.id.tv_main));
        TopBarView bar = bar(activity);
        // Confirm stays disabled until a row is grabbed.
        assertFalse(bar.getButtonView(32).isEnabled());
        grab(list, 4);
        assertTrue(bar.getButtonView(32).isEnabled());
        ((VoipMeetingMembers) activity.getSupportFragmentManager().getFragments().get(0)).onItemMoved(4, 1);

        // After the direct onItemMoved(4, 1) call, ZHANG sits first under the header, so the order
        // is ZHANG, CHEN, LI, WANG. Confirming finishes the screen and passes the appointment to
        // the callback.
        bar.getButtonView(32).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(1, result[0].orderType);
        // Indexed by vid, so six slots cover vids 1 to 5 and slot 0 stays 0. The creator's order
        // comes from creatorInfo because LI is not in members.
        long[] orders = new long[6];
        for (VoipConference.MeetingMember m : result[0].members) orders[(int) m.memberVid] = m.dispOrder;
        orders[(int) LI] = result[0].creatorInfo.dispOrder;
        // zhang 5, chen 4, li 3, wang 2; the withdrawn zhao 0
        assertArrayEquals(new long[]{0, 3, 5, 2, 4, 0}, orders);
    }

    @Test
    public void backAfterDragAsksBeforeLeaving() {
        // The callback fails the test if it is called, so leaving through the dialog must not save
        // anything.
        BaseContentActivity activity = openSort(r -> fail("nothing saved"));
        grab(list(activity), 2);
        // After a drag, top-bar button 1 does not finish the screen; it asks first, and only the
        // positive answer finishes.
        bar(activity).getButtonView(1).performClick();
        assertFalse(activity.isFinishing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
