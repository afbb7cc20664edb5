/*
 * Holds eight TextViews in a fixed order, all created hidden. Each setter writes one of them by
 * index through set, which shows a view only when its text is non-empty. The name view uses 20 sp
 * text and the others 13 sp.
 */
package com.tencent.wework.namecard.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The face of a hand-entered card: name, corp, position, mobile, landline, email, address, website lines. */
public class NameCardEditView extends LinearLayout {
    /**
     * Indexes 0 to 7 follow the order of the setters below. set indexes this array directly, so
     * only these eight slots exist.
     */
    private final TextView[] lines = new TextView[8];

    public NameCardEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        for (int i = 0; i < lines.length; i++) {
            lines[i] = new TextView(context);
            lines[i].setTextSize(i == 0 ? 20 : 13);
            lines[i].setVisibility(View.GONE);
            addView(lines[i]);
        }
    }

    private void set(int line, CharSequence text) {
        lines[line].setText(text);
        // Null or empty text sets GONE, so the view takes no space and the views below it move up.
        // Any other text makes it visible again.
        lines[line].setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public void setName(CharSequence text) {
        set(0, text);
    }

    public void setCorp(CharSequence text) {
        set(1, text);
    }

    public void setPosition(CharSequence text) {
        set(2, text);
    }

    public void setMobile(CharSequence text) {
        set(3, text);
    }

    public void setLindLine(CharSequence text) {
        set(4, text);
    }

    public void setEmail(CharSequence text) {
        set(5, text);
    }

    public void setAddress(CharSequence text) {
        set(6, text);
    }

    public void setWebsite(CharSequence text) {
        set(7, text);
    }
}
