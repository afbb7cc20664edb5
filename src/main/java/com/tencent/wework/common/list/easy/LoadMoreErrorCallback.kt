/*
 * Error callback for load-more requests; it posts the code and message as an EasyDataError flagged
 * fromLoadMore true.
 */
package com.tencent.wework.common.list.easy

import unnamed.EasyDataError
import unnamed.EasyViewModel

class LoadMoreErrorCallback<DATA>(private val viewModel: EasyViewModel<*, DATA>) : (Int, Any?) -> Unit {
    override fun invoke(code: Int, msg: Any?) {
        this.viewModel.data.postValue(EasyDataError<DATA>(code, msg, true))
    }
}
