package com.didi.drn.core

import com.didi.drn.api.core.DRNContainer
import com.didi.drn.datamodel.BundleKey
import com.didi.drn.util.Logger
import com.facebook.react.bridge.ReactContext
import java.util.WeakHashMap

/**
 * The engine's running React hosts, by their React context: which bundle each runs and which page
 * containers show it. Commands called from JavaScript find their page through it.
 */
class DRNReactHostManager {

    /** One running host: its bundle, the containers showing it and the one in front. */
    class HostRecord(private val bundleKey: BundleKey) {
        private val containers = mutableListOf<DRNContainer>()

        fun getBundleKey(): BundleKey = bundleKey

        @Synchronized
        fun getContainers(): List<DRNContainer> = containers.toList()

        @Synchronized
        fun getTopContainer(): DRNContainer? = containers.lastOrNull()

        @Synchronized
        fun attach(container: DRNContainer) {
            containers.remove(container)
            containers.add(container)
        }

        @Synchronized
        fun detach(container: DRNContainer) {
            containers.remove(container)
        }
    }

    private val hosts = WeakHashMap<ReactContext, HostRecord>()

    @Synchronized
    fun register(context: ReactContext, bundleKey: BundleKey): HostRecord =
        hosts.getOrPut(context) { HostRecord(bundleKey) }

    @Synchronized
    fun getHostDelegate(context: ReactContext?): HostRecord? = context?.let { hosts[it] }

    fun findHostDelegate(context: ReactContext?): HostRecord? = getHostDelegate(context)

    fun onContextInitialized(context: ReactContext) {
        Logger.log("DRNReactHostManager", "React context ready: $context")
    }
}

/** Where a debugger attaches to a bundle's JavaScript. */
data class BundleDebuggerConfig(val session: String, val wsUrl: String)
