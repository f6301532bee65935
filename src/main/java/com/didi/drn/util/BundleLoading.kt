package com.didi.drn.util

import com.didi.drn.DRNEngine
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContext
import com.facebook.react.runtime.JSBundleLoadCallback

/** Loads one more bundle into this context's running instance: a bridgeless one through its DRN host, else against the catalyst instance. */
fun ReactContext.loadBundle(loader: JSBundleLoader, callback: JSBundleLoadCallback) {
    if (!isBridgeless) return callback.onComplete(loader.loadScript(catalystInstance))
    val host = (this as? ReactApplicationContext)?.let { DRNEngine.reactHostPool.findReactHostByContext(it) }
        ?: throw IllegalStateException("no DRN host runs this context")
    host.d0(loader, callback)
}
