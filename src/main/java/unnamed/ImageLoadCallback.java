/*
 * Takes a card picture that arrives late for NameCardEditActivity. It records the picture's size
 * in the activity's state, turns it back by the card's image angle, sizes the card to it and shows
 * it.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.tencent.wework.namecard.controller.NameCardEditActivity;

/** Shows a card picture that arrived later, turned and sized as NameCardEditActivity.initCardImage does. */
public class ImageLoadCallback implements ImageCallback {
    private final NameCardEditActivity activity;

    public ImageLoadCallback(NameCardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCallBack(Object source, int type, BitmapDrawable drawable) {
        // With nothing to show, or with the page closing, the late result is dropped.
        if (drawable == null || drawable.getBitmap() == null || activity.isFinishing()) return;
        NameCardEditActivity.NameCardEditState state = NameCardEditActivity.getState(activity);
        // The stored width and height are the bitmap's before rotation.
        state.imageWidth = drawable.getBitmap().getWidth();
        state.imageHeight = drawable.getBitmap().getHeight();
        // Turning by 360 minus the angle undoes it: an angle of 90 gives a turn of 270.
        Bitmap rotated = BitmapUtil.rotate(360 - (int) state.businessCard.getImageInfo().imageAngle, drawable.getBitmap());
        NameCardEditActivity.adjustCardImageFromBitmap(activity, rotated);
        NameCardEditActivity.getViews(activity).cardImage.setImageBitmap(rotated);
    }
}
