/*
 * Shows the posts the current user created, using list type 2 of the shared post collection sorted
 * in created order. Startup requests the cached list and then a first page of 20. Scrolling
 * requests further pages of 20, keyed by the create time of the last post in the adapter. Every
 * page request is wrapped in a PostPageCallback that carries the cursor and count along with the
 * specific first-page or more-posts callback.
 */
package com.tencent.wework.colleague.controller;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.behc.diankongtong.R;
import com.tencent.wework.colleague.util.ColleagueBbsPostComparator;
import com.tencent.wework.common.views.EmptyViewStub;
import com.tencent.weworklocal.foundation.logic.ColleagueBbsService;

import unnamed.ColleagueBbsManager;
import unnamed.ColleaguePostItem;
import unnamed.CachedPostsCallback;
import unnamed.FirstPageCallback;
import unnamed.PostPageCallback;
import unnamed.MorePostsCallback;
import unnamed.DetailLogger;

public class ColleagueCreatedPostListActivity extends ColleaguePostListBaseActivity {
    public int currentPage = -1;

    @Override
    protected void showEmptyView() {
        mEmptyViewStub.setEmptyType(EmptyViewStub.TYPE_NORMAL);
        mEmptyViewStub.getConfig()
                .setImageRes(EmptyViewStub.KEY_IMAGE, R.drawable.ic_colleague_list_empty)
                .setTextRes(EmptyViewStub.KEY_TEXT, R.string.colleague_bbs_list_empty)
                .show();
    }

    @Override
    protected void setupPostAdapter() {
        postCollection = ColleagueBbsManager.getInstance().getPostCollection(2);
        postCollection.sort(ColleagueBbsPostComparator.create(ColleagueBbsPostComparator.OrderType.ORDER_TYPE_CREATED));
    }

    @Override
    protected void initData() {
        loadCache();
        loadFirstPage();
    }

    private void loadCache() {
        ColleagueBbsService.getService().getCachedSelfRelatedPostList(2, new CachedPostsCallback(this));
    }

    private void loadFirstPage() {
        // A cursor of 0 requests the first page; loadMorePosts never sends 0 because it stops on
        // any non-positive cursor.
        loadPosts(0, 20, new FirstPageCallback(this));
    }

    private void loadPosts(int lastUpdateTime, int count, PostLoadCallback callback) {
        ColleagueBbsService.getService().getSelfRelatedPostList(
                2,
                lastUpdateTime,
                count,
                new PostPageCallback(this, lastUpdateTime, callback, count)
        );
    }

    @Override
    protected void loadMorePosts() {
        int lastUpdateTime = this.getLastUpdateTime();
        DetailLogger.log(Log.INFO, "ColleaguePostListActivity", "loadMore, lastUpdateTime: " + lastUpdateTime);
        // An empty adapter yields 0 here, so no request is made and the footer spinner stays off.
        if (lastUpdateTime <= 0) {
            return;
        }
        setFooterLoading(true, footerView);
        loadPosts(lastUpdateTime, 20, new MorePostsCallback(this, lastUpdateTime));
    }

    private int getLastUpdateTime() {
        ColleaguePostItem colleaguePostItem = postAdapter.getLastPost();
        if (colleaguePostItem == null) return 0;
        // The cursor is the last post's create time rather than an update time, which pairs with
        // the created-order sort set in setupPostAdapter.
        return colleaguePostItem.postInfo.createTime;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int listPosition, long id) {
        try {
            // Subtracts the header rows so the index lines up with the adapter; for example, with
            // one header, list position 3 maps to post 2, and a press on a header gives a negative
            // index and is left unhandled.
            int position = listPosition - mPostListView.getHeaderViewsCount();
            if (position < 0) return false;

            ColleaguePostItem postItem = postAdapter.getPostAt(position);
            if (postItem == null) return false;

            postItem.showActionMenu(this, true);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public boolean isOrientationUser() {
        return true;
    }
}
