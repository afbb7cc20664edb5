/*
 * Connects list screens to their data. An EasyViewModel sends each refresh or load-more request to
 * an EasyRepository, passing callback objects built around itself, and results reach the list as
 * EasyData through the data LiveData. DataObserver hands each result to the fragment, DataRunnable
 * filters it and asks for cells, and PostRunnable then scrolls.
 */
package unnamed

import android.os.Parcelable
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import com.tencent.wework.common.list.easy.BoostListFragment
import com.tencent.wework.common.list.easy.EasyListFragment
import com.tencent.wework.common.list.easy.LoadMoreErrorCallback
import com.tencent.wework.common.list.easy.LoadMoreSuccessCallback
import com.tencent.wework.common.list.easy.RepositoryProvider
import com.tencent.wework.common.list.easy.RequestErrorCallback
import com.tencent.wework.common.list.easy.RequestSuccessCallback
import com.tencent.weworklocal.foundation.model.pb.VoipConference
import kotlin.jvm.internal.Ref

/**
 * Four aliases for two types; each can be used interchangeably with Cell or EasyViewModel.
 */
typealias CellItem<T> = Cell<T>
typealias ListCell<T> = Cell<T>
typealias BaseViewModel<REQ, DATA> = EasyViewModel<REQ, DATA>
typealias EasyListViewModel<REQ, DATA> = EasyViewModel<REQ, DATA>

/** A result handed from a view model to its list: data or an error, of a refresh or a load-more. */
sealed class EasyData<DATA>

/**
 * fromLoadMore records which kind of request produced the data, so the list can handle a refresh
 * and a further page differently.
 */
class EasyDataSuccess<DATA>(val data: DATA, val fromLoadMore: Boolean) : EasyData<DATA>()

/**
 * errorMsg is untyped and may be null, as MeetingRepository sends it.
 */
class EasyDataError<DATA>(val errorCode: Int, val errorMsg: Any?, val fromLoadMore: Boolean) : EasyData<DATA>()

/** Where a list's data comes from: answers a request (a further page when fromLoadMore). */
interface EasyRepository {
    fun load(param: Any?, offset: Any?, fromLoadMore: Boolean, onSuccess: (Any?) -> Unit, onError: (Int, Any?) -> Unit)
}

/** Loads a list's data through its repository and publishes each result in [data]. */
@Suppress("UNCHECKED_CAST")
abstract class EasyViewModel<REQ, DATA> : ViewModel() {
    val data = MutableLiveData<EasyData<DATA>>()
    /**
     * Created through RepositoryProvider on the first load rather than in the constructor, so a
     * subclass is fully built before its repository is needed.
     */
    private val repository: EasyRepository by lazy(RepositoryProvider(this))

    abstract fun initEaysRepository(): EasyRepository

    fun requestData(param: REQ) {
        // A refresh always starts from no offset.
        repository.load(param, null, false, RequestSuccessCallback(this) as (Any?) -> Unit, RequestErrorCallback(this))
    }

    /**
     * param may be null here, unlike in requestData.
     */
    fun loadMoreData(param: REQ?, offset: Any?) {
        repository.load(param, offset, true, LoadMoreSuccessCallback(this) as (Any?) -> Unit, LoadMoreErrorCallback(this))
    }
}

/** Hands the requests on to the fragment's own loadData and loadWithOffset. */
@Suppress("UNCHECKED_CAST")
class SimpleEasyViewModel<P : Parcelable, D>(private val fragment: BoostListFragment<P, D>) : EasyViewModel<P, D>() {
    override fun initEaysRepository() = object : EasyRepository {
        override fun load(param: Any?, offset: Any?, fromLoadMore: Boolean, onSuccess: (Any?) -> Unit, onError: (Int, Any?) -> Unit) {
            if (fromLoadMore) {
                fragment.loadWithOffset(param as P?, offset, onSuccess, onError)
            } else {
                fragment.loadData(param as P, onSuccess, onError)
            }
        }
    }
}

/** The meeting travels with the request, so it is its own answer; without a meeting it fails. */
class MeetingRepository : EasyRepository {
    override fun load(param: Any?, offset: Any?, fromLoadMore: Boolean, onSuccess: (Any?) -> Unit, onError: (Int, Any?) -> Unit) {
        // Ignores offset and fromLoadMore, so a load-more returns the same meeting again; a null
        // or other param fails with ERROR_NO_MEETING.
        if (param is VoipConference.MeetingAppoint) onSuccess(param) else onError(ERROR_NO_MEETING, null)
    }

    companion object {
        const val ERROR_NO_MEETING = -1
    }
}

/**
 * Both meeting view models use the same repository and differ only by type.
 */
class MeetingViewModel : EasyViewModel<VoipConference.MeetingAppoint, VoipConference.MeetingAppoint>() {
    override fun initEaysRepository(): EasyRepository = MeetingRepository()
}

class VoipMeetingOverViewModel : EasyViewModel<VoipConference.MeetingAppoint, VoipConference.MeetingAppoint>() {
    override fun initEaysRepository(): EasyRepository = MeetingRepository()
}

class DataObserver<DATA>(private val fragment: EasyListFragment<*, DATA>) : Observer<EasyData<DATA>> {
    /**
     * Runs for every value the LiveData delivers and passes it on unchanged.
     */
    override fun onChanged(value: EasyData<DATA>) {
        fragment.onObserver(value)
    }
}

/** Turns one result into cells on the UI thread, unless the fragment drops it or it is an error. */
class DataRunnable<DATA>(val fragment: EasyListFragment<*, DATA>, private val data: EasyData<DATA>) : Runnable {
    override fun run() {
        // The checks run in order and stop at the first true one, so a detached fragment is never
        // asked the rest. The cast below accepts only successes, so checkError must return true
        // for every EasyDataError.
        if (!fragment.isAdded || fragment.isDiscardResp(data) || fragment.preProcessResp(data) || fragment.checkError(data)) {
            return
        }
        val success = data as EasyDataSuccess<DATA>
        // The callback carries this runnable, so later steps can reach the fragment through it.
        fragment.createCells(success.data, success.fromLoadMore, EasyListFragment.ObserverCellsCallback(this, success))
    }
}

/** Scrolls to where the new content starts, once the list has laid it out. */
class PostRunnable<DATA>(private val callback: EasyListFragment.ObserverCellsCallback<DATA>, private val scrollToStart: Ref.BooleanRef) : Runnable {
    /**
     * scrollToStart is read here when the runnable runs, so a value set after posting still
     * counts; nothing scrolls once the fragment is detached.
     */
    override fun run() {
        val fragment = callback.runnable.fragment
        if (fragment.isAdded) {
            fragment.scrollToStartProcess(scrollToStart.element, fragment.loadMoreDirection)
        }
    }
}
