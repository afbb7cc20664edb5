/*
 * Callback for one page request of the post list. It logs the outcome, then forwards the error
 * code, the posts and a has-more flag to the activity's PostLoadCallback, unless the activity is
 * already destroyed. lastUpdateTime appears only in the log line; count is compared with the
 * number of posts returned.
 */
package unnamed;

import android.util.Log;

import com.tencent.wework.colleague.controller.ColleaguePostListBaseActivity;
import com.tencent.wework.colleague.controller.ColleaguePostListBaseActivity.PostLoadCallback;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;
import com.tencent.weworklocal.foundation.model.pb.ColleagueBbsProtocol.PostCompleteInfo;

/** Turns the core's answer for a page into a PostLoadCallback call; a full page means there may be more. */
public class PostPageCallback implements ColleagueBbsService.PostListCallback {
    private final ColleaguePostListBaseActivity activity;
    private final int lastUpdateTime;
    private final PostLoadCallback callback;
    private final int count;

    public PostPageCallback(ColleaguePostListBaseActivity activity, int lastUpdateTime, PostLoadCallback callback, int count) {
        this.activity = activity;
        this.lastUpdateTime = lastUpdateTime;
        this.callback = callback;
        this.count = count;
    }

    @Override
    public void onResult(int errorCode, PostCompleteInfo[] posts) {
        DetailLogger.log(Log.INFO, "PostPageCallback", "page after " + lastUpdateTime + ": error " + errorCode
                + ", " + (posts == null ? 0 : posts.length) + " posts");
        // When the activity is destroyed, the callback is never called, so results do not reach
        // views that are gone.
        if (!activity.isDestroyed()) {
            // Has-more is true only when at least count posts came back. With count 20: 20 posts
            // give true, 19 give false, and null gives false with null passed on as the posts.
            callback.onPostsLoaded(errorCode, posts, posts != null && posts.length >= count);
        }
    }
}
