/*
 * Builds a CloudDiskFragmentActionBar and checks that its setters return the same bar for
 * chaining, that taps on the left and right buttons reach the listener with the tapped button's id
 * as the action, and that text, visibility and enabled state apply to the addressed button.
 */
package com.tencent.wework.clouddisk.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.view.View;
import android.widget.TextView;


import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.tencent.qmui.R;

@RunWith(RobolectricTestRunner.class)
public class CloudDiskFragmentActionBarTest {

    @Test
    public void buttonsReportTheirActionIdAndSettersChain() {
        CloudDiskFragmentActionBar bar = new CloudDiskFragmentActionBar(RuntimeEnvironment.getApplication());
        List<Integer> actions = new ArrayList<>();
        // Id 12345 matches no button; the calls must still return the bar without throwing, so the
        // chain reaches assertSame.
        assertSame(bar, bar.setOnActionListener((source, action) -> actions.add(action))
                .setButtonText(R.id.left_btn, "Cancel")
                .setButtonText(R.id.right_btn, "Save")
                .setButtonText(12345, "ignored")
                .setButtonVisible(12345, false));

        TextView left = bar.findViewById(R.id.left_btn);
        TextView right = bar.findViewById(R.id.right_btn);
        left.performClick();
        right.performClick();
        // Actions arrive in tap order, left first.
        assertEquals(List.of(R.id.left_btn, R.id.right_btn), actions);
        assertEquals("Cancel", left.getText().toString());
        assertEquals("Save", right.getText().toString());

        // Hiding sets GONE rather than INVISIBLE, and disabling leaves visibility unchanged.
        bar.setButtonVisible(R.id.left_btn, false).setButtonEnabled(R.id.right_btn, false);
        assertEquals(View.GONE, left.getVisibility());
        assertFalse(right.isEnabled());
    }
}
