/*
 * Builds a card bubble's footer in code: a square icon 14 dp wide and a 12 sp label beside it,
 * centred vertically. setContent fills both.
 */
package com.tencent.wework.msg.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The bottom line of a card bubble: a small icon and the source's name. */
public class MessageListItemViewBottomBar extends LinearLayout {
    private final ImageView iconView;
    private final TextView textView;

    public MessageListItemViewBottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        // Converts 14 dp to pixels, truncated. At density 2.0 the icon is 28 px square and the
        // label gets 14 px of left padding.
        int size = (int) (14 * getResources().getDisplayMetrics().density);
        iconView = new ImageView(context);
        addView(iconView, new LayoutParams(size, size));
        textView = new TextView(context);
        textView.setTextSize(12);
        textView.setPadding(size / 2, 0, 0, 0);
        addView(textView);
    }

    public void setContent(int iconRes, String text) {
        iconView.setImageResource(iconRes);
        textView.setText(text);
    }
}
