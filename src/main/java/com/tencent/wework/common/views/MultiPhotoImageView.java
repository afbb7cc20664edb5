/*
 * Square ViewGroup that creates one PhotoImageView child per URL, up to nine, and lays them out as
 * a vertically centred grid whose column count follows the child count. onMeasure sizes every
 * child to one cell, and onLayout places them row by row.
 */
package com.tencent.wework.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.behc.diankongtong.R;

import java.util.List;

/** Group avatar: up to nine avatars in a grid of one, two or three columns. */
public class MultiPhotoImageView extends ViewGroup {
    private int mDefaultRes = R.drawable.views_avatar_default;

    public MultiPhotoImageView(Context context) {
        this(context, null);
    }

    public MultiPhotoImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultAvataRes(int resId) {
        mDefaultRes = resId;
    }

    /** Shows the avatars of the first nine URLs; none shows the default avatar once. */
    public void setAvatarUrls(List<String> urls) {
        // Children are rebuilt on every call rather than reused.
        removeAllViews();
        // Only the first nine are shown: 12 URLs give 9 children.
        int count = urls == null ? 0 : Math.min(urls.size(), 9);
        // There is always at least one child; with a null or empty list, that child gets a null
        // contact and the default resource.
        for (int i = 0; i < Math.max(count, 1); i++) {
            PhotoImageView photo = new PhotoImageView(getContext());
            photo.setContact(count == 0 ? null : urls.get(i), mDefaultRes);
            addView(photo);
        }
    }

    private int columns() {
        int n = getChildCount();
        // One child gives 1 column, 2 to 4 give 2, and 5 to 9 give 3.
        return n <= 1 ? 1 : n <= 4 ? 2 : 3;
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // Taking the smaller of the two offered sizes keeps the view square.
        int size = Math.min(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), getDefaultSize(getSuggestedMinimumHeight(), heightSpec));
        setMeasuredDimension(size, size);
        // Integer division can leave pixels unused: size 100 with 3 columns gives 33 px cells.
        int cell = MeasureSpec.makeMeasureSpec(size / columns(), MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cell, cell);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int cols = columns();
        int cell = getMeasuredWidth() / cols;
        int rows = (getChildCount() + cols - 1) / cols;
        // Rows are centred vertically. In a 100 px view with 50 px cells, 2 children take one row
        // with top 25, and 3 children take two rows with top 0. An incomplete last row stays
        // left-aligned.
        int top = (getMeasuredHeight() - rows * cell) / 2;
        for (int i = 0; i < getChildCount(); i++) {
            int x = (i % cols) * cell;
            int y = top + (i / cols) * cell;
            getChildAt(i).layout(x, y, x + cell, y + cell);
        }
    }
}
