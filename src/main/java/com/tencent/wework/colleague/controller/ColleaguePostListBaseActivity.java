/*
 * Subclasses supply the data: setupPostAdapter picks the PostCollection, initData starts loading
 * and loadMorePosts fetches the next page. This base wires the ListView and reacts to the answers.
 * Cached posts arrive through onCachedPosts, pages through onPostsLoaded, and live changes through
 * the manager's post listener registered in initView. Each path ends in refreshView, which redraws
 * the rows, the count header and the empty view. The flags loaded, hasMore and loadingMore
 * together gate onScroll's requests for the next page.
 */
package com.tencent.wework.colleague.controller;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.behc.diankongtong.R;
import com.tencent.wework.common.controller.SuperActivity;
import com.tencent.wework.common.views.EmptyViewStub;
import com.tencent.weworklocal.foundation.model.pb.ColleagueBbsProtocol;

import java.util.ArrayList;
import java.util.Arrays;

import unnamed.ColleagueBbsManager;
import unnamed.ColleaguePostItem;

/**
 * A list of posts: a header with the count, the posts of a shared collection, a loading footer while
 * a next page loads (when the list is scrolled to its end) and an empty view once loading found none.
 */
public abstract class ColleaguePostListBaseActivity extends SuperActivity implements
        AdapterView.OnItemLongClickListener, AbsListView.OnScrollListener, ColleagueBbsManager.PostListener {
    /** Gets a page of posts of the list; hasMore when the page was full. */
    public interface PostLoadCallback {
        void onPostsLoaded(int errorCode, ColleagueBbsProtocol.PostCompleteInfo[] posts, boolean hasMore);
    }

    protected ListView mPostListView;
    protected EmptyViewStub mEmptyViewStub;
    protected View footerView;
    protected TextView headerView;
    protected ColleagueBbsManager.PostCollection postCollection;
    protected PostAdapter postAdapter;
    private boolean loaded, hasMore, loadingMore;

    protected abstract void showEmptyView();

    /** Sets postCollection. */
    protected abstract void setupPostAdapter();

    /** Loads the cache and the first page. */
    protected abstract void initData();

    protected abstract void loadMorePosts();

    @Override
    public View initLayout(LayoutInflater inflater) {
        return inflater.inflate(R.layout.colleague_post_list_layout, null);
    }

    @Override
    public void bindView() {
        mPostListView = findViewById(R.id.post_list);
        mEmptyViewStub = findViewById(R.id.post_list_empty);
        headerView = new TextView(this);
        footerView = getLayoutInflater().inflate(R.layout.colleague_post_list_footer, mPostListView, false);
        // Header and footer are added before setAdapter runs in initView. With one header, list
        // positions are one ahead of adapter positions, so a position from a list callback must
        // drop the header before getPostAt.
        mPostListView.addHeaderView(headerView, null, false);
        mPostListView.addFooterView(footerView, null, false);
        // The footer starts hidden and loadingMore false until a page is requested.
        setFooterLoading(false, footerView);
        mPostListView.setOnItemLongClickListener(this);
        mPostListView.setOnScrollListener(this);
    }

    @Override
    public void initView() {
        // This must come before the adapter is built: PostAdapter keeps the collection it is
        // given, so postCollection has to be set here and not swapped later.
        setupPostAdapter();
        postAdapter = new PostAdapter(postCollection);
        mPostListView.setAdapter(postAdapter);
        ColleagueBbsManager.getInstance().addPostListener(this);
        // This is the subclass's no-argument initData, separate from SuperActivity's
        // initData(Context, AttributeSet) that onCreate has already run.
        initData();
        // super.initView calls refreshView, so the header and empty state are drawn right after
        // loading starts.
        super.initView();
    }

    @Override
    public void refreshView() {
        postAdapter.notifyDataSetChanged();
        headerView.setText(getString(R.string.colleague_post_count, postCollection.size()));
        // Before the first page answers, an empty collection (for example an empty cache) hides
        // the empty view instead of claiming there are no posts.
        if (loaded && postCollection.size() == 0) {
            showEmptyView();
        } else {
            mEmptyViewStub.setVisibility(View.GONE);
        }
    }

    public void setFooterLoading(boolean loading, View footer) {
        loadingMore = loading;
        footer.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    /** Shows the cached posts unless a page came first. */
    public void onCachedPosts(int errorCode, ColleagueBbsProtocol.PostCompleteInfo[] posts) {
        // A failed or null cache answer is dropped silently, with no retry and no message.
        if (errorCode == 0 && !loaded && posts != null) {
            postCollection.clear();
            postCollection.updatePosts(Arrays.asList(posts));
            refreshView();
        }
    }

    /** Takes a page: the first replaces the list, later ones add to it. Returns whether it was taken. */
    public boolean onPostsLoaded(int errorCode, ColleagueBbsProtocol.PostCompleteInfo[] posts,
                                 boolean firstPage, boolean more) {
        // loaded is set even when the first page fails, so an empty list then shows the empty view
        // instead of waiting.
        if (firstPage) {
            loaded = true;
        } else {
            // Any later page's answer, failed or not, hides the footer and clears loadingMore, so
            // scrolling can ask again.
            setFooterLoading(false, footerView);
        }
        boolean ok = errorCode == 0 && posts != null;
        if (ok) {
            if (firstPage) postCollection.clear();
            // hasMore needs the server's flag and a positive count from updatePosts; a page it
            // reports as 0 stops loading even when more is true. On failure hasMore keeps its
            // value, so reaching the end again retries the page.
            hasMore = postCollection.updatePosts(Arrays.asList(posts)) > 0 && more;
        }
        refreshView();
        return ok;
    }

    @Override
    public void onUpdatePostInfo(ArrayList<ColleagueBbsProtocol.PostCompleteInfo> postInfoList) {
        // Live updates go into the same collection without touching the paging flags.
        postCollection.updatePosts(postInfoList);
        refreshView();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisible, int visibleCount, int totalCount) {
        // Fires once the last visible row reaches the end; for example rows 15 to 24 of 25 give 15
        // + 10 >= 25. totalCount includes the header and footer. onScroll fires repeatedly, so
        // loadMorePosts has to set loadingMore through setFooterLoading(true, ...), or each scroll
        // event asks again.
        if (hasMore && !loadingMore && postAdapter != null && firstVisible + visibleCount >= totalCount) {
            loadMorePosts();
        }
    }

    /** The posts of the collection as two-line rows: title, then author and text. */
    public static class PostAdapter extends BaseAdapter {
        private final ColleagueBbsManager.PostCollection posts;

        PostAdapter(ColleagueBbsManager.PostCollection posts) {
            this.posts = posts;
        }

        public ColleaguePostItem getLastPost() {
            // Gives null for an empty collection.
            return posts.size() == 0 ? null : posts.get(posts.size() - 1);
        }

        public ColleaguePostItem getPostAt(int position) {
            // Out-of-range positions such as -1 or size() give null instead of throwing.
            return position >= 0 && position < posts.size() ? posts.get(position) : null;
        }

        @Override
        public int getCount() {
            return posts.size();
        }

        @Override
        public ColleaguePostItem getItem(int position) {
            return posts.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The post id serves as the row id, so the id passed to a long-click callback is the
            // post's id.
            return posts.get(position).postInfo.postId;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            // Recycled rows are reused; only a null view inflates a new simple_list_item_2.
            if (view == null) {
                view = LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            ColleagueBbsProtocol.PostCompleteInfo info = getItem(position).postInfo;
            ((TextView) view.findViewById(android.R.id.text1)).setText(info.title);
            ((TextView) view.findViewById(android.R.id.text2)).setText(info.author.name + ": " + info.content);
            return view;
        }
    }
}
