/*
 * Shows a magnified cut-out of a picture in a popup window made of a single white-backed image
 * view that stretches the bitmap to fill it. setContent sizes the window from the region and
 * stores an offset, and show then places the window relative to the anchor using that offset.
 * setContent must therefore be called before each show.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;

/** A popup over the card picture showing one field's region magnified, placed just above that region. */
public class BubblePopup {
    private final ImageView image;
    private final PopupWindow window;
    private int offsetX, offsetY;

    public BubblePopup(Activity activity) {
        image = new ImageView(activity);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setBackgroundColor(Color.WHITE);
        window = new PopupWindow(image, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        window.dismiss();
    }

    /**
     * The region (cut at x, y of a picture imageWidth by imageHeight) is shown at scale / ratio times its
     * size in the picture, so it is larger than on screen; animate plays the popup's own animation.
     */
    public void setContent(Bitmap region, int x, int y, int imageWidth, int imageHeight, float scale, boolean animate, float ratio) {
        image.setImageBitmap(region);
        // Example: a 100 by 40 region with scale 3 and ratio 1.5 gives a 200 by 80 window; a null
        // region gives a window of zero size.
        int w = region == null ? 0 : Math.round(region.getWidth() * scale / ratio);
        int h = region == null ? 0 : Math.round(region.getHeight() * scale / ratio);
        window.setWidth(w);
        window.setHeight(h);
        // -1 keeps the window's default animation and 0 turns animation off.
        window.setAnimationStyle(animate ? -1 : 0);
        offsetX = Math.round(Math.min(x, imageWidth) * scale);
        // x and y are capped at the picture size before scaling, and the window height is
        // subtracted so the window's bottom edge sits at the region's top.
        offsetY = Math.round(Math.min(y, imageHeight) * scale) - h;
    }

    /** Shows the popup over anchor, above the region's place on it. */
    public void show(View anchor) {
        // showAsDropDown measures from the anchor's bottom-left corner, so subtracting the
        // anchor's height makes the offsets count from its top.
        window.showAsDropDown(anchor, offsetX, offsetY - anchor.getHeight());
    }
}
