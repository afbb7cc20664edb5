/*
 * Success callback for load-more requests; it posts the data to the view model as EasyDataSuccess
 * flagged fromLoadMore true.
 */
package com.tencent.wework.common.list.easy

import unnamed.EasyDataSuccess
import unnamed.EasyViewModel

class LoadMoreSuccessCallback<DATA>(private val viewModel: EasyViewModel<*, DATA>) : (DATA) -> Unit {
    override fun invoke(data: DATA) {
        this.viewModel.data.postValue(EasyDataSuccess(data, true))
    }
}
