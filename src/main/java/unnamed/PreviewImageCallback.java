/*
 * Receives a loaded preview drawable and passes non-null ones to the dialog's showPreviewImage,
 * with the size fixed at construction.
 */
package unnamed;

import android.graphics.drawable.BitmapDrawable;

class PreviewImageCallback implements ImageCallback {

	final CustomInfoDialog dialog;
	final int size;

	PreviewImageCallback(CustomInfoDialog d, int s) {
		dialog = d;
		size = s;
	}

	@Override
	public void onCallBack(Object filePathObj, int msgId, BitmapDrawable bitmapDrawable) {
		if (bitmapDrawable != null) {
			dialog.showPreviewImage(bitmapDrawable, size);
		}
	}
}
