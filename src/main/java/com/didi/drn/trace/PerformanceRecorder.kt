/*
 * Keeps a single Fabric marker hook on ReactMarker while at least one BundleLoadListener is
 * registered, and passes every marker to all of them.
 */
package com.didi.drn.trace

import com.facebook.react.bridge.ReactMarker
import java.util.concurrent.CopyOnWriteArrayList

/** Hands the engine's Fabric markers to the pages that are open. */
object PerformanceRecorder {
    private val listeners = CopyOnWriteArrayList<BundleLoadListener>()

    private val fabricListener = ReactMarker.FabricMarkerListener { name, tag, instanceKey, timestamp ->
        listeners.forEach { it.onFabricMarker(name, tag, instanceKey, timestamp) }
    }

    @Synchronized
    fun register(listener: BundleLoadListener) {
        // The check before adding means only the first listener attaches the hook, and
        // @Synchronized keeps register and unregister from racing on it.
        if (listeners.isEmpty()) ReactMarker.addFabricListener(fabricListener)
        listeners.addIfAbsent(listener)
    }

    @Synchronized
    fun unregister(listener: BundleLoadListener) {
        listeners.remove(listener)
        // The last listener to leave detaches the hook.
        if (listeners.isEmpty()) ReactMarker.removeFabricListener(fabricListener)
    }
}
