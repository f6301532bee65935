package com.didi.drn.core

import android.app.Activity
import com.didi.drn.api.core.DRNContainer

/** What a page does when it comes back and finds its engine was removed meanwhile. */
interface RemoveExecutionHandler {
    fun removeExecution(activity: Activity?, container: DRNContainer)
}

/** Reloads the page on a new engine. */
class ReloadRemoveExecutionHandler : RemoveExecutionHandler {
    override fun removeExecution(activity: Activity?, container: DRNContainer) {
        activity?.let { container.reload(it, "engineRemoved") }
    }
}
