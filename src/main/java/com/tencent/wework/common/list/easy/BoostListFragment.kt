/*
 * Base for list fragments that are hosted by BaseContentActivity and take their request parameter
 * from the launching intent. createIntent stores the Parcelable parameter under "type", together
 * with the fragment class name and an orientation flag. The fragment later reads that parameter
 * back lazily from its host activity's intent. The view model is fixed to one lazily built
 * SimpleEasyViewModel wrapping this fragment. The refresh and load-more parameters required by
 * EasyListFragment go through overridable hooks: refresh defaults to the launch parameter, and
 * load-more defaults to null.
 */
package com.tencent.wework.common.list.easy

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.tencent.wework.common.list.BaseContentActivity
import com.tencent.wework.common.list.LoadMoreDirection
import kotlin.reflect.KClass
import unnamed.EasyViewModel
import unnamed.SimpleEasyViewModel

abstract class BoostListFragment<PARAM : Parcelable, DATA> : EasyListFragment<PARAM, DATA>() {


    /**
     * A null result leaves the view's background untouched; any non-null colour int is applied in
     * onCreateView.
     */
    open fun getBackgroundColor(): Int? {
        return null
    }

    /**
     * Final, so subclasses cannot swap the view model; each call returns the same lazily created
     * instance.
     */
    final override fun initViewModel(): EasyViewModel<PARAM, DATA> {
        return getSimpleViewModel2()
    }

    companion object Launcher {

        fun <PARAM: Parcelable, DATA,T : BoostListFragment<PARAM, DATA>> createIntent(
            context: Activity,
            param: PARAM,
            fragment: KClass<T>,
            oritationToUser: Boolean
        ): Intent {
            val intent = Intent(context, BaseContentActivity::class.java)
            // The "type" key must equal paramKey, because initParam reads the extra back through
            // getParamKey().
            intent.putExtra("type", param)
            intent.putExtra("fragment_class", fragment.java.name)
            intent.putExtra("oritation_to_user", oritationToUser)
            return intent;
        }
    }

    private val paramKey = "type"
    /**
     * Lazy, so it is first read on demand; activity!! throws if that first read happens while the
     * fragment has no activity.
     */
    private val initParam: PARAM by lazy {
        activity!!.intent.getParcelableExtra(getParamKey())
    }

    private val simpleViewModel: EasyViewModel<PARAM, DATA> by lazy {
        SimpleEasyViewModel(this)
    }


    /**
     * Hook behind refreshParam(); by default every refresh reuses the launch parameter.
     */
    open fun createRefreshParam(): PARAM {
        return initParam
    }

    override fun refreshParam(): PARAM {
        return createRefreshParam()
    }


    /**
     * Hook behind loadMoreParam(); returning null passes no request object to loadMoreData, which
     * still receives the current offset.
     */
    open fun loadMoreParamOf(scrollDirection: LoadMoreDirection): PARAM? {
        return null
    }

    override fun loadMoreParam(scrollDirection: LoadMoreDirection): PARAM? {
        return loadMoreParamOf(scrollDirection)
    }


    abstract fun loadData(param: PARAM, onSuccess: (DATA) -> Unit, onError: (Int, Any?) -> Unit);
    abstract fun loadWithOffset(param: PARAM?, offset: Any?, onSuccess: (DATA) -> Unit, onError: (Int, Any?) -> Unit)



    fun getParamKey(): String {
        return paramKey;
    }

    fun getSimpleViewModel2(): EasyViewModel<PARAM, DATA> {
        return simpleViewModel;
    }

    fun getInitParam2(): PARAM {
        return initParam
    }

    /**
     * The background colour is applied only when the superclass actually produced a view.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view: View? = super.onCreateView(inflater, container, savedInstanceState)

        if (view != null) {
            val backgroundColor = getBackgroundColor()
            if (backgroundColor != null) {
                view.setBackgroundColor(backgroundColor)
            }
        }
        return view
    }
}
