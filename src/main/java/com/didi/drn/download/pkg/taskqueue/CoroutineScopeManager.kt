/*
 * Holds one shared coroutine scope on the IO dispatcher, where a failing child job does not cancel
 * its sibling jobs.
 */
package com.didi.drn.download.pkg.taskqueue

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel

object CoroutineScopeManager {

    // 提供一个应用级别的CoroutineScope
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    // 可选：提供清理方法
    fun cancel() {
        // After this call the scope stays cancelled, so anything later launched in it is cancelled
        // at once.
        scope.cancel()
    }

}
