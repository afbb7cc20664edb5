/*
 * Callback for the bulletin-board service's anonymous-identity request; it stores the returned
 * user info on the activity and refreshes its anonymous view.
 */
package unnamed;

import com.tencent.wework.colleague.controller.ColleagueNewPostActivity;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;
import com.tencent.weworklocal.foundation.model.pb.ColleagueBbsProtocol.BBSUserInfo;

/** Keeps the anonymous identity the core gives for posting anonymously. */
public class AnonyInfoListener implements ColleagueBbsService.GetAnonyInfoCallback {
    private final ColleagueNewPostActivity activity;

    public AnonyInfoListener(ColleagueNewPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int errorCode, BBSUserInfo info) {
        // Any nonzero error code is ignored, which leaves the earlier identity and the view as
        // they were.
        if (errorCode == 0) {
            activity.anonymousUserInfo = info;
            ColleagueNewPostActivity.updateAnonymousView(activity);
        }
    }
}
