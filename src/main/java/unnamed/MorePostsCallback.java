/*
 * Hands a loaded next page to the activity, passing false as the third argument. currentPage
 * advances only when the activity reports success, so it counts pages that loaded; on failure it
 * stays and the last update time is logged with the error code.
 */
package unnamed;

import com.tencent.wework.colleague.controller.ColleagueCreatedPostListActivity;
import com.tencent.wework.colleague.controller.ColleaguePostListBaseActivity.PostLoadCallback;
import com.tencent.weworklocal.foundation.model.pb.ColleagueBbsProtocol.PostCompleteInfo;

/** A next page of the created list is added to what it shows. */
public class MorePostsCallback implements PostLoadCallback {
    private final ColleagueCreatedPostListActivity activity;
    private final int lastUpdateTime;

    public MorePostsCallback(ColleagueCreatedPostListActivity activity, int lastUpdateTime) {
        this.activity = activity;
        this.lastUpdateTime = lastUpdateTime;
    }

    @Override
    public void onPostsLoaded(int errorCode, PostCompleteInfo[] posts, boolean hasMore) {
        if (activity.onPostsLoaded(errorCode, posts, false, hasMore)) {
            activity.currentPage++;
        } else {
            DetailLogger.w("MorePostsCallback", "page after " + lastUpdateTime + " failed: " + errorCode);
        }
    }
}
