/*
 * Makes a tap on the hand-entered card face open the keyboard on the first input row, through a
 * static helper on the edit activity.
 */
package unnamed;

import android.view.View;

import com.tencent.wework.namecard.controller.NameCardEditActivity;

/** A tap on the hand-entered card face starts typing in the first row. */
public class EditViewClickListener implements View.OnClickListener {
    protected final NameCardEditActivity activity;

    public EditViewClickListener(NameCardEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        NameCardEditActivity.showSoftInputOnFirstItem(activity);
    }
}
