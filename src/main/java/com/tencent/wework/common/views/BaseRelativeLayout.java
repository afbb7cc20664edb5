/*
 * RelativeLayout counterpart of the linear base: the constructor builds a LayoutHelper that calls
 * initData, initLayout, bindView and initView in that order, each a no-op here.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

/** RelativeLayout whose constructor runs initData, initLayout, bindView and initView. */
public class BaseRelativeLayout extends RelativeLayout implements LayoutHelper.Lifecycle {
    protected LayoutHelper mLayoutHelper;

    public BaseRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mLayoutHelper = new LayoutHelper(this);
        // Runs before subclass fields are initialised, so an override that reads them sees
        // defaults such as null or 0.
        mLayoutHelper.run(this, context, attrs);
    }

    public void initData(Context context, AttributeSet attrs) {
    }

    /** Returns the content view; it is added unless null or already attached. */
    public View initLayout(LayoutInflater inflater) {
        return null;
    }

    public void bindView() {
    }

    public void initView() {
    }
}
