/*
 * Drives a cell-based list from an EasyViewModel. initData creates the view model and registers a
 * DataObserver before the base setup runs. Refresh and load-more gestures become requestData and
 * loadMoreData calls, and onObserver posts each EasyData result to the UI thread as a
 * DataRunnable. Errors switch the adapter into a full or footer error state. Successes pass
 * through createCells, whose callback ObserverCellsCallback either shows the empty state or merges
 * the cells, updates the has-more flags and the offset, and queues scrolling. The offset field
 * carries state from one successful response to the next load-more request.
 */
package com.tencent.wework.common.list.easy

import com.tencent.wework.common.list.CommonListFragment
import com.tencent.wework.common.list.LoadMoreDirection
import kotlin.jvm.internal.Ref
import unnamed.Cell
import unnamed.CellAdapter
import unnamed.DataObserver
import unnamed.DataRunnable
import unnamed.EasyData
import unnamed.EasyDataError
import unnamed.EasyDataSuccess
import unnamed.EasyViewModel
import unnamed.Logger
import unnamed.PostRunnable

abstract class EasyListFragment<REQUEST, DATA> : CommonListFragment() {

    /**
     * Assigned in initData; until then onDataRefresh and onLoadMore only log a warning.
     */
    lateinit var viewModel: EasyViewModel<REQUEST, DATA>

    /**
     * Recomputed by getOffset after every successful response and handed to the next loadMoreData
     * call; it stays null while getOffset keeps its default.
     */
    protected var offset: Any? = null

    abstract fun refreshParam(): REQUEST

    /**
     * 加载更多时的请求参数，默认返回 null
     */
    open fun loadMoreParam(scrollDirection: LoadMoreDirection): REQUEST? {
        return null
    }

    open fun getOffset(data: DATA, fromLoadMore: Boolean): Any? {
        return null
    }

    /**
     * Returns true after reporting an error, so the caller can stop handling this result; any
     * other EasyData gives false.
     */
    fun checkError(data: EasyData<DATA>): Boolean {
        if (data is EasyDataError) {
            onLoadError(data.errorCode, data.errorMsg, data.fromLoadMore)
            return true
        }
        return false
    }

    fun onObserver(data: EasyData<DATA>) {
        // With no attached activity the safe call skips the post, and the result is dropped.
        this.activity?.runOnUiThread(DataRunnable(this, data))
    }

    open fun preProcessResp(easyData: EasyData<DATA>): Boolean {
        return false
    }

    open fun isDiscardResp(easyData: EasyData<DATA>): Boolean {
        return false
    }

    abstract fun createCells(data: DATA?, fromLoadMore: Boolean, onCells: (List<Cell<*>>) -> Unit)
    abstract fun initViewModel(): EasyViewModel<REQUEST, DATA>


    override fun initData() {
        viewModel = initViewModel()
        // The observer is bound to this fragment as lifecycle owner, and the view model is
        // assigned before super.initData() runs.
        viewModel.data.observe(this, DataObserver(this))
        super.initData()
    }

    protected open fun onDataLoaded() {
        setDataRefreshing(false)
    }

    /**
     * fromLoadMore picks between a full-list error state and a load-more error state; both paths
     * clear the refreshing indicator first.
     */
    protected open fun onLoadError(errorCode: Int, errorMsg: Any?, fromLoadMore: Boolean) {
        setDataRefreshing(false)
        if (!fromLoadMore) {
            adapter.showLoadError()
        } else {
            adapter.showLoadMoreError()
        }
    }

    override fun onDataRefresh() {
        if (this::viewModel.isInitialized) {
            // The refreshing indicator stays on until onDataLoaded or onLoadError turns it off.
            setDataRefreshing(true)
            this.viewModel.requestData(refreshParam())
        } else {
            Logger.w("EasyListFragment", "onDataRefresh viewModel is not initialized")
        }
    }

    override fun onLoadMore(scrollDirection: LoadMoreDirection) {
        if (this::viewModel.isInitialized) {
            // Passes the offset left by the last successful response.
            this.viewModel.loadMoreData(this.loadMoreParam(scrollDirection), offset)
        } else {
            Logger.w("EasyListFragment", "onDataRefresh viewModel is not initialized")
        }
    }


