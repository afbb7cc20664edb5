/*
 * Stacks an optional caption and full-width rows vertically, keeping the rows in their own list so
 * commit can set each row's divider flags.
 */
package com.tencent.wework.setting.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/** A captioned group of setting rows; commit() draws the group's top line and the lines between rows. */
public class CommonTableView extends LinearLayout {
    private final List<View> mItems = new ArrayList<>();
    private TextView mCaption;

    public CommonTableView(Context context) {
        this(context, null);
    }

    public CommonTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setCaption(String caption) {
        // The caption is created once at index 0, so it stays above rows added before or after;
        // later calls only change its text.
        if (mCaption == null) {
            mCaption = new CommonItemTextView(getContext());
            addView(mCaption, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        mCaption.setText(caption);
    }

    public void addItemView(View item) {
        // Rows are kept in add order, and commit walks this list rather than the children, so the
        // caption never counts.
        mItems.add(item);
        addView(item, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    /** Call after the last row is added. */
    public void commit() {
        for (int i = 0; i < mItems.size(); i++) {
            if (mItems.get(i) instanceof CommonItemView) {
                CommonItemView item = (CommonItemView) mItems.get(i);
                // Only the first row draws a top line and every row a bottom one, so neighbouring
                // rows share one line; other views are skipped but still count for the index.
                item.setTopDividerVisible(i == 0);
                item.setBottomDividerVisible(true);
            }
        }
    }
}
