/*
 * Helper owned by a base layout. run calls the Lifecycle hooks in a fixed order and attaches the
 * view that initLayout returns; updateDivider configures LinearLayout middle dividers. The
 * package-private constructor and run limit creation and use to this package.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.behc.diankongtong.R;

/** Runs the initData/initLayout/bindView/initView lifecycle of a base layout and sets its dividers. */
public class LayoutHelper {
    /** The lifecycle a base layout runs from its constructor. */
    public interface Lifecycle {
        void initData(Context context, AttributeSet attrs);
        View initLayout(LayoutInflater inflater);
        void bindView();
        void initView();
    }

    private final ViewGroup mView;

    LayoutHelper(ViewGroup view) {
        mView = view;
    }

    void run(Lifecycle lifecycle, Context context, AttributeSet attrs) {
        ViewGroup view = mView;
        lifecycle.initData(context, attrs);
        View root = lifecycle.initLayout(LayoutInflater.from(context));
        // A returned view is added only when it is neither the layout itself nor already parented,
        // since adding a parented view throws and returning the layout means it is its own
        // content.
        if (root != null && root != view && root.getParent() == null) {
            view.addView(root);
        }
        // bindView runs after the content is attached, so lookups such as findViewById can see it.
        lifecycle.bindView();
        lifecycle.initView();
    }

    /** Draws a line of the given height between the children of a LinearLayout, inset at both ends; 0 removes it. */
    public void updateDivider(int height, int inset) {
        // Other ViewGroups, such as the relative base, are left as they are.
        if (!(mView instanceof LinearLayout)) {
            return;
        }
        LinearLayout layout = (LinearLayout) mView;
        GradientDrawable line = new GradientDrawable();
        line.setColor(mView.getResources().getColor(R.color.views_divider));
        // setSize gives the drawable its intrinsic size, which LinearLayout uses as the divider's
        // thickness.
        line.setSize(height, height);
        layout.setDividerDrawable(height > 0 ? line : null);
        layout.setShowDividers(height > 0 ? LinearLayout.SHOW_DIVIDER_MIDDLE : LinearLayout.SHOW_DIVIDER_NONE);
        // The padding insets the divider at both ends: inset 16 leaves 16 px free on each side.
        layout.setDividerPadding(inset);
    }
}
