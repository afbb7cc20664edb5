/*
 * Handles the exit dialog's click: only which == 0 leaves the new-post screen through the
 * activity's plain back behaviour, without saving the post.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.wework.colleague.controller.ColleagueNewPostActivity;

/** The first button of the exit dialog (confirm) leaves the post unsaved. */
public class ExitConfirmListener implements DialogInterface.OnClickListener {
    private final ColleagueNewPostActivity activity;

    public ExitConfirmListener(ColleagueNewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Any other value, including the standard button constants such as
        // DialogInterface.BUTTON_POSITIVE (-1), is ignored.
        if (which == 0) ColleagueNewPostActivity.callSuperBackClick(activity);
    }
}
