/*
 * Snaps this ScrollView to its top or its bottom when a touch ends. The choice depends on the
 * direction the finger moved since ACTION_DOWN and on the current scroll offset. Upward and
 * downward drags use separate thresholds. The snap is posted to the main thread rather than run
 * inside dispatch.
 */
package com.tencent.wework.friends.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import unnamed.ScrollToBottomRunnable;
import unnamed.ScrollToTopRunnable;
import unnamed.ThreadUtil;

public class BusinessCardTransmittingAnimationScrollView extends ScrollView {
    private int downThreshold;
    /**
     * Y of the last ACTION_DOWN. The up/cancel branch compares the final Y against it.
     */
    private float touchStartY;
    private int upThreshold;
    private Runnable scrollToTopRunnable = new ScrollToTopRunnable(this);
    private Runnable scrollToBottomRunnable = new ScrollToBottomRunnable(this);

    public BusinessCardTransmittingAnimationScrollView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    /**
     * Both thresholds default to 0 until set. With 0, any release at a positive scroll offset
     * snaps to the bottom, whichever way the finger moved.
     */
    public void setScrollReboundThreshold(int upThreshold, int downThreshold) {
        this.upThreshold = upThreshold;
        this.downThreshold = downThreshold;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        switch (motionEvent.getAction()) {
            // Every event is still passed to super.
            case MotionEvent.ACTION_DOWN:
                touchStartY = motionEvent.getY();
                return super.dispatchTouchEvent(motionEvent);
            default:
                return super.dispatchTouchEvent(motionEvent);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Finger moved up, so the content was pulled toward the bottom. Example with
                // upThreshold 100: a release at scrollY 150 snaps to the bottom, and one at
                // scrollY 80 snaps to the top.
                if (motionEvent.getY() < touchStartY) {
                    if (getScrollY() > upThreshold) {
                        // Posted with a 10 ms delay instead of scrolling inline, while super still
                        // receives the up event below.
                        ThreadUtil.runOnMainThread(scrollToBottomRunnable, 10);
                    } else {
                        ThreadUtil.runOnMainThread(scrollToTopRunnable, 10);
                    }
                } else if (motionEvent.getY() > touchStartY) {
                    if (getScrollY() > downThreshold) {
                        ThreadUtil.runOnMainThread(scrollToBottomRunnable, 10);
                    } else {
                        ThreadUtil.runOnMainThread(scrollToTopRunnable, 10);
                    }
                }
                return super.dispatchTouchEvent(motionEvent);
        }
    }
}
