/*
 * Robolectric tests of PhoneNumberAddLogic's verification flow. Each test uses a list seeded with
 * one phone, a completion callback recorded as "ok:count:mobile" strings and a dismiss counter.
 * The tests drive sendVerifyCode and verifyCode against VerifyCodeServer, then check the dialog
 * that appears, the list adapter's rows and the recorded completions.
 */
package com.tencent.mm.plugin.appbrand.phonenumber;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.ListView;

import com.tencent.mm.plugin.appbrand.phonenumber.PhoneNumberAddLogic.PhoneItem;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class VerifyCodeCallbackTest {
    private Activity activity;
    private ListView list;
    private PhoneNumberAddLogic logic;
    /**
     * Each completion is stored as ok:size:mobile, so a single string comparison checks all three
     * arguments; for example, "true:2:" followed by the mobile means two phones were reported.
     */
    private final List<String> completed = new ArrayList<>();
    private int dismissed;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        list = new ListView(activity);
        List<PhoneItem> phones = new ArrayList<>();
        phones.add(new PhoneItem("13800000000"));
        logic = new PhoneNumberAddLogic(list, phones,
                (ok, numbers, mobile) -> completed.add(ok + ":" + numbers.size() + ":" + mobile), () -> dismissed++);
    }

    /**
     * Runs verifyCode and takes the dialog it shows first as the progress dialog. It then drains
     * the main looper so the reply is handled, and asserts that progress is gone. It returns the
     * latest alert's message, or null when no alert followed the progress dialog.
     */
    private String verify(String mobile, String code, boolean isCheck) {
        logic.verifyCode(mobile, code, isCheck);
        Dialog progress = ShadowDialog.getLatestDialog();
        ShadowLooper.idleMainLooper();
        assertFalse(progress.isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // If the latest alert dialog is still the progress dialog, no result dialog was shown.
        return dialog == progress ? null : shadowOf(dialog).getMessage().toString();
    }

    /**
     * A wrong code leaves the single-row list and records no completion. The right code then binds
     * the number and adds a verified row with opCount 1. Completion waits until the bound dialog's
     * positive button is pressed; after that it reports two numbers and dismisses once.
     */
    @Test
    public void wrongCodeThenRightCodeAddsTheNumberAfterConfirm() {
        logic.sendVerifyCode("13900000000");
        assertEquals("Wrong verification code", verify("13900000000", "bad", false));
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(List.of(), completed);

        // The right code is taken from VerifyCodeServer for the same number that sendVerifyCode
        // used.
        String code = VerifyCodeServer.receivedCode("13900000000");
        assertEquals("Phone number bound", verify("13900000000", code, false));
        assertEquals(2, list.getAdapter().getCount());
        PhoneItem added = (PhoneItem) list.getAdapter().getItem(1);
        assertEquals(1, added.isVerified);
        assertEquals(1, added.opCount);
        assertEquals(List.of(), completed);

        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling after the click lets posted work run before the completion is checked.
        ShadowLooper.idleMainLooper();
        assertEquals(List.of("true:2:13900000000"), completed);
        assertEquals(1, dismissed);
    }

    /**
     * With isCheck true, a correct code shows no result dialog and adds no row. It completes at
     * once, reporting the list's single phone, and dismisses once.
     */
    @Test
    public void checkingCompletesAtOnceWithTheListUnchanged() {
        logic.sendVerifyCode("13700000000");
        assertNull(verify("13700000000", VerifyCodeServer.receivedCode("13700000000"), true));
        assertEquals(List.of("true:1:13700000000"), completed);
        assertEquals(1, dismissed);
        assertEquals(1, list.getAdapter().getCount());
    }

    /**
     * With no sendVerifyCode beforehand, verification fails, the retry message appears and nothing
     * completes.
     */
    @Test
    public void failedRequestShowsTheFailureDialog() {
        assertEquals("Verification failed, try again", verify("13600000000", "123456", false));
        assertEquals(List.of(), completed);
    }
}
