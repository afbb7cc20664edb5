/*
 * Tests the created-post and followed-post list screens built on ColleaguePostListBaseActivity
 * against seeded CoreStore data: ordering, paging in steps of 20, the long-press action menu and
 * its follow and unfollow effects, merging of changes made while a list is open, and empty states.
 * Data is seeded as JSON through CoreStore.reset, and every screen is opened through open(), which
 * idles the main looper so the first page has loaded.
 */
package com.tencent.wework.colleague.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ListView;

import com.behc.diankongtong.R;
import com.tencent.weworklocal.foundation.logic.CoreStore;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ColleagueBbsManager;

@RunWith(RobolectricTestRunner.class)
public class ColleaguePostListActivityTest {
    /**
     * Used both as the seed's currentVid and as the creator of seeded posts, which makes those
     * posts the current user's own.
     */
    private static final long ME = 1688850000000001L;

    /**
     * Runs both before and after each test so every test starts from, and leaves behind, the
     * default seed.
     */
    @Before
    @After
    public void seed() {
        CoreStore.reset(null);
    }

    /** A seed of n posts by the current user, post i created at second 1000 + i, the even ones followed. */
    private static void seedOwnPosts(int n) {
        // For i = 2 this appends {"creator":ME,"followers":[ME],"p":{"postId":2,"title":"Post
        // 2","createTime":1002}}, with a leading comma after the first post; n = 0 leaves the
        // array empty.
        StringBuilder posts = new StringBuilder();
        for (int i = 1; i <= n; i++) {
            posts.append(i > 1 ? "," : "").append("{\"creator\":").append(ME).append(i % 2 == 0 ? ",\"followers\":[" + ME + "]" : "")
                    .append(",\"p\":{\"postId\":").append(i).append(",\"title\":\"Post ").append(i)
                    .append("\",\"createTime\":").append(1000 + i).append("}}");
        }
        CoreStore.reset("{\"currentVid\":" + ME + ",\"posts\":{\"posts\":[" + posts + "]}}");
    }

    private static <T extends ColleaguePostListBaseActivity> T open(Class<T> screen) {
        T activity = Robolectric.buildActivity(screen).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String title(ColleaguePostListBaseActivity activity, int position) {
        return activity.postAdapter.getPostAt(position).postInfo.title;
    }

    /**
     * Reports the whole list as visible with the last item on screen, which is the condition for
     * loading the next page.
     */
    private static void scrollToEnd(ColleaguePostListBaseActivity activity) {
        ListView list = activity.findViewById(R.id.post_list);
        activity.onScroll(list, 0, list.getCount(), list.getCount());
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void createdListShowsOwnPostsAndLongPressOpensActionMenu() {
        ColleagueCreatedPostListActivity activity = open(ColleagueCreatedPostListActivity.class);
        // The default seed holds one own post.
        assertEquals(1, activity.postAdapter.getCount());
        assertEquals("Faster builds", title(activity, 0));
        assertEquals(0, activity.currentPage);

        ListView list = activity.findViewById(R.id.post_list);
        // Position 0 is a header, so a long press there is not handled; the first data row starts
        // at getHeaderViewsCount().
        assertFalse(activity.onItemLongClick(list, null, 0, 0));
        assertTrue(activity.onItemLongClick(list, null, list.getHeaderViewsCount(), 0));
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals(2, menu.getListView().getCount());
        // The menu has two entries, and entry 1 follows the post, which a newly opened followed
        // list then shows as a third post.
        menu.getListView().performItemClick(null, 1, 1);
        ShadowLooper.idleMainLooper();
        assertEquals(3, open(ColleagueFollowedPostListActivity.class).postAdapter.getCount());
    }

    @Test
    public void createdListPagesPastTwentyByCreateTime() {
        seedOwnPosts(25);
        ColleagueCreatedPostListActivity activity = open(ColleagueCreatedPostListActivity.class);
        // Pages hold 20 posts, newest createTime first, so "Post 25" (1025) leads.
        assertEquals(20, activity.postAdapter.getCount());
        assertEquals("Post 25", title(activity, 0));
        scrollToEnd(activity);
        // The second page brings the remaining 5, ending with "Post 1"; page numbers start at 0.
        assertEquals(25, activity.postAdapter.getCount());
        assertEquals("Post 1", title(activity, 24));
        assertEquals(1, activity.currentPage);
        assertEquals(View.GONE, activity.footerView.getVisibility());
        // With no more posts, scrolling again must not advance the page.
        scrollToEnd(activity);
        assertEquals(1, activity.currentPage);
    }

    @Test
    public void followedListPagesByUpdateTimeAndUnstarRemovesPost() {
        ColleagueFollowedPostListActivity activity = open(ColleagueFollowedPostListActivity.class);
        assertEquals("New dishes at the canteen", title(activity, 0));
        assertEquals("Friday football", title(activity, 1));

        ListView list = activity.findViewById(R.id.post_list);
        // Long-press the second post; menu entry 0 unfollows it.
        assertTrue(activity.onItemLongClick(list, null, list.getHeaderViewsCount() + 1, 0));
        AlertDialog menu = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        menu.getListView().performItemClick(null, 0, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(1, activity.postAdapter.getCount());
        assertEquals("New dishes at the canteen", title(activity, 0));
        // A newly opened list also has only one post, so the unfollow was stored, not just removed
        // from the adapter.
        assertEquals(1, open(ColleagueFollowedPostListActivity.class).postAdapter.getCount());
    }

    @Test
    public void followedListMergesChangedPosts() {
        ColleagueFollowedPostListActivity activity = open(ColleagueFollowedPostListActivity.class);
        // Following through the manager while the list is open must update that list without
        // reopening it.
        ColleagueBbsManager.getInstance().followPost(3, true, null);
        ShadowLooper.idleMainLooper();
        assertEquals(3, activity.postAdapter.getCount());
        assertEquals("Faster builds", title(activity, 2));
    }

    @Test
    public void emptyListsShowTheirEmptyViews() {
        seedOwnPosts(0);
        ColleaguePostListBaseActivity created = open(ColleagueCreatedPostListActivity.class);
        ColleaguePostListBaseActivity followed = open(ColleagueFollowedPostListActivity.class);
        for (ColleaguePostListBaseActivity activity : new ColleaguePostListBaseActivity[]{created, followed}) {
            assertEquals(0, activity.postAdapter.getCount());
            // With no posts, both screens show their empty-view stub.
            assertEquals(View.VISIBLE, activity.mEmptyViewStub.getVisibility());
        }
    }
}
