/*
 * Tests two document views built directly on the application context, with no activity. One checks
 * how DocTopbarView shows and hides its number badge and how tall it measures. The other checks
 * that the banner shows its title and opens its URL when tapped.
 */
package com.tencent.wework.wedoc.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.behc.diankongtong.R;
import com.tencent.wework.wedoc.view.floatview.WeDocFloatIcon;
import com.tencent.weworklocal.foundation.model.pb.Corpinfo;

import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DocViewsTest {

    @Test
    public void topBarNumberIsCappedAt99OrHidden() {
        DocTopbarView bar = new DocTopbarView(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet().build());
        TextView number = bar.findViewById(R.id.top_bar_right_button1_text);
        // Numbers above 99 are shown as "99".
        bar.setTopbarRightBtn4RightTopText("120");
        assertEquals("99", number.getText().toString());
        bar.setTopbarRightBtn4RightTopText("7");
        assertEquals(View.VISIBLE, number.getVisibility());
        assertEquals("7", number.getText().toString());
        bar.setTopbarRightBtn4RightTopTextGone();
        assertEquals(View.GONE, number.getVisibility());
        // A width spec of 0 is UNSPECIFIED, and the 470 px AT_MOST height still measures to 48 dp,
        // for example 96 px at density 2.0.
        bar.measure(0, View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.AT_MOST));
        assertEquals(Math.round(48 * bar.getResources().getDisplayMetrics().density), bar.getMeasuredHeight());
    }

    @Test
    public void bannerShowsItsTitleAndOpensOnTap() {
        WeDocListBannerView banner = new WeDocListBannerView(RuntimeEnvironment.getApplication());
        Corpinfo.WeDocBanner data = new Corpinfo.WeDocBanner();
        // Banner fields arrive as UTF-8 byte arrays; the icon is left empty.
        data.wedocBannerIcon = "".getBytes(StandardCharsets.UTF_8);
        data.wedocBannerTitleUpdateNotice = "Docs updated".getBytes(StandardCharsets.UTF_8);
        data.wedocBannerUrl = "https://doc.example.test/news".getBytes(StandardCharsets.UTF_8);
        banner.setBannerData(data);
        assertEquals("Docs updated", ((TextView) banner.findViewById(R.id.title)).getText().toString());

        banner.findViewById(R.id.banner_root_view).performClick();
        // The tap starts an ACTION_VIEW intent from the application with the banner URL as its
        // data.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://doc.example.test/news", opened.getDataString());
        // Also checks the foreground drawable of the DOC float icon.
        assertEquals(R.drawable.floating_service_ic, WeDocFloatIcon.DOC.getForegroundId());
    }
}
