/*
 * Answers the debug command BMGetBundleSize by reading an optional name and version from the
 * params, then measuring on the download scope instead of on the calling thread.
 */
package com.didi.drn.debugpanel.core.impl

import com.didi.drn.debugpanel.core.base.AbsTurboModuleCommand
import com.didi.drn.debugpanel.core.base.ITurboModuleCommand
import com.didi.drn.download.pkg.BundleDownloadManager
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import kotlinx.coroutines.launch

/** The size on disk of one bundle version (name and version given), or of all bundles (none given). */
@ServiceProvider(ITurboModuleCommand::class)
class BMGetBundleSizeCommand : AbsTurboModuleCommand() {

    override fun commandName(): String = "BMGetBundleSize"

    override fun execute(reactContext: ReactApplicationContext, params: ReadableMap?, promise: Promise?) {
        // A missing key and a null value both give "", so an absent name selects the all-bundles
        // path, and the version is then not used.
        val name = if (params?.hasKey("name") == true) params.getString("name").orEmpty() else ""
        val version = if (params?.hasKey("version") == true) params.getString("version").orEmpty() else ""
        // execute returns at once; the size work runs later on the IO-backed download scope, which
        // receives the promise.
        BundleDownloadManager.downloadScope.launch {
            if (name.isEmpty()) allBundleSizeExecution(promise) else bundleSizeExecution(name, version, promise)
        }
    }
}
