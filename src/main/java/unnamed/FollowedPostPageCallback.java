/*
 * Adds nothing to PostPageCallback; it narrows the constructor to the followed-posts activity and
 * passes the rest through unchanged.
 */
package unnamed;

import com.tencent.wework.colleague.controller.ColleagueFollowedPostListActivity;
import com.tencent.wework.colleague.controller.ColleaguePostListBaseActivity.PostLoadCallback;

/** A page of followed posts. */
public class FollowedPostPageCallback extends PostPageCallback {
    public FollowedPostPageCallback(ColleagueFollowedPostListActivity activity, int lastUpdateTime,
                                    PostLoadCallback callback, int count) {
        super(activity, lastUpdateTime, callback, count);
    }
}
