/*
 * Long-press handler on the card picture. It opens CommonImagePagerActivity for a result under
 * request code 1, with the picker limited to a single image.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.tencent.wework.common.controller.CommonImagePagerActivity;
import com.tencent.wework.namecard.controller.NameCardEditActivity;

/** A long press on the picture picks another one (request 1, see NameCardEditActivity.onActivityResult). */
public class ImageLongClickListener implements View.OnLongClickListener {
    private final NameCardEditActivity activity;

    public ImageLongClickListener(NameCardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        try {
            AppUtils.startActivityForResult(activity, 1, new Intent(activity, CommonImagePagerActivity.class).putExtra(CommonImagePagerActivity.EXTRA_MAX_COUNT, 1));
            // Returning true consumes the press, so no click follows it.
            return true;
        } catch (RuntimeException e) {
            Logger.w("ImageLongClickListener", "no picker", e);
            return false;
        }
    }
}
