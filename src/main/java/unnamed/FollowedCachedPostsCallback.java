/*
 * Adds nothing to CachedPostsCallback; it only narrows the constructor to the followed-posts
 * activity.
 */
package unnamed;

import com.tencent.wework.colleague.controller.ColleagueFollowedPostListActivity;

/** Hands the cached followed posts to their screen. */
public class FollowedCachedPostsCallback extends CachedPostsCallback {
    public FollowedCachedPostsCallback(ColleagueFollowedPostListActivity activity) {
        super(activity);
    }
}
