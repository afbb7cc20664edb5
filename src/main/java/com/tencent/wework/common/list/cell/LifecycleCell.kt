/*
 * Abstract list cell that also receives Android lifecycle callbacks as a DefaultLifecycleObserver.
 */
package com.tencent.wework.common.list.cell

import androidx.lifecycle.DefaultLifecycleObserver
import unnamed.Cell

abstract class LifecycleCell<DATA> protected constructor() : Cell<DATA>(null), DefaultLifecycleObserver
