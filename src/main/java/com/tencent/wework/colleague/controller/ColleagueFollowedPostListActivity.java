/*
 * Shows the posts the user follows, using list type 1 of the shared post collection sorted in
 * followed order. It follows the same flow as the created list: cached posts, then a first page of
 * 20, then further pages of 20, but the cursor is each post's update time. Long-pressing a post
 * opens an action sheet with one action, handled by UnstarClickListener. Post updates passed to
 * onUpdatePostInfo are merged into the collection and the list is redrawn. The static accessors
 * expose the page counter, which starts at -1, to code outside the class.
 */
package com.tencent.wework.colleague.controller;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.behc.diankongtong.R;
import com.tencent.wework.colleague.util.ColleagueBbsPostComparator;
import com.tencent.wework.common.views.EmptyViewStub;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;
import com.tencent.weworklocal.foundation.model.pb.ColleagueBbsProtocol;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import unnamed.ColleagueBbsManager;
import unnamed.FollowedCachedPostsCallback;
import unnamed.FollowedFirstPageCallback;
import unnamed.FollowedMorePostsCallback;
import unnamed.FollowedPostPageCallback;
import unnamed.UnstarClickListener;
import unnamed.ColleaguePostItem;
import unnamed.PopupMenu;
import unnamed.DetailLogger;
import unnamed.AppUtils;
import unnamed.ActionSheet;

public class ColleagueFollowedPostListActivity extends ColleaguePostListBaseActivity {
    private int currentPage = -1;

    public static int getCurrentPage(ColleagueFollowedPostListActivity activity) {
        return activity.currentPage;
    }

    public static int setCurrentPage(ColleagueFollowedPostListActivity activity, int currentPage) {
        activity.currentPage = currentPage;
        return currentPage;
    }

    @Override
    protected void showEmptyView() {
        mEmptyViewStub.setEmptyType(EmptyViewStub.TYPE_NORMAL);
        mEmptyViewStub.getConfig()
                .setImageRes(EmptyViewStub.KEY_IMAGE, R.drawable.ic_colleague_star_empty)
                .setTextRes(EmptyViewStub.KEY_TEXT, R.string.colleague_bbs_star_empty)
                .show();
    }

    @Override
    protected void setupPostAdapter() {
        postCollection = ColleagueBbsManager.getInstance().getPostCollection(1);
        postCollection.sort(ColleagueBbsPostComparator.create(ColleagueBbsPostComparator.OrderType.ORDER_TYPE_FOLLOWED));
    }

    @Override
    protected void initData() {
        DetailLogger.w("ColleagueFollowedPostListActivity", "initData");

        try {
            // Returns early on a finishing or destroyed activity so no service requests start for
            // a screen that is going away.
            if (this.isFinishing() || this.isDestroyed()) {
                return;
            }
            loadCache();
            loadFirstPage();
        } catch (Exception e) {
            DetailLogger.w("ColleagueFollowedPostListActivity", "initData err?", e);
        }
    }

    private void loadCache() {
        ColleagueBbsService.getService().getCachedSelfRelatedPostList(1, new FollowedCachedPostsCallback(this));
    }

    private void loadFirstPage() {
        loadPosts(0, 20, new FollowedFirstPageCallback(this));
    }


    @Override
    protected void loadMorePosts() {
        int lastUpdateTime = getLastUpdateTime();
        DetailLogger.log(Log.INFO, "ColleagueFollowedPostListActivity", "loadMore, lastUpdateTime: " + lastUpdateTime);
        // No last post gives 0 and stops paging, and so does a last post whose update time is 0.
        if (lastUpdateTime <= 0) {
            return;
        }
        setFooterLoading(true, footerView);
        loadPosts(lastUpdateTime, 20, new FollowedMorePostsCallback(this, lastUpdateTime));
    }

    private int getLastUpdateTime() {
        ColleaguePostItem colleaguePostItem = postAdapter.getLastPost();

        if (colleaguePostItem == null) return 0;
        // Paging here is keyed by update time, not the create time the created list uses.
        return colleaguePostItem.getUpdateTime();
    }

    /**
     * Wraps the caller's callback together with the cursor and count it was sent with, so the page
     * callback receives all three.
     */
    public void loadPosts(int lastUpdateTime, int count, PostLoadCallback callback) {
        ColleagueBbsService.getService().getSelfRelatedPostList(
                1,
                lastUpdateTime,
                count,
                new FollowedPostPageCallback(this, lastUpdateTime, callback, count)
        );
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int listPosition, long id) {
        try {
            int position = listPosition - mPostListView.getHeaderViewsCount();
            if (position < 0) return false;
            ColleaguePostItem postItem = postAdapter.getPostAt(position);
            if (postItem == null) return false;

            // The click listener holds the activity only weakly; get() here returns the live
            // activity because this method runs on it.
            WeakReference<Context> contextWeakReference = new WeakReference<>(this);
            ActionSheet actionSheet = new ActionSheet();
            actionSheet.addAction(
                    AppUtils.getString(R.string.post_unstar),
                    new UnstarClickListener(this, postItem, contextWeakReference)
            );
            PopupMenu.show(contextWeakReference.get(), null, actionSheet);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public void onUpdatePostInfo(ArrayList<ColleagueBbsProtocol.PostCompleteInfo> postInfoList) {
        // Updated post data goes into the shared collection first, and only then is the view
        // redrawn from it.
        postCollection.updatePosts(postInfoList);
        refreshView();
    }
}
