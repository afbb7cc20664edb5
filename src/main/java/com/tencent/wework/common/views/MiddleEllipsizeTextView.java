/*
 * Single-line TextView that keeps a main and a right text and rebuilds one string from them in
 * apply, colouring the right part. With ellipsize on, apply measures the right text and shortens
 * the main text in the middle to fit the width left over. A width change reposts apply so the text
 * is refitted.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/** One line of a main text and a right text; the main text is shortened in the middle so the right text stays whole. */
public class MiddleEllipsizeTextView extends TextView {
    private CharSequence mMain = "";
    private CharSequence mRight = "";
    private boolean mEllipsize;
    private int mRightColor;

    public MiddleEllipsizeTextView(Context context) {
        this(context, null);
    }

    public MiddleEllipsizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        // The default right colour is the text colour at construction, so both parts look alike
        // until setRightTextColor is called.
        mRightColor = getCurrentTextColor();
    }

    /** Shows main then right; with ellipsize the main text is cut in the middle to fit the width. */
    public void setText(CharSequence main, CharSequence right, boolean ellipsize) {
        mMain = main == null ? "" : main;
        mRight = right == null ? "" : right;
        mEllipsize = ellipsize;
        // Before the first layout getWidth is 0, so nothing is cut until onSizeChanged refits the
        // text.
        apply(getWidth());
    }

    public void setRightTextColor(int color) {
        mRightColor = color;
        apply(getWidth());
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w != oldw) {
            // Posted so that setText runs after the layout pass that reported the new size, not
            // inside it.
            post(() -> apply(w));
        }
    }

    private void apply(int width) {
        CharSequence main = mMain;
        // Width minus padding and compound drawables is the room left for text.
        int avail = width - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (mEllipsize && avail > 0) {
            // For example, 300 px available and an 80 px right text leave 220 px for the main
            // text; when the right text alone is wider, the main text gets width 0.
            float rest = avail - getPaint().measureText(mRight, 0, mRight.length());
            main = TextUtils.ellipsize(mMain, getPaint(), Math.max(0, rest), TextUtils.TruncateAt.MIDDLE);
        }
        SpannableStringBuilder text = new SpannableStringBuilder(main).append(mRight);
        // The span starts after the possibly shortened main text, so the colour covers exactly the
        // right text; no space is inserted between the parts.
        text.setSpan(new ForegroundColorSpan(mRightColor), main.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }
}
