/*
 * A zero-argument function that supplies the repository by calling the given view model's
 * initEaysRepository.
 */
package com.tencent.wework.common.list.easy

import unnamed.EasyRepository
import unnamed.EasyViewModel

class RepositoryProvider(private val viewModel: EasyViewModel<*, *>) : () -> EasyRepository {
    override fun invoke(): EasyRepository {
        return viewModel.initEaysRepository()
    }
}
