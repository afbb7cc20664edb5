/*
 * Robolectric tests of the live-appointment share screen. Each test builds the screen from
 * TRTCShareActivity.Params through the companion's intent factory, or from a bare intent. It idles
 * the main looper so the code answer is handled, then checks texts, visibilities, image drawables,
 * the saved file and toasts. In these tests, live id 5001 gets a code, 999 gets none and 0 sends
 * no request.
 */
package com.tencent.wework.cloud_live.liveappointment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.behc.diankongtong.R;
import com.tencent.wework.cloud_live.trtc.TRTCShareActivity;
import com.tencent.wework.common.views.TopBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LiveAppointmentShareActivityTest {

    /**
     * Fixed sample values shared by all tests; only the id and the description change between
     * them.
     */
    private static TRTCShareActivity.Params params(long livingId, String desc) {
        TRTCShareActivity.Params p = new TRTCShareActivity.Params();
        p.mLivingId = livingId;
        p.mTitleStr = "Quarterly product launch";
        p.mTimeStr = "Jan 8 15:00";
        p.mDescStr = desc;
        p.mUserName = "Han Meimei";
        p.mCorpName = "Demo";
        return p;
    }

    /**
     * A null params gives an intent with no extras, for the defaults test. Idling after setup lets
     * posted work, such as the code answer, run before any assertion.
     */
    private static LiveAppointmentShareActivity open(TRTCShareActivity.Params p) {
        Intent intent = p == null ? new Intent(RuntimeEnvironment.getApplication(), LiveAppointmentShareActivity.class)
                : LiveAppointmentShareActivity.Companion.createIntent(null, p);
        LiveAppointmentShareActivity a = Robolectric.buildActivity(LiveAppointmentShareActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return a;
    }

    private static String text(LiveAppointmentShareActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Checks the seeded texts, the divider shown for a non-empty description, the host line with
     * its corp suffix, a sized cover, the hidden progress and the code in both image views. It
     * then checks that top-bar button 1 finishes the screen.
     */
    @Test
    public void showsTheSeededLiveWithItsCode() {
        LiveAppointmentShareActivity a = open(params(5001, "New products"));
        assertEquals("Quarterly product launch", text(a, R.id.titleTxt));
        assertEquals("Jan 8 15:00", text(a, R.id.timeTxt));
        assertEquals("New products", text(a, R.id.livingBriefTxt));
        assertEquals(View.VISIBLE, a.findViewById(R.id.divider).getVisibility());
        Spanned name = (Spanned) ((TextView) a.findViewById(R.id.nameTxt)).getText();
        String host = a.getString(R.string.cloud_live_appointment_host, "Han Meimei");
        // The name line is the host string followed directly by a full-width at sign and the corp
        // name.
        assertEquals(host + "＠Demo", name.toString());
        // getSpans returns the size spans that touch the suffix range. The last of them must start
        // exactly where the host text ends, so the corp suffix carries its own text size.
        AbsoluteSizeSpan[] suffix = name.getSpans(host.length(), name.length(), AbsoluteSizeSpan.class);
        assertEquals(host.length(), name.getSpanStart(suffix[suffix.length - 1]));
        // A positive height shows the cover got a computed size, since the wrap and match layout
        // constants are negative.
        assertTrue(a.findViewById(R.id.liveCover).getLayoutParams().height > 0);
        assertEquals(View.GONE, a.findViewById(R.id.progress_container).getVisibility());
        assertNotNull(((ImageView) a.findViewById(R.id.qrCodeImg)).getDrawable());
        assertNotNull(((ImageView) a.findViewById(R.id.savedQrCodeImg)).getDrawable());

        TopBarView bar = a.findViewById(R.id.top_bar_view);
        bar.getButtonView(1).performClick();
        assertTrue(a.isFinishing());
    }

    /**
     * A 40 by 20 PNG written to a temp file and passed as the cover path must come back as a
     * bitmap 40 pixels wide, so a local path is decoded at its own size.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // decodes the file as a device does
    public void showsALocalCover() throws Exception {
        TRTCShareActivity.Params p = params(5001, "");
        File cover = File.createTempFile("cover", ".png");
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream(cover));
        p.mCoverUrl = cover.getPath();
        LiveAppointmentShareActivity a = open(p);
        assertEquals(40, ((BitmapDrawable) ((ImageView) a.findViewById(R.id.liveCover)).getDrawable()).getBitmap().getWidth());
    }

    /**
     * Pressing save writes modify.jpeg into the app's external pictures folder and toasts its
     * path. Afterwards the on-screen code container is visible and the saved-picture container is
     * hidden.
     */
    @Test
    public void saveWritesTheCardIntoThePicturesFolder() {
        LiveAppointmentShareActivity a = open(params(5001, ""));
        a.findViewById(R.id.saveBtn).performClick();
        File pic = new File(a.getExternalFilesDir(android.os.Environment.DIRECTORY_PICTURES), "modify.jpeg");
        assertTrue(pic.isFile() && pic.length() > 0);
        assertEquals(a.getString(R.string.cloud_live_share_pic_saved, pic.getPath()), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, a.findViewById(R.id.qrCodeContainer).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.savedQrCodeContainer).getVisibility());
    }

    /**
     * Id 0 makes no request: progress is not left shown and no code image is set. The empty
     * description hides the divider.
     */
    @Test
    public void zeroIdMakesNoRequestAndEmptyDescHidesTheDivider() {
        LiveAppointmentShareActivity a = open(params(0, ""));
        assertEquals(View.GONE, a.findViewById(R.id.divider).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.progress_container).getVisibility());
        assertNull(((ImageView) a.findViewById(R.id.qrCodeImg)).getDrawable());
    }

    /**
     * An id the code service does not know goes down the failure path: progress is hidden, no code
     * image is set and the failure toast is the latest one.
     */
    @Test
    public void unknownLiveGetsNoCode() {
        LiveAppointmentShareActivity a = open(params(999, "x"));
        assertEquals(View.GONE, a.findViewById(R.id.progress_container).getVisibility());
        assertNull(((ImageView) a.findViewById(R.id.qrCodeImg)).getDrawable());
        assertEquals(a.getString(R.string.cloud_live_wxacode_failed), ShadowToast.getTextOfLatestToast());
    }

    /**
     * Without params the title is empty and the divider stays visible. Save then shows no toast at
     * all.
     */
    @Test
    public void noParamsLeavesTheDefaultsAndSaveDoesNothing() {
        LiveAppointmentShareActivity a = open(null);
        assertEquals("", text(a, R.id.titleTxt));
        assertEquals(View.VISIBLE, a.findViewById(R.id.divider).getVisibility());
        a.findViewById(R.id.saveBtn).performClick();
        assertNull(ShadowToast.getLatestToast());
    }
}
