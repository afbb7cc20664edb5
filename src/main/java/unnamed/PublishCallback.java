/*
 * Result handler for publishing a new post.
 */
package unnamed;

import com.behc.diankongtong.R;
import com.tencent.wework.colleague.controller.ColleagueNewPostActivity;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;
import com.tencent.weworklocal.foundation.model.pb.ColleagueBbsProtocol.PostCompleteInfo;

/** Ends the publishing progress: closes the screen once stored, else says it failed. */
public class PublishCallback implements ColleagueBbsService.PostCallback {
    private final ColleagueNewPostActivity activity;

    public PublishCallback(ColleagueNewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int errorCode, PostCompleteInfo post) {
        // The progress is dismissed first on both outcomes, so a failure leaves the screen open
        // with only a toast.
        activity.dismissProgress();
        // Only error code 0 counts as success; any other code keeps the activity open.
        if (errorCode == 0) {
            activity.finish();
        } else {
            ToastUtil.show(activity.getString(R.string.colleague_post_failed));
        }
    }
}