    protected open fun showEmpty(data: DATA) {
        adapter.showEmpty()
    }

    /**
     * The default true marks every response as the last page, which turns off further loading in
     * the scrolled direction.
     */
    open fun checkNoMore(data: DATA, fromLoadMore: Boolean, scrollDirection: LoadMoreDirection): Boolean {
        return true
    }

    /**
     * TOP scrolls to the last item and BOTTOM to the first. For example, with 20 items TOP goes to
     * position 19. Any other direction, or a false flag, does nothing.
     */
    open fun scrollToStartProcess(scrollToStart: Boolean, loadMoreDirection: LoadMoreDirection) {
        if (scrollToStart) {
            when (loadMoreDirection) {
                LoadMoreDirection.TOP -> recyclerView.scrollToPosition(adapter.itemCount - 1)
                LoadMoreDirection.BOTTOM -> recyclerView.scrollToPosition(0)
                else -> {
                }
            }
        }
    }

    protected open fun postProcessCells(adapter: CellAdapter) {}

    class ObserverCellsCallback<DATA>(val runnable: DataRunnable<DATA>, private val data: EasyDataSuccess<DATA>) : (List<Cell<*>>) -> Unit {
        override fun invoke(cells: List<Cell<*>>) {
            val fragment = runnable.fragment
            // The empty state needs both no new cells and an empty adapter; an empty load-more
            // page on an existing list takes the else branch.
            if (cells.isEmpty() && fragment.adapter.isEmpty) {
                // 适配器为空
                fragment.onDataLoaded()
                fragment.showEmpty(data.data)
                return
            } else {
                val scrollToStart = Ref.BooleanRef()
                // 处理更多
                when (fragment.scrollDirection) {
                    LoadMoreDirection.TOP -> {
                        fragment.hasMoreTopData = !fragment.checkNoMore(data.data, data.fromLoadMore, fragment.scrollDirection)
                    }
                    LoadMoreDirection.BOTTOM -> {
                        fragment.hasMoreBottomData = !fragment.checkNoMore(data.data, data.fromLoadMore, fragment.scrollDirection)
                    }
                    else -> {
                    }
                }

                // With BOTH, one remaining side is enough; for example, top false and bottom true
                // gives true.
                val hasMoreData = when (fragment.loadMoreDirection) {
                    LoadMoreDirection.TOP -> fragment.hasMoreTopData
                    LoadMoreDirection.BOTTOM -> fragment.hasMoreBottomData
                    LoadMoreDirection.BOTH -> fragment.hasMoreTopData || fragment.hasMoreBottomData
                }

                // 移除加载header 或者页脚
                fragment.adapter.clearLoading()
                if (data.fromLoadMore) {
                    // The cells are appended, and the adapter is told there is nothing more when
                    // hasMoreData is false.
                    fragment.adapter.addCells(cells, !hasMoreData, fragment.loadMoreDirection, false)
                } else {
                    // 首次加载
                    scrollToStart.element = true
                    // A non-load-more response replaces all cells, and scrollToStart is set for
                    // the posted step.
                    fragment.adapter.setCells(cells, false)
                    // The load-more footer is added only when there is no more data and load-more
                    // is enabled.
                    if (!hasMoreData && fragment.enableLoadMore) {
                        fragment.adapter.addLoadMoreFooter(fragment.scrollDirection)
                    }
                }

                fragment.postProcessCells(fragment.adapter)
                fragment.adapter.notifyDataSetChangedForSyncUI(true)
                // The offset is updated after the cells are applied, ready for the next
                // onLoadMore.
                fragment.offset = fragment.getOffset(data.data, data.fromLoadMore)
                // Queued on the RecyclerView to run later on the UI thread, after this
                // notification; scrollToStart is true only for a non-load-more response.
                fragment.recyclerView.post(PostRunnable(this, scrollToStart))

                fragment.onDataLoaded()
            }


        }
    }
}
