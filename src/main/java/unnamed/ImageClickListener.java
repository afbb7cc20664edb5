/*
 * Click listener for the scanned card picture that hides the soft keyboard of the name card edit
 * activity kept by EditViewClickListener.
 */
package unnamed;

import android.view.View;

import com.tencent.wework.namecard.controller.NameCardEditActivity;

/** A tap on the scanned picture closes the keyboard (the card grows back). */
public class ImageClickListener extends EditViewClickListener {
    public ImageClickListener(NameCardEditActivity activity) {
        super(activity);
    }

    @Override
    public void onClick(View v) {
        AppUtils.hideSoftInput(activity);
    }
}
