/*
 * Tests VoipMeetingOverMembers, which lists invited members grouped by whether they entered the
 * meeting, with a status header and dividers on each row. open() checks the count in the title
 * before returning the laid-out list.
 */
package com.tencent.wework.multitalk.controller.meeting.detail.Members;

import static com.tencent.wework.multitalk.controller.meeting.detail.Members.MeetingFixture.*;
import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.behc.diankongtong.R;
import com.tencent.wework.common.list.BaseContentActivity;
import com.tencent.weworklocal.foundation.logic.CoreStore;
import com.tencent.weworklocal.foundation.model.pb.VoipConference;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VoipMeetingOverMembersTest {

    @After
    public void resetStore() {
        CoreStore.reset(null);
    }

    private RecyclerView open(VoipConference.MeetingAppoint appoint, String title) {
        BaseContentActivity activity = start(VoipMeetingOverMembers.createIntent(RuntimeEnvironment.getApplication(), appoint));
        assertEquals(title, bar(activity).getButtonView(2).getText().toString());
        return list(activity);
    }

    @Test
    public void groupsInvitedMembersWithHeadersAndDividers() {
        VoipConference.MeetingAppoint a = meeting();
        // creator and a removed member are left out; Wang and Chen joined, Zhang did not
        a.members = new VoipConference.MeetingMember[]{member(LI, 3, 1, 0), member(ZHANG, 1, 1, 0),
                member(WANG, 3, 1, 0), member(CHEN, 3, 1, 0), member(ZHAO, 11, 1, 0)};
        // Three rows remain: CHEN and WANG under the first header and ZHANG under the second, with
        // the first group in pinyin order.
        RecyclerView list = open(a, "Members (3)");
        assertEquals(Arrays.asList("陈静", "王芳", "张伟"), texts(list, R.id.tv_main));
        assertEquals(Arrays.asList("In the meeting", "", "Did not enter"), texts(list, R.id.statusTitle));
        // The top divider marks the first row of each group. The indent divider appears only on
        // row 1, which is followed by a row of its own group. The whole divider appears on rows 2
        // and 3.
        assertEquals(Arrays.asList("+", "", "+"), texts(list, R.id.topDivider));
        assertEquals(Arrays.asList("", "+", "+"), texts(list, R.id.wholeDivider));
        assertEquals(Arrays.asList("+", "", ""), texts(list, R.id.indentDivider));
        assertEquals(Arrays.asList("Sales", "", "Developer"), texts(list, R.id.tv_detail));
    }

    @Test
    public void finishedMeetingListsOnlyJoinedMembers() {
        VoipConference.MeetingAppoint a = meeting();
        // With status 2 only joined members are listed. Of meeting()'s members only CHEN has flag
        // 3, the flag the joined members carry in the first test.
        a.status = 2;
        assertEquals(Arrays.asList("陈静"), texts(open(a, "Members (1)"), R.id.tv_main));
    }

    @Test
    public void emptyMeetingCountsNoMembers() {
        VoipConference.MeetingAppoint a = meeting();
        a.members = new VoipConference.MeetingMember[0];
        // With no members the title count reads 0, yet the list still attaches one child.
        assertEquals(1, open(a, "Members (0)").getChildCount());
    }
}
