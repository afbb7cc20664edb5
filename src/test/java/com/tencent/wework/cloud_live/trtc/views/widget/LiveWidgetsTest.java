/*
 * Drives the cloud-live overlay widgets under Robolectric by constructing each view with the
 * application context, calling its update methods and reading back child texts, spans, drawables,
 * visibility and layout params. Sign-in responses are built by hand with the task helper, and the
 * float's drawing is captured by a recording Canvas rather than rendered. The sign-in view is
 * rebound several times in one test, so each bind must fully overwrite what the previous one set.
 */
package com.tencent.wework.cloud_live.trtc.views.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.behc.diankongtong.R;
import com.tencent.wework.foundation.model.pb.GroupliveCgi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.LiveStateUtil;

@RunWith(RobolectricTestRunner.class)
public class LiveWidgetsTest {
    /**
     * One application context shared by every view built in this class.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Reads the plain string of a TextView child, dropping any spans.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    @Test
    public void courseStudentCount() {
        CourseStudentCountView view = new CourseStudentCountView(context);
        // A new count view starts hidden until setContentVisible(true) is called.
        assertEquals(View.GONE, view.getVisibility());
        view.setContentVisible(true);
        assertEquals(View.VISIBLE, view.getVisibility());
        view.updateUI(120);
        Spanned count = (Spanned) ((TextView) view.findViewById(R.id.cloud_live_normal_course_student_number)).getText();
        assertEquals(context.getString(R.string.cloud_live_course_student_count, 120), count.toString());
        // With 120 students the size span ends at offset 3, the length of "120", while the style
        // span that starts in the first character runs to the end of the text.
        AbsoluteSizeSpan size = count.getSpans(0, count.length(), AbsoluteSizeSpan.class)[0];
        assertEquals(3, count.getSpanEnd(size));
        assertEquals(count.length(), count.getSpanEnd(count.getSpans(0, 1, StyleSpan.class)[0]));

        // The training label is the training format string filled with an empty time; the normal
        // state switches to the watching-count tag.
        view.updateStateLabel(LiveStateUtil.STATE_TRAINING);
        assertEquals(context.getString(R.string.cloud_live_training_state_and_time, ""),
                text(view, R.id.cloud_live_normal_course_student_number_label));
        view.updateStateLabel(LiveStateUtil.STATE_NORMAL);
        assertEquals(context.getString(R.string.cloud_live_watching_count_tag),
                text(view, R.id.cloud_live_normal_course_student_number_label));
    }

    @Test
    public void guideShareClicksAndChatText() {
        GuideShareView view = new GuideShareView(context);
        // Counters live in an array because lambdas may only capture effectively final locals;
        // index 0 counts chat taps and index 1 WeChat taps.
        int[] clicks = new int[2];
        view.setChatShareClicked(v -> clicks[0]++);
        view.setWechatShareClicked(v -> clicks[1]++);
        // The left wrapper must trigger only the chat callback and the right wrapper only the
        // WeChat one, so each counter ends at exactly 1.
        view.findViewById(R.id.leftGuideBtnWrap).performClick();
        view.findViewById(R.id.rightGuideBtnWrap).performClick();
        assertEquals(1, clicks[0]);
        assertEquals(1, clicks[1]);
        // true selects the spread-menu text and false the invite-members text, and the second call
        // must replace the first.
        view.updateShare2ChatText(true);
        assertEquals(context.getString(R.string.cloud_live_spread_menu), text(view, R.id.share2chatTxt));
        view.updateShare2ChatText(false);
        assertEquals(context.getString(R.string.cloud_live_invite_members), text(view, R.id.share2chatTxt));
        view.hideLeftGuideButton();
        assertEquals(View.GONE, view.findViewById(R.id.leftGuideBtnWrap).getVisibility());
    }

    @Test
    public void saleAndMemberCounts() {
        LiveSaleCountView sale = new LiveSaleCountView(context);
        // Both counts are preformatted strings shown verbatim, so "1.2k" is not parsed.
        sale.updateCounts("1.2k", "35");
        assertEquals("1.2k", text(sale, R.id.totalNumTxt));
        assertEquals("35", text(sale, R.id.onlineCountTxt));
        // Index 2 of getCompoundDrawables is the right-hand drawable.
        assertNotNull(((TextView) sale.findViewById(R.id.onlineCountTagTxt)).getCompoundDrawables()[2]);

        MemberCountView members = new MemberCountView(context);
        // The width is 112dp converted with the display density and rounded, e.g. density 1.5
        // gives 168px.
        assertEquals(Math.round(112 * context.getResources().getDisplayMetrics().density), members.getLayoutParams().width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, members.getLayoutParams().height);
        assertEquals(members.getPaddingLeft(), members.getPaddingRight());
        assertTrue(members.getChildCount() > 0);
    }

    /**
     * Builds a sign-in response; signinInfo is already allocated on a new response, so its fields
     * can be set directly. In these tests status 0 shows the in-progress label and 1 the finished
     * one.
     */
    private static GroupliveCgi.GetLivingSignInTaskInfoRsp task(int status, boolean hideUnread, int read, int unread) {
        GroupliveCgi.GetLivingSignInTaskInfoRsp rsp = new GroupliveCgi.GetLivingSignInTaskInfoRsp();
        rsp.signinInfo.svrStatus = status;
        rsp.signinInfo.hideUnreadCnt = hideUnread;
        rsp.readCnt = read;
        rsp.unreadCnt = unread;
        return rsp;
    }

