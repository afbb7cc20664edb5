/*
 * Shows the content-limit toast, with its text taken from the new-post screen's resources, each
 * time InputFilterBuilder reports that the post body was filtered.
 */
package unnamed;

import com.behc.diankongtong.R;
import com.tencent.wework.colleague.controller.ColleagueNewPostActivity;

/** Tells the writer that the body takes at most 4000 characters. */
public class ContentFilterCallback implements InputFilterBuilder.FilterCallback {
    private final ColleagueNewPostActivity activity;

    public ContentFilterCallback(ColleagueNewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInputFiltered() {
        ToastUtil.show(activity.getString(R.string.colleague_post_content_limit));
    }
}
