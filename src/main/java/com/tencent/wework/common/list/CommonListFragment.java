/*
 * Abstract fragment that builds, in code, a top bar above a RecyclerView with a centred spinner,
 * then asks the subclass for the first page through initData and onDataRefresh. Every scroll runs
 * checkLoadMore, which calls onLoadMore for at most one edge at a time. loadingMore blocks further
 * calls until the adapter reports onChanged. Subclasses set enableLoadMore, loadMoreDirection and
 * the hasMore flags, and toggle the spinner with setDataRefreshing.
 */
package com.tencent.wework.common.list;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.behc.diankongtong.R;
import com.tencent.wework.common.views.TopBarView;

import unnamed.CellAdapter;

/**
 * A top bar over a list of cells. The first page loads when the view is made (initData); with
 * enableLoadMore, reaching an edge of loadMoreDirection that has more data loads the next page.
 */
public abstract class CommonListFragment extends Fragment {
    /**
     * Created in onCreateView, so null before it runs, and replaced each time the view is made
     * again.
     */
    public CellAdapter adapter;
    public RecyclerView recyclerView;
    /** The edges that load more: TOP, BOTTOM or BOTH. */
    public LoadMoreDirection loadMoreDirection = LoadMoreDirection.BOTTOM;
    /** The edge of the load in progress (or the last one). */
    public LoadMoreDirection scrollDirection = LoadMoreDirection.BOTTOM;
    /**
     * Read per edge in checkLoadMore; a subclass must set it true after a page when more rows
     * exist, or that edge never loads.
     */
    public boolean hasMoreTopData;
    public boolean hasMoreBottomData;
    /**
     * False by default, so no paging happens until a subclass turns it on.
     */
    public boolean enableLoadMore;
    private ProgressBar refreshingView;
    /**
     * True from loadMore until the adapter's next onChanged; it stops the same scroll gesture from
     * calling onLoadMore again on every step.
     */
    private boolean loadingMore;

    /** Loads the first page again. */
    public abstract void onDataRefresh();

    /** Loads the next page at that edge. */
    public abstract void onLoadMore(LoadMoreDirection direction);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        TopBarView topBar = new TopBarView(inflater.getContext(), null);
        root.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout body = new FrameLayout(inflater.getContext());
        // Height 0 with weight 1 gives the body all the height left under the top bar.
        root.addView(body, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        recyclerView = new RecyclerView(inflater.getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        adapter = new CellAdapter();
        recyclerView.setAdapter(adapter);
        body.addView(recyclerView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        refreshingView = new ProgressBar(inflater.getContext());
        refreshingView.setVisibility(View.GONE);
        // The spinner sits centred over the list in the same FrameLayout and stays hidden until
        // setDataRefreshing(true).
        body.addView(refreshingView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // any change of the list (a page, an error row) ends the load in progress
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                // Only notifyDataSetChanged reaches onChanged; range notifications such as
                // notifyItemRangeInserted do not, so a page must end with notifyDataSetChanged or
                // loadingMore stays true.
                loadingMore = false;
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView view, int dx, int dy) {
                // RecyclerView also calls this with dx and dy 0 after a layout changes the visible
                // range, so a first page shorter than the screen can trigger a load without the
                // user scrolling.
                checkLoadMore();
            }
        });
        initTopBar(topBar);
        // Runs before onCreateView returns: recyclerView and adapter already exist, but getView()
        // is still null.
        initData();
        return root;
    }

    /** Sets up the list and loads the first page. */
    public void initData() {
        onDataRefresh();
    }

    /** Button 1 goes back. */
    public void initTopBar(TopBarView topBar) {
        // The listener below reacts only to flag 1, the first argument here.
        topBar.setButton(1, 0, R.string.core_back);
        topBar.setOnButtonClickedListener((view, flag) -> {
            // getActivity is null once the fragment is detached, so a late click does nothing.
            if (flag == 1 && getActivity() != null) {
                getActivity().onBackPressed();
            }
        });
    }

    /** Shows or hides the spinner of a first-page load. */
    public void setDataRefreshing(boolean refreshing) {
        // Before onCreateView the spinner does not exist, so calls made then are ignored.
        if (refreshingView != null) {
            refreshingView.setVisibility(refreshing ? View.VISIBLE : View.GONE);
        }
    }

    private void checkLoadMore() {
        if (!enableLoadMore || loadingMore) {
            return;
        }
        // BOTH passes both tests, TOP only the first and BOTTOM only the second; for example,
        // BOTTOM gives top false and bottom true.
        boolean top = loadMoreDirection != LoadMoreDirection.BOTTOM;
        boolean bottom = loadMoreDirection != LoadMoreDirection.TOP;
        // canScrollVertically(1) being false means the list is at its bottom end. Bottom wins when
        // both edges qualify: a short list with both hasMore flags set loads BOTTOM first, and TOP
        // waits for a later check after loadingMore clears.
        if (bottom && hasMoreBottomData && !recyclerView.canScrollVertically(1)) {
            loadMore(LoadMoreDirection.BOTTOM);
        } else if (top && hasMoreTopData && !recyclerView.canScrollVertically(-1)) {
            loadMore(LoadMoreDirection.TOP);
        }
    }

    private void loadMore(LoadMoreDirection direction) {
        // Both fields are set before onLoadMore, so a subclass can read scrollDirection there, and
        // a page finished synchronously inside onLoadMore clears loadingMore afterwards instead of
        // being overwritten.
        loadingMore = true;
        scrollDirection = direction;
        onLoadMore(direction);
    }
}
