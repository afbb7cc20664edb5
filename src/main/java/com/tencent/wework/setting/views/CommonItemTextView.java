/*
 * Caption text view styled in code: both constructors end in the two-argument one, which sets
 * padding, size and grey colour; setHeaderStyle then overrides padding, size and weight.
 */
package com.tencent.wework.setting.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.behc.diankongtong.R;

/** Grey explanatory text under or above a group of setting rows; setHeaderStyle makes it a section header. */
public class CommonItemTextView extends TextView {
    public CommonItemTextView(Context context) {
        this(context, null);
    }

    public CommonItemTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(16);
        setPadding(pad, dp(8), pad, dp(8));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
        setTextColor(getResources().getColor(R.color.views_gray_text));
    }

    public void setHeaderStyle() {
        // Keeps the current left and right padding; only the top and bottom change.
        setPadding(getPaddingLeft(), dp(16), getPaddingRight(), dp(6));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        setTypeface(android.graphics.Typeface.DEFAULT_BOLD);
    }

    private int dp(int value) {
        // Rounds dp times display density, e.g. 16 dp at density 2.75 gives 44 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
