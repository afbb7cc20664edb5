/*
 * Error callback for refresh requests; it posts the code and message as an EasyDataError with
 * fromLoadMore false.
 */
package com.tencent.wework.common.list.easy

import unnamed.EasyDataError
import unnamed.EasyViewModel

class RequestErrorCallback<DATA>(private val viewModel: EasyViewModel<*, DATA>) : (Int, Any?) -> Unit {
    override fun invoke(code: Int, msg: Any?) {
        this.viewModel.data.postValue(EasyDataError<DATA>(code, msg, false))
    }
}
