/*
 * Draws one optional drawable over a ListView's rows, stretched to the list's size, and redraws
 * whenever it is replaced.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ListView;

/** ListView that can draw a water mark over its rows. */
public class SuperListView extends ListView {
    private Drawable mWaterMask;

    public SuperListView(Context context) {
        super(context);
    }

    public SuperListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The drawable drawn over the whole list; null removes it. */
    public void setWaterMask(Drawable waterMask) {
        mWaterMask = waterMask;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after super.dispatchDraw so it lies on top of the rows. Its bounds are reset on
        // every draw so it follows size changes.
        if (mWaterMask != null) {
            mWaterMask.setBounds(0, 0, getWidth(), getHeight());
            mWaterMask.draw(canvas);
        }
    }
}
