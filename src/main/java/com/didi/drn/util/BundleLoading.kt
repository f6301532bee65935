package com.didi.drn.util

import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.bridge.ReactContext

/** Told the source URL once an extra bundle has been loaded into a running React instance. */
fun interface JSBundleLoadCallback {
    fun onComplete(sourceURL: String)
}

/** Loads one more bundle into this context's running instance, the upstream way (the loader runs against the catalyst instance). */
fun ReactContext.loadBundle(loader: JSBundleLoader, callback: JSBundleLoadCallback) {
    callback.onComplete(loader.loadScript(catalystInstance))
}
