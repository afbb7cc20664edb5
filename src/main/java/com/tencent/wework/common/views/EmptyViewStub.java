/*
 * Lazily built empty-state view. It starts GONE and collects resource ids by key in its inner
 * Config. On show() it builds an image-over-text box once, fills it from the stored ids and
 * becomes visible. setEmptyType picks the box gravity and clears the stored ids.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.behc.diankongtong.R;

/**
 * Empty-state area of a list screen, hidden until shown: an image above a text, set through
 * getConfig().setImageRes(KEY_IMAGE, ..).setTextRes(KEY_TEXT, ..).show().
 */
public class EmptyViewStub extends FrameLayout {
    public static final int TYPE_NORMAL = 0;
    public static final int KEY_IMAGE = 1;
    public static final int KEY_TEXT = 2;

    private final Config mConfig = new Config();
    /**
     * Read only when the box is first built, so a change after the first show() does not move the
     * box.
     */
    private int mType = TYPE_NORMAL;
    private ImageView mImage;
    private TextView mText;

    public EmptyViewStub(Context context) {
        this(context, null);
    }

    public EmptyViewStub(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    /** Chooses the look; TYPE_NORMAL is the image above the text, centred. */
    public void setEmptyType(int type) {
        mType = type;
        // Because the ids are cleared, a type change must be followed by new setImageRes or
        // setTextRes calls before show().
        mConfig.mRes.clear();
    }

    public Config getConfig() {
        return mConfig;
    }

    private void build() {
        // The box is made on the first show only; later shows just refill it.
        if (mImage == null) {
            LinearLayout box = new LinearLayout(getContext());
            box.setOrientation(LinearLayout.VERTICAL);
            box.setGravity(Gravity.CENTER_HORIZONTAL);
            mImage = new ImageView(getContext());
            mText = new TextView(getContext());
            mText.setGravity(Gravity.CENTER);
            mText.setTextColor(getResources().getColor(R.color.views_gray_text));
            box.addView(mImage);
            box.addView(mText);
            // Any type other than TYPE_NORMAL keeps the box at the top, centred only horizontally.
            addView(box, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                    mType == TYPE_NORMAL ? Gravity.CENTER : Gravity.CENTER_HORIZONTAL));
        }
        // SparseIntArray.get gives 0 for a missing key, and 0 hides that part: with only an image
        // set, the text is hidden and emptied.
        int image = mConfig.mRes.get(KEY_IMAGE);
        int text = mConfig.mRes.get(KEY_TEXT);
        mImage.setImageResource(image);
        mImage.setVisibility(image != 0 ? VISIBLE : GONE);
        mText.setText(text != 0 ? getResources().getString(text) : "");
        mText.setVisibility(text != 0 ? VISIBLE : GONE);
    }

    /** Resources of the empty view by key, applied by show(). */
    public class Config {
        /**
         * Keys are the KEY_ constants. setImageRes and setTextRes write the same table, so the
         * key, not the method, decides which part a resource fills.
         */
        private final SparseIntArray mRes = new SparseIntArray();

        public Config setImageRes(int key, int resId) {
            mRes.put(key, resId);
            return this;
        }

        public Config setTextRes(int key, int resId) {
            mRes.put(key, resId);
            return this;
        }

        /** Fills the empty view and makes it visible. */
        public void show() {
            // The box is filled before it becomes visible, so it never appears with the previous
            // content.
            build();
            setVisibility(VISIBLE);
        }
    }
}
