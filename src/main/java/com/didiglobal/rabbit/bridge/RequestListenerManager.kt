/*
 * Holds a process-wide set of request listeners that RequestResponseNotify reads.
 */
package com.didiglobal.rabbit.bridge

import java.util.concurrent.CopyOnWriteArraySet

object RequestListenerManager {
    const val TAG = "RequestListenerManager"
    /**
     * Duplicates are ignored, and each iteration sees a snapshot taken when it starts.
     */
    val listeners = CopyOnWriteArraySet<RequestListener>()

    fun addListener(listener: RequestListener) {
        listeners.add(listener)
    }

    fun hasListeners(): Boolean {
        return listeners.isNotEmpty()
    }

    fun removeListener(listener: RequestListener) {
        listeners.remove(listener)
    }

}
