/*
 * Shows a bar of two buttons, inflated from a layout and looked up by view id, and reports taps on
 * them to the owner through two listener interfaces. Every constructor leads to init, which
 * inflates the layout into this RelativeLayout and fills the id-to-TextView map. The setters read
 * that same map, so an action passed to them must be one of the two registered button ids or the
 * call does nothing. Clicks and long clicks are forwarded with the tapped view's id as the action
 * code.
 */
package com.tencent.wework.clouddisk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.behc.diankongtong.R;

import unnamed.ImageViewUtil;

public class CloudDiskFragmentActionBar extends RelativeLayout implements View.OnClickListener, View.OnLongClickListener {
    /**
     * Keyed by view id, so the setters and the forwarded action use the same code; an entry can
     * hold null when the inflated layout has no view with that id.
     */
    private SparseArray<TextView> buttons = new SparseArray<>();

    private OnActionListener clickListener;
    private OnActionLongClickListener longClickListener;

    public CloudDiskFragmentActionBar(Context context) {
        this(context, null);
    }

    public CloudDiskFragmentActionBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CloudDiskFragmentActionBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.cloud_disk_fragment_action_bar_layout, this);
        ImageViewUtil.bindViews(this);
        this.buttons.put(com.tencent.qmui.R.id.left_btn, findViewById(com.tencent.qmui.R.id.left_btn));
        this.buttons.put(com.tencent.qmui.R.id.right_btn, findViewById(com.tencent.qmui.R.id.right_btn));

        // Listeners are attached only to buttons the layout already marks clickable or
        // long-clickable, so any other button never reaches onClick or onLongClick.
        for (int i = 0; i != this.buttons.size(); ++i) {
            TextView view = this.buttons.valueAt(i);
            if (null != view) {
                if (view.isClickable()) {
                    view.setOnClickListener(this);
                }
                if (view.isLongClickable()) {
                    view.setOnLongClickListener(this);
                }
            }
        }
    }

    /**
     * This setter and the two below return this for chaining and ignore an action id that is not
     * in the map.
     */
    public CloudDiskFragmentActionBar setButtonText(int action, CharSequence text) {
        TextView view = this.buttons.get(action);
        if (null != view) {
            view.setText(text);
        }
        return this;
    }

    public CloudDiskFragmentActionBar setButtonEnabled(int action, boolean enabled) {
        TextView view = this.buttons.get(action);
        if (null != view) {
            view.setEnabled(enabled);
        }
        return this;
    }

    public CloudDiskFragmentActionBar setButtonVisible(int action, boolean visible) {
        TextView view = this.buttons.get(action);
        if (null != view) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public CloudDiskFragmentActionBar setOnActionListener(OnActionListener l) {
        this.clickListener = l;
        return this;
    }

    public CloudDiskFragmentActionBar setOnActionLongClickListener(OnActionLongClickListener l) {
        this.longClickListener = l;
        return this;
    }

    @Override
    public void onClick(View v) {
        if (null != this.clickListener) {
            this.clickListener.onAction(this, v.getId());
        }
    }

    @Override
    public boolean onLongClick(View v) {
        if (null != this.longClickListener) {
            return this.longClickListener.onActionLongClick(this, v.getId());
        }
        return false;
    }

    public interface OnActionListener {
        public void onAction(CloudDiskFragmentActionBar source, int action);
    }

    public interface OnActionLongClickListener {
        public boolean onActionLongClick(CloudDiskFragmentActionBar source, int action);
    }
}
