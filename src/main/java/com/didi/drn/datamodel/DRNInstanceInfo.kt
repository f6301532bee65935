package com.didi.drn.datamodel

import com.didi.drn.api.core.DRNContainer
import com.didi.drn.container.DRNView
import com.didi.drn.core.DRNInstanceConfig
import org.json.JSONObject

/**
 * One page being opened: the config it was asked with ([originConfig]), the config it runs with
 * (bundle files resolved), its container and root view, what the bundle fetch reported, its engine
 * key, and the page's load timestamps.
 */
class DRNInstanceInfo(
    val originConfig: DRNInstanceConfig,
    val instanceConfig: DRNInstanceConfig,
    var state: DRNInstanceState,
    val container: DRNContainer?,
    val rootView: DRNView?,
    val reportInfo: JSONObject?,
    val bundleKey: BundleKey,
) {
    /** Load timestamps by name (bizBundleLoadStart, baseBundleLoadEnd, ...), made on first write. */
    @Volatile
    var timestamps: JSONObject? = null
}
