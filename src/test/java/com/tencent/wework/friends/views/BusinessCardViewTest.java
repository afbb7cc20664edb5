/*
 * Exercises three business card views built straight on the application context, with no activity.
 * The first test covers the card's subtitle lines, switching its description between text and edit
 * mode, the tip that hides itself on a timer, and the guide dialog. The second covers the edit
 * panel's cancel and confirm paths and the callback order for each. The third checks that the
 * transmitting scroll view snaps to the top or bottom from the drag direction and its rebound
 * thresholds. The drag helper feeds raw touch events and steps frames by hand, because there is no
 * window to draw them.
 */
package com.tencent.wework.friends.views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.behc.diankongtong.R;
import com.tencent.wework.setting.views.CommonItemView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import unnamed.PrivateSettingHelper;

@RunWith(RobolectricTestRunner.class)
public class BusinessCardViewTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void cardLinesDescriptionAndTips() {
        // Null attributes, so the card relies on its defaults.
        BusinessCardView card = new BusinessCardView(context, null);
        card.setSubTitle1("Sales lead");
        // A null subtitle hides its line entirely (GONE), while a set one is shown.
        card.setSubTitle2(null);
        assertEquals(View.VISIBLE, card.findViewById(R.id.business_card_sub_text_1).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.business_card_sub_text_2).getVisibility());

        View container = card.findViewById(R.id.business_card_desc_container_view);
        TextView text = card.findViewById(R.id.business_card_desc_text_view);
        TextView edit = card.findViewById(R.id.business_card_desc_edit_view);
        // Setting a description shows the container. The edit button switches to the edit view,
        // and turning editing off copies the edited text back into the read-only text view.
        card.setDescText("Hello");
        assertEquals(View.VISIBLE, container.getVisibility());
        card.findViewById(R.id.business_card_edit_button).performClick();
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.setText("Hello there");
        card.setDescEditable(false);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("Hello there", text.getText().toString());

        TextView tips = card.findViewById(R.id.tips);
        // The tip stays up for exactly 2000 ms of main-looper time: still visible at 1999 ms,
        // hidden one millisecond later. It ends INVISIBLE rather than GONE, so it keeps its layout
        // space.
        card.showTipsTemporarily(true);
        assertEquals(View.VISIBLE, tips.getVisibility());
        assertEquals(context.getString(R.string.user_unverify_text), tips.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
        assertEquals(View.VISIBLE, tips.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
        assertEquals(View.INVISIBLE, tips.getVisibility());

        card.findViewById(R.id.business_card_sub_text_view).performClick(); // the corp name opens the guide
        assertEquals(context.getString(R.string.work_verification_guide), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void panelCancelRevertsAndConfirmSaves() {
        // Records the callbacks in the order they fire.
        List<String> calls = new ArrayList<>();
        BusinessCardEditPanel panel = new BusinessCardEditPanel(context, null);
        // The panel reads and writes its switch states through this helper. A new helper on the
        // same context reads the saved value back later.
        panel.setPrivateSettingHelper(new PrivateSettingHelper(context));
        panel.setCallback(new BusinessCardEditPanel.Callback() {
            @Override
            public void onCancelled() {
                calls.add("cancelled");
            }

            @Override
            public void onResult(boolean cancelled) {
                calls.add(String.valueOf(cancelled));
            }
        });
        CommonItemView mobile = panel.findViewById(R.id.business_card_edit_panel_mobile_phone_item);
        // The mobile switch starts on; the child at index 2 is the toggle that a tap hits.
        assertTrue(mobile.isChecked());
        mobile.getChildAt(2).performClick();
        assertFalse(mobile.isChecked());
        // Cancel puts the switches back to their state before editing. It reports onResult(true)
        // and then onCancelled.
        panel.findViewById(R.id.business_card_edit_panel_cancel_button).performClick();
        assertTrue(mobile.isChecked());
        assertEquals("[true, cancelled]", calls.toString());

        CommonItemView email = panel.findViewById(R.id.business_card_edit_panel_email_item);
        email.getChildAt(2).performClick();
        // Confirm reports only onResult(false), with no onCancelled, and saves the email switch,
        // which a fresh helper then reads as off.
        panel.findViewById(R.id.business_card_edit_panel_confirm_button).performClick();
        assertEquals("[true, cancelled, false]", calls.toString());
        assertFalse(new PrivateSettingHelper(context).isEmailAvailable());
    }

    @Test
    public void scrollViewSnapsByDragDirection() {
        BusinessCardTransmittingAnimationScrollView scroll = new BusinessCardTransmittingAnimationScrollView(context, null);
        View content = new View(context);
        // Content 1000 tall inside a 400-tall viewport gives a maximum scrollY of 600 (1000 -
        // 400).
        content.setMinimumHeight(1000);
        scroll.addView(content);
        com.tencent.wework.namecard.controller.NameCardEditActivityTest.layout(scroll, 100, 400);
        scroll.setScrollReboundThreshold(100, 500);
        // drag from, to, scrollY at release, expected snap
        for (int[] c : new int[][] {{300, 200, 150, 600}, {300, 200, 50, 0}, {200, 300, 550, 600}, {200, 300, 450, 0}}) {
            // Each row reads: drag from, drag to, scrollY at release, expected snap. Dragging up
            // (300 to 200) and releasing at 150, past the 100 threshold, snaps to the bottom
            // (600); releasing at 50 goes back to 0. Dragging down and releasing at 550, above
            // 500, stays at 600; releasing at 450 snaps to 0.
            scroll.scrollTo(0, c[2]);
            drag(scroll, c[0], c[1], false);
            assertEquals(c[3], scroll.getScrollY());
        }
        scroll.scrollTo(0, 600);
        drag(scroll, 100, 130, true); // a short quick flick down from the bottom: its fling must not run on
        assertEquals(600, scroll.getScrollY());
    }

    /**
     * Without flick only DOWN and UP are sent, so no velocity builds up. With flick, five MOVE
     * events 5 ms apart give the tracker a fast motion before UP at 30 ms.
     */
    private static void drag(View v, float fromY, float toY, boolean flick) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, fromY, 0));
        for (int i = 1; flick && i <= 5; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 5 * i, MotionEvent.ACTION_MOVE, 50, fromY + (toY - fromY) * i / 5, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 50, toY, 0));
        for (int frame = 0; frame < 100; frame++) { // the frames a window would draw
            // 100 frames of 16 ms give about 1.6 s, enough for any snap animation to end.
            // computeScroll is called by hand because no window draws.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            v.computeScroll();
        }
    }
}
