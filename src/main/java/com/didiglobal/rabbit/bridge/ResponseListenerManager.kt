/*
 * Holds a process-wide set of response listeners that RequestResponseNotify reads.
 */
package com.didiglobal.rabbit.bridge

import java.util.concurrent.CopyOnWriteArraySet

object ResponseListenerManager {
    const val TAG = "ResponseListenerManager"
    /**
     * Duplicates are ignored, and iteration walks a snapshot, so changes made during delivery
     * apply to later responses.
     */
    val listeners = CopyOnWriteArraySet<ResponseListener>()

    fun addListener(listener: ResponseListener) {
        listeners.add(listener)
    }

    fun hasListeners(): Boolean {
        return listeners.isNotEmpty()
    }

    fun removeListener(listener: ResponseListener) {
        listeners.remove(listener)
    }

}
