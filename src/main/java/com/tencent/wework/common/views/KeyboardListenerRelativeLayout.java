/*
 * Layout that infers the soft keyboard from its own height changes in onSizeChanged. It keeps a
 * shown flag so that each opening and closing is reported once to a single listener.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/** Root layout that tells when the soft keyboard opens or closes, from the change of its height. */
public class KeyboardListenerRelativeLayout extends RelativeLayout {
    /** Told when the keyboard appears (with its height) or goes away (height 0). */
    public interface KeyboardListener {
        void onKeyboardStateChanged(boolean shown, int keyboardHeight);
    }

    private KeyboardListener mListener;
    private boolean mShown;

    public KeyboardListenerRelativeLayout(Context context) {
        super(context);
    }

    public KeyboardListenerRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnKeyboardStateChangedListener(KeyboardListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // a width change is a rotation, not the keyboard; small changes are bars, not the keyboard
        if (oldh == 0 || w != oldw || mListener == null) {
            return;
        }
        // 100 dp in pixels, for example 300 at density 3.
        int threshold = Math.round(100 * getResources().getDisplayMetrics().density);
        // Shrinking by more than the threshold while hidden counts as opening, and the lost height
        // is reported: 2000 to 1200 reports 800.
        if (!mShown && oldh - h > threshold) {
            mShown = true;
            mListener.onKeyboardStateChanged(true, oldh - h);
        } else if (mShown && h - oldh > threshold) {
            mShown = false;
            mListener.onKeyboardStateChanged(false, 0);
        }
    }
}
