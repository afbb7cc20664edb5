/*
 * Builds a settings row in code as a horizontal layout of label, arrow and switch, where
 * refreshAccessory shows only the accessory chosen by mRightIconType. setAccessoryChecked or
 * setRightIconType pick that accessory, while setSwitchVisible and setRightArrowVisible change one
 * view directly until the next refresh. Divider lines are painted in onDraw from two flags.
 */
package com.tencent.wework.setting.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.behc.diankongtong.R;

/**
 * A settings row: a label (the content info) and, on the right, a next arrow or a switch.
 * The switch reports user toggles to its OnSwitchChangedListener; setChecked does not.
 * Top and bottom divider lines are drawn on demand.
 */
public class CommonItemView extends LinearLayout {
    /**
     * Values for setRightIconType: refreshAccessory shows the arrow only for 1 and the switch only
     * for 2, so 0 hides both.
     */
    private static final int RIGHT_ICON_NONE = 0;
    private static final int RIGHT_ICON_ARROW = 1;
    private static final int RIGHT_ICON_SWITCH = 2;

    /** Told when the user flips the row's switch. */
    public interface OnSwitchChangedListener {
        void onToggleChanged(CommonItemView view, boolean isActive);
    }

    private final TextView mContent;
    private final TextView mArrow;
    private final CompoundButton mSwitch;
    private final Paint mDividerPaint = new Paint();
    private OnSwitchChangedListener mListener;
    private int mRightIconType = RIGHT_ICON_NONE;
    private boolean mTopDivider;
    /**
     * Rows draw a bottom line by default and no top line; CommonTableView.commit turns the top
     * line on for its first row.
     */
    private boolean mBottomDivider = true;

    public CommonItemView(Context context) {
        this(context, null);
    }

    public CommonItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        setMinimumHeight(dp(52));
        setPadding(dp(16), 0, dp(16), 0);
        // LinearLayout skips onDraw by default, so without this the divider lines would never be
        // painted.
        setWillNotDraw(false);
        setBackgroundColor(color(R.color.views_item_background));
        mDividerPaint.setColor(color(R.color.views_divider));
        mContent = new TextView(context);
        mContent.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        mContent.setTextColor(color(R.color.views_text));
        addView(mContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        // Reads android:text from the layout attributes so a row declared in XML gets its label;
        // recycle hands the array back.
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.text});
        mContent.setText(a.getText(0)); // the label given in the layout
        a.recycle();
        mArrow = new TextView(context);
        mArrow.setText("\u203A");
        mArrow.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        mArrow.setTextColor(color(R.color.views_gray_text));
        addView(mArrow);
        mSwitch = new Switch(context);
        // A click listener rather than a checked-change listener, so only the user's tap reaches
        // mListener and setChecked stays silent; the switch has already flipped, so isChecked
        // gives the new state.
        mSwitch.setOnClickListener(v -> {
            if (mListener != null) {
                mListener.onToggleChanged(this, mSwitch.isChecked());
            }
        });
        addView(mSwitch);
        // The type starts at 0, so both accessories are hidden until a type is set.
        refreshAccessory();
    }

    public void setContentInfo(String text) {
        mContent.setSingleLine(false);
        mContent.setText(text);
    }

    /** As setContentInfo, kept to one line and cut at the end so the accessory keeps its room. */
    public void setContentInfoWithLimit(String text) {
        mContent.setSingleLine(true);
        mContent.setEllipsize(TextUtils.TruncateAt.END);
        mContent.setText(text);
    }

    /** An action row shows its label centred in the action colour. */
    public void setActionStyle(boolean action) {
        mContent.setGravity(action ? Gravity.CENTER : Gravity.START | Gravity.CENTER_VERTICAL);
        mContent.setTextColor(color(action ? R.color.views_action_text : R.color.views_text));
    }

    /** Sets the switch state and listener; a listener makes the row a switch row. */
    public void setAccessoryChecked(boolean checked, OnSwitchChangedListener listener) {
        // The listener is replaced even with null, but a null one leaves the icon type as it was,
        // so a row set to show the arrow keeps it.
        mListener = listener;
        if (listener != null) {
            mRightIconType = RIGHT_ICON_SWITCH;
        }
        mSwitch.setChecked(checked);
        refreshAccessory();
    }

    public void setChecked(boolean checked) {
        mSwitch.setChecked(checked);
    }

    public boolean isChecked() {
        return mSwitch.isChecked();
    }

    /** Shows the accessory of the right icon type. */
    public void refreshAccessory() {
        mArrow.setVisibility(mRightIconType == RIGHT_ICON_ARROW ? VISIBLE : GONE);
        mSwitch.setVisibility(mRightIconType == RIGHT_ICON_SWITCH ? VISIBLE : GONE);
    }

    /** 0 none, 1 next arrow, 2 switch. */
    public void setRightIconType(int type) {
        mRightIconType = type;
        refreshAccessory();
    }

    public void setDefaultNextButton() {
        setRightIconType(RIGHT_ICON_ARROW);
    }

    public void setSwitchVisible(boolean visible) {
        // Changes only this view; mRightIconType is untouched, so the next refreshAccessory or
        // setRightIconType sets visibility back by type.
        mSwitch.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightArrowVisible(boolean visible) {
        mArrow.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTopDividerVisible(boolean visible) {
        mTopDivider = visible;
        invalidate();
    }

    public void setBottomDividerVisible(boolean visible) {
        mBottomDivider = visible;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Half a dp, at least one pixel: density 3 gives 3 / 2 = 1 px, density 1 gives 0, which is
        // raised to 1.
        int line = Math.max(1, dp(1) / 2);
        if (mTopDivider) {
            canvas.drawRect(0, 0, getWidth(), line, mDividerPaint);
        }
        if (mBottomDivider) {
            // The bottom line starts at the left padding, in line with the label, while the top
            // line spans the full width.
            canvas.drawRect(getPaddingLeft(), getHeight() - line, getWidth(), getHeight(), mDividerPaint);
        }
    }

    private int color(int res) {
        return getResources().getColor(res);
    }

    private int dp(int value) {
        // Rounds to the nearest pixel; 52 dp at density 1.5 gives 78 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
