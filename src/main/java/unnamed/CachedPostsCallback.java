/*
 * Passes cached post-list results from the bulletin-board service to the list activity, and drops
 * them once the activity has been destroyed so they never reach views that are gone.
 */
package unnamed;

import com.tencent.wework.colleague.controller.ColleaguePostListBaseActivity;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;
import com.tencent.weworklocal.foundation.model.pb.ColleagueBbsProtocol.PostCompleteInfo;

/** Hands the cached posts of a list to its screen. */
public class CachedPostsCallback implements ColleagueBbsService.PostListCallback {
    private final ColleaguePostListBaseActivity activity;

    public CachedPostsCallback(ColleaguePostListBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int errorCode, PostCompleteInfo[] posts) {
        if (!activity.isDestroyed()) activity.onCachedPosts(errorCode, posts);
    }
}
