/*
 * Hands a loaded first page to the followed-posts activity in replace mode. It resets the page
 * counter to 0 through the static setter, only when the activity accepts the result.
 */
package unnamed;

import com.tencent.wework.colleague.controller.ColleagueFollowedPostListActivity;
import com.tencent.wework.colleague.controller.ColleaguePostListBaseActivity.PostLoadCallback;
import com.tencent.weworklocal.foundation.model.pb.ColleagueBbsProtocol.PostCompleteInfo;

/** The first page of the followed list replaces what it shows. */
public class FollowedFirstPageCallback implements PostLoadCallback {
    private final ColleagueFollowedPostListActivity activity;

    public FollowedFirstPageCallback(ColleagueFollowedPostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostsLoaded(int errorCode, PostCompleteInfo[] posts, boolean hasMore) {
        // A rejected load leaves the page counter unchanged.
        if (activity.onPostsLoaded(errorCode, posts, true, hasMore)) {
            ColleagueFollowedPostListActivity.setCurrentPage(activity, 0);
        }
    }
}
