/*
 * The input filter builder calls this whenever it rejects or cuts title input, and each call shows
 * the activity's title-limit string as a short toast.
 */
package unnamed;

import com.behc.diankongtong.R;
import com.tencent.wework.colleague.controller.ColleagueNewPostActivity;

/** Tells the writer that the title takes at most 30 characters on one line. */
public class TitleFilterCallback implements InputFilterBuilder.FilterCallback {
    private final ColleagueNewPostActivity activity;

    public TitleFilterCallback(ColleagueNewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputFiltered() {
        ToastUtil.show(activity.getString(R.string.colleague_post_title_limit));
    }
}
