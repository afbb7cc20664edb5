/*
 * Success callback for refresh requests; it posts the data to the view model as EasyDataSuccess
 * with fromLoadMore false.
 */
package com.tencent.wework.common.list.easy

import unnamed.EasyDataSuccess
import unnamed.EasyViewModel

class RequestSuccessCallback<DATA>(private val viewModel: EasyViewModel<*, DATA>) : (DATA) -> Unit {
    override fun invoke(data: DATA) {
        this.viewModel.data.postValue(EasyDataSuccess(data, false))
    }
}
