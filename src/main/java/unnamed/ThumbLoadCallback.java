/*
 * Fills the row's image view from a loader: a placeholder resource first, then the fetched bitmap,
 * which it also asks the row to save for this message.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.tencent.wework.msg.views.MessageListAppBrandBaseItemView;
import com.tencent.weworklocal.foundation.model.pb.WwRichmessage;

/** Shows a mini-program thumbnail fetched by file id and keeps it on disk for the next bind. */
public class ThumbLoadCallback implements ImageCallback {
    private final MessageListAppBrandBaseItemView view;
    private final ImageView imageView;
    private final WwRichmessage.WeAppMessage message;

    public ThumbLoadCallback(MessageListAppBrandBaseItemView view, ImageView imageView, WwRichmessage.WeAppMessage message) {
        this.view = view;
        this.imageView = imageView;
        this.message = message;
    }

    @Override
    public void onCallBack(Object source, int type, BitmapDrawable drawable) {
        // A null drawable leaves whatever the view already shows, such as the placeholder, and
        // saves nothing.
        if (drawable == null) {
            return;
        }
        imageView.setImageDrawable(drawable);
        // Uses the same bitmap that was just shown.
        MessageListAppBrandBaseItemView.requestSaveThumbnail(view, drawable.getBitmap(), message);
    }

    @Override
    public void onPlaceholder(int resId) {
        imageView.setImageResource(resId);
    }
}