    @Test
    public void signInOutcomes() {
        SignInInfoFloatView view = new SignInInfoFloatView(context);
        TextView info = view.findViewById(R.id.signInInfoTxt);

        // In progress: the info text contains the read count, and the only colour span covers
        // exactly "24".
        view.bindSignInTask(task(0, false, 24, 3));
        assertEquals(context.getString(R.string.cloud_live_float_sign_in_status_ing), text(view, R.id.signInStatusTxt));
        Spanned read = (Spanned) info.getText();
        assertTrue(read.toString().contains("24"));
        ForegroundColorSpan color = read.getSpans(0, read.length(), ForegroundColorSpan.class)[0];
        assertEquals("24", read.subSequence(read.getSpanStart(color), read.getSpanEnd(color)).toString());

        // Finished with nothing unread: the all-signed-in text plus a left drawable at index 0.
        view.bindSignInTask(task(1, false, 27, 0));
        assertEquals(context.getString(R.string.cloud_live_float_sign_in_status_over), text(view, R.id.signInStatusTxt));
        assertEquals(context.getString(R.string.cloud_live_float_all_signed_in), info.getText().toString());
        assertNotNull(info.getCompoundDrawables()[0]);

        // Finished with 7 unread: the colour span now covers "7", and the left drawable from the
        // previous bind must be cleared.
        view.bindSignInTask(task(1, false, 20, 7));
        Spanned unread = (Spanned) info.getText();
        ForegroundColorSpan red = unread.getSpans(0, unread.length(), ForegroundColorSpan.class)[0];
        assertEquals("7", unread.subSequence(unread.getSpanStart(red), unread.getSpanEnd(red)).toString());
        assertNull(info.getCompoundDrawables()[0]);

        // With hideUnreadCnt set the text shows the read count, 20, instead.
        view.bindSignInTask(task(1, true, 20, 7));
        assertTrue(info.getText().toString().contains("20"));
    }

    @Test
    public void adjustBackgroundPlacesTheFloat() {
        SignInInfoFloatView view = new SignInInfoFloatView(context);
        // The first argument is the arrow's x position and the second becomes the left margin;
        // bottom margin and height come from dimension resources.
        view.adjustBackground(100, 30);
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        assertEquals(30, lp.leftMargin);
        assertEquals(context.getResources().getDimensionPixelSize(R.dimen.sign_in_info_float_view_bottom_margin), lp.bottomMargin);
        assertEquals(context.getResources().getDimensionPixelSize(R.dimen.sign_in_info_float_view_height), lp.height);

        // The anonymous Canvas only records drawRoundRect and drawArc calls, so no bitmap is
        // needed.
        List<String> drawn = new ArrayList<>();
        view.draw(new Canvas() {
            @Override
            public void drawRoundRect(RectF rect, float rx, float ry, Paint paint) {
                drawn.add("body " + (int) rect.width());
            }

            @Override
            public void drawArc(RectF oval, float start, float sweep, boolean useCenter, Paint paint) {
                drawn.add("arrow " + (int) oval.centerX());
            }
        });
        int width = context.getResources().getDimensionPixelSize(R.dimen.sign_in_info_float_view_min_width);
        // The body is drawn first at the minimum width resource, then the arrow arc centred at x =
        // 100, the value passed to adjustBackground.
        assertEquals(Arrays.asList("body " + width, "arrow 100"), drawn);
    }
}
