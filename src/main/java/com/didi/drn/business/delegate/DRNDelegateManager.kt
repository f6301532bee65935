package com.didi.drn.business.delegate

import java.util.concurrent.ConcurrentHashMap

/**
 * Delegates handed from the router to the container: the router registers one under a key it
 * puts in the intent; the container looks it up and unregisters it when the page is gone.
 */
object DRNDelegateManager {
    private val delegates = ConcurrentHashMap<String, DRNDelegate>()

    @JvmStatic
    fun register(key: String, delegate: DRNDelegate) {
        delegates[key] = delegate
    }

    @JvmStatic
    fun get(key: String): DRNDelegate? = delegates[key]

    @JvmStatic
    fun unregister(key: String) {
        delegates.remove(key)
    }

    /** Drops every key the delegate was registered under. */
    @JvmStatic
    fun unregister(delegate: DRNDelegate) {
        delegates.values.removeAll { it === delegate }
    }
}
