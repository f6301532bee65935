package com.draberio.bundle.manager.core.loader.impl

import com.draberio.bundle.manager.core.loader.AbsBundleLoader
import com.draberio.bundle.manager.core.loader.IBundleLoader
import com.draberio.bundle.manager.core.loader.model.BundleLoadParams
import com.draberio.bundle.manager.core.loader.model.MainBundleParams

/** Loads a page's bundle with what it depends on: asks the server, then downloads what is missing. */
internal class MainBundleLoader : AbsBundleLoader(), IBundleLoader {
    override suspend fun load(params: BundleLoadParams) {
        require(params is MainBundleParams) { "Invalid params type for MainBundleParams" }
        loadTask(params.bundleName, params.bundleVersion, params.callback, traceContext = params.traceContext)
    }
}
