/*
 * Custom view that keeps a progress fraction clamped to 0..1 and, on each draw, paints a thin
 * track, its filled part and a square at the right end. The view is clickable, and every click
 * reaches the listener as a stop request.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.behc.diankongtong.R;

/** Download progress (0 to 1) as a bar with a stop mark at its right end; a tap asks to stop. */
public class DownloadProgressBar extends View {
    /** Told when the user taps the bar to stop the download. */
    public interface ProgressBarListener {
        void onStopClicked();
    }

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float mProgress;
    private ProgressBarListener mListener;

    public DownloadProgressBar(Context context) {
        this(context, null);
    }

    public DownloadProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public float getProgress() {
        return mProgress;
    }

    public void setProgress(float progress) {
        // Out-of-range values are clamped: -0.2 gives 0 and 1.3 gives 1. invalidate schedules the
        // redraw.
        mProgress = Math.max(0f, Math.min(1f, progress));
        invalidate();
    }

    public void setProgressBarListener(ProgressBarListener listener) {
        mListener = listener;
    }

    @Override
    public boolean performClick() {
        // super.performClick still runs any OnClickListener and sends the accessibility event;
        // true is returned even when no listener is set.
        super.performClick();
        if (mListener != null) {
            mListener.onStopClicked();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int h = getHeight();
        // The right end reserves 1.5 times the height, and the stop mark is centred half a height
        // from the edge. For example, width 300 and height 40 give a track from 0 to 240 and a
        // square of side 13.3 centred at x 280.
        float stop = h;
        float barWidth = Math.max(0, getWidth() - stop * 1.5f);
        // The track is a quarter of the height thick and centred: height 40 gives 15 to 25.
        float barTop = h / 2f - h / 8f;
        float barBottom = h / 2f + h / 8f;
        mPaint.setColor(getResources().getColor(R.color.views_divider));
        canvas.drawRect(0, barTop, barWidth, barBottom, mPaint);
        mPaint.setColor(getResources().getColor(R.color.views_action_text));
        // The filled width scales the track width, so progress 0.5 of 240 fills to 120; the stop
        // square below reuses this action colour.
        canvas.drawRect(0, barTop, barWidth * mProgress, barBottom, mPaint);
        float side = h / 3f;
        float cx = getWidth() - stop / 2f;
        canvas.drawRect(cx - side / 2f, h / 2f - side / 2f, cx + side / 2f, h / 2f + side / 2f, mPaint);
    }
}
