package com.facebook.drn.trace

import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.bridge.JSBundleLoaderDelegate

/**
 * A bundle loader that carries the trace route of the load: the route is taken off the registry
 * when the script loads (or dropped if loading fails), then the wrapped loader does the loading.
 */
class DRNRouteAwareJSBundleLoader(private val delegate: JSBundleLoader, val routeId: Long) : JSBundleLoader() {

    override fun loadScript(loaderDelegate: JSBundleLoaderDelegate): String {
        BundleTraceRouteRegistry.consumeForNative(routeId)
        return delegate.loadScript(loaderDelegate)
    }

    companion object {
        @JvmStatic
        fun wrap(loader: JSBundleLoader, routeId: Long): JSBundleLoader = DRNRouteAwareJSBundleLoader(loader, routeId)
    }
}
