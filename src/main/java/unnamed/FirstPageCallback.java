/*
 * Hands a loaded first page to the created-posts activity in replace mode. It resets the page
 * counter to 0 only when the activity reports that it accepted the result.
 */
package unnamed;

import com.tencent.wework.colleague.controller.ColleagueCreatedPostListActivity;
import com.tencent.wework.colleague.controller.ColleaguePostListBaseActivity.PostLoadCallback;
import com.tencent.weworklocal.foundation.model.pb.ColleagueBbsProtocol.PostCompleteInfo;

/** The first page of the created list replaces what it shows. */
public class FirstPageCallback implements PostLoadCallback {
    private final ColleagueCreatedPostListActivity activity;

    public FirstPageCallback(ColleagueCreatedPostListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPostsLoaded(int errorCode, PostCompleteInfo[] posts, boolean hasMore) {
        // On a rejected load the page counter stays where it was.
        if (activity.onPostsLoaded(errorCode, posts, true, hasMore)) activity.currentPage = 0;
    }
}
