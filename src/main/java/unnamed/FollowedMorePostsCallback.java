/*
 * Appends a loaded page to the followed-posts activity and advances its page counter by one when
 * the activity accepts it. Otherwise it only logs, and the counter stays where it was.
 */
package unnamed;

import com.tencent.wework.colleague.controller.ColleagueFollowedPostListActivity;
import com.tencent.wework.colleague.controller.ColleaguePostListBaseActivity.PostLoadCallback;
import com.tencent.weworklocal.foundation.model.pb.ColleagueBbsProtocol.PostCompleteInfo;

/** A next page of the followed list is added to what it shows. */
public class FollowedMorePostsCallback implements PostLoadCallback {
    private final ColleagueFollowedPostListActivity activity;
    /**
     * Read only in the failure log, to show which page failed.
     */
    private final int lastUpdateTime;

    public FollowedMorePostsCallback(ColleagueFollowedPostListActivity activity, int lastUpdateTime) {
        this.activity = activity;
        this.lastUpdateTime = lastUpdateTime;
    }

    @Override
    public void onPostsLoaded(int errorCode, PostCompleteInfo[] posts, boolean hasMore) {
        if (activity.onPostsLoaded(errorCode, posts, false, hasMore)) {
            // Example: after the first accepted next page, page 0 becomes 1.
            ColleagueFollowedPostListActivity.setCurrentPage(activity,
                    ColleagueFollowedPostListActivity.getCurrentPage(activity) + 1);
        } else {
            DetailLogger.w("FollowedMorePostsCallback", "page after " + lastUpdateTime + " failed: " + errorCode);
        }
    }
}
