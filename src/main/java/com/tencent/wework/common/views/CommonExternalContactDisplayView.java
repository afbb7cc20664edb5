/*
 * Single-line, end-ellipsized TextView that stores a name and a right text and rebuilds one
 * spanned string whenever either text or the right colour changes. apply colours everything after
 * the name. The three-argument setText also sets an end compound drawable before delegating.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.widget.TextView;

import com.behc.diankongtong.R;

/** A contact's name followed by its corp name in another colour, with an optional icon after the name. */
public class CommonExternalContactDisplayView extends TextView {
    private String mName = "";
    private String mRight = "";
    private int mRightColor;

    public CommonExternalContactDisplayView(Context context) {
        this(context, null);
    }

    public CommonExternalContactDisplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.END);
        // Read in the constructor, so the default comes from the resources of the creating
        // context.
        mRightColor = getDefaultRightTextColor();
    }

    /** Name, an icon drawn after the text (0 for none), and the right text. */
    public void setText(String name, int iconRes, String right) {
        // A resource id of 0 clears the end drawable.
        setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
        setText(name, right);
    }

    public void setText(String name, String right) {
        mName = name == null ? "" : name;
        // A space goes before a non-empty right text; a null or empty one adds nothing, so the
        // colour span then covers no characters.
        mRight = TextUtils.isEmpty(right) ? "" : " " + right;
        apply();
    }

    public void setRightTextColor(int color) {
        mRightColor = color;
        apply();
    }

    public int getDefaultRightTextColor() {
        return getResources().getColor(R.color.views_gray_text);
    }

    private void apply() {
        SpannableStringBuilder text = new SpannableStringBuilder(mName).append(mRight);
        // The span starts at the name's length: name Ann and right Acme give "Ann Acme", coloured
        // from position 3 to 8, space included.
        text.setSpan(new ForegroundColorSpan(mRightColor), mName.length(), text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        setText(text);
    }
}
