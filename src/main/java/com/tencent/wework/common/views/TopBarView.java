/*
 * Builds a 48 dp title bar from two horizontal groups, one pinned left and one pinned right, with
 * the left group ending where the right one starts. Buttons are TextViews made lazily per flag and
 * cached. Flags 8, 16 and 32 go into the right group and every other flag into the left, and each
 * is inserted at the position ORDER gives it, whatever order they are created in. Button taps
 * reach one listener along with their flag. Taps on the bar itself are timed to detect a double
 * click.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Title bar with buttons addressed by flag: 1 back, 2 title, 48 tag after the title; 8, 16, 32 on the right. A button shows its icon and/or text; with neither it is hidden.
 * Tapping the bar twice quickly reports a double click.
 */
public class TopBarView extends BaseRelativeLayout implements View.OnClickListener {
    /** Receives taps on the bar's buttons with their flag. */
    public interface OnButtonClickedListener {
        void onTopBarViewButtonClicked(View view, int flag);
    }

    /** Receives a double tap on the bar. */
    public interface OnDoubleClickedListener {
        void onDoubleClicked();
    }

    /** Left to right: back, title, tag | right buttons. */
    private static final int[] ORDER = {1, 2, 48, 16, 32, 8};
    private final SparseArray<TextView> mButtons = new SparseArray<>();
    private LinearLayout mLeft;
    private LinearLayout mRight;
    private OnButtonClickedListener mButtonListener;
    private OnDoubleClickedListener mDoubleListener;
    /**
     * Starts at half of Long.MIN_VALUE so that now minus it stays a huge positive number. With
     * Long.MIN_VALUE itself the subtraction would overflow to a negative value, and the first tap
     * would count as a double click.
     */
    private long mLastClick = Long.MIN_VALUE / 2;

    public TopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }

    @Override
    public View initLayout(LayoutInflater inflater) {
        setMinimumHeight(dp(48));
        // Both groups are made up front. The second call adds the rule that keeps the left group
        // to the left of the right one.
        getGroup(true);
        getGroup(false);
        return null;
    }

    /** The bar is 48 dp tall whatever height its layout gives it. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Forces exactly 48 dp, for example 132 px at density 2.75, whatever height spec the
        // parent passes.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY));
    }

    private LinearLayout getGroup(boolean right) {
        LinearLayout group = right ? mRight : mLeft;
        if (group == null) {
            group = new LinearLayout(getContext());
            group.setGravity(Gravity.CENTER_VERTICAL);
            LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            lp.addRule(right ? ALIGN_PARENT_RIGHT : ALIGN_PARENT_LEFT);
            addView(group, lp);
            if (right) {
                group.setId(View.generateViewId());
                mRight = group;
            } else {
                mLeft = group;
            }
            // Runs once both groups exist, whichever is made second. It relies on the right group
            // having been given a generated id above.
            if (mLeft != null && mRight != null) {
                ((LayoutParams) mLeft.getLayoutParams()).addRule(LEFT_OF, mRight.getId());
            }
        }
        return group;
    }

    /** The button of this flag, made on first use. */
    public TextView getButtonView(int flag) {
        TextView button = mButtons.get(flag);
        if (button == null) {
            button = new TextView(getContext());
            button.setGravity(Gravity.CENTER_VERTICAL);
            button.setPadding(dp(12), 0, dp(12), 0);
            button.setSingleLine(true);
            // The title (flag 2) is 17 sp bold; every other button is 15 sp.
            button.setTextSize(TypedValue.COMPLEX_UNIT_SP, flag == 2 ? 17 : 15);
            if (flag == 2) {
                button.setTypeface(Typeface.DEFAULT_BOLD);
            }
            button.setCompoundDrawablePadding(dp(4));
            // Stays hidden until setButton gives it an icon or text.
            button.setVisibility(GONE);
            button.setOnClickListener(v -> {
                // Re-checks the enabled state and drops taps while no listener is set.
                if (v.isEnabled() && mButtonListener != null) {
                    mButtonListener.onTopBarViewButtonClicked(v, flag);
                }
            });
            mButtons.put(flag, button);
            LinearLayout group = getGroup(flag == 8 || flag == 16 || flag == 32);
            // Counts the buttons earlier in ORDER that already sit in the same group. Example:
            // with 16 and 32 made, creating 8 passes both and inserts at 2, while creating 16
            // after 8 breaks at once and inserts at 0, before 8. A flag not in ORDER lands after
            // all of them.
            int index = 0;
            for (int f : ORDER) {
                TextView other = mButtons.get(f);
                if (f == flag) {
                    break;
                } else if (other != null && other.getParent() == group) {
                    index++;
                }
            }
            group.addView(button, index, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        return button;
    }

    public void setButton(int flag, int iconRes, int textRes) {
        // A textRes of 0 or less gives null text.
        setButton(flag, iconRes, textRes > 0 ? getResources().getString(textRes) : null);
    }

    /** Sets icon (0 or less for none) and text; a button with neither is hidden. */
    public void setButton(int flag, int iconRes, String text) {
        TextView button = getButtonView(flag);
        button.setCompoundDrawablesWithIntrinsicBounds(iconRes > 0 ? iconRes : 0, 0, 0, 0);
        button.setText(text);
        // Visible only with a positive icon or non-empty text.
        button.setVisibility(iconRes > 0 || !TextUtils.isEmpty(text) ? VISIBLE : GONE);
    }

    /** As setButton(flag, icon, text), with a background drawable (0 or less for none). */
    public void setButton(int flag, int iconRes, int textRes, int backgroundRes) {
        setButton(flag, iconRes, textRes);
        getButtonView(flag).setBackgroundResource(backgroundRes > 0 ? backgroundRes : 0);
    }

    public void setButtonEnabled(int flag, boolean enabled) {
        TextView button = getButtonView(flag);
        button.setEnabled(enabled);
        // Disabled buttons are dimmed to 40% opacity.
        button.setAlpha(enabled ? 1f : 0.4f);
    }

    public void setButtonMiddleEllipsize(int flag) {
        TextView button = getButtonView(flag);
        button.setSingleLine(true);
        button.setEllipsize(TextUtils.TruncateAt.MIDDLE);
    }

    public void setOnButtonClickedListener(OnButtonClickedListener listener) {
        mButtonListener = listener;
    }

    /** The one-argument listener Kotlin callers build as `TopBarView.OnButtonClickedListener { flag -> }`. */
    public static OnButtonClickedListener OnButtonClickedListener(kotlin.jvm.functions.Function1<Integer, kotlin.Unit> onClick) {
        // Named like the interface so Kotlin can call it as a factory. The view argument is
        // dropped.
        return (view, flag) -> onClick.invoke(flag);
    }

    public void setOnDoubleClickedListener(OnDoubleClickedListener listener) {
        mDoubleListener = listener;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        // Taps on a button go to that button's own listener, not here. A second bar tap within the
        // system double-tap timeout fires the listener and resets the time, so a third tap starts
        // a new pair.
        if (now - mLastClick <= ViewConfiguration.getDoubleTapTimeout()) {
            mLastClick = Long.MIN_VALUE / 2;
            if (mDoubleListener != null) {
                mDoubleListener.onDoubleClicked();
            }
        } else {
            mLastClick = now;
        }
    }

    private int dp(int value) {
        // Rounds to the nearest pixel: 12 dp at density 2.75 is 33 px.
        return Math.round(value * getResources().getDisplayMetrics().density);
    }
}
