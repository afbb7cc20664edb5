/*
 * Adapts a Glide bitmap load for an image preview: a ready bitmap is wrapped as a drawable and
 * handed to the preview callback, keyed by the item's imageUrl.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.Nullable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

class PreviewGlideListener implements RequestListener<Bitmap> {

	final CustomInfoDialog dialog;
	final ImageCallback callback;

	PreviewGlideListener(CustomInfoDialog d, ImageCallback c) {
		dialog = d;
		callback = c;
	}

	@Override
	public boolean onResourceReady(Bitmap resource, Object model, Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
		BitmapDrawable bitmapDrawable = new BitmapDrawable(AppUtils.appContext.getResources(), resource);
		callback.onCallBack(dialog.imageItem.imageUrl, 0, bitmapDrawable);
		// Returning false lets Glide continue its normal handling of the result.
		return false;
	}

	@Override
	public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
		// A failed load is left to Glide's default handling.
		return false;
	}
}
