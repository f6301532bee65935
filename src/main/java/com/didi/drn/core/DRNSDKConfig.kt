package com.didi.drn.core

import com.didi.drn.api.logger.DRNLogger

/**
 * The host's settings for [com.didi.drn.DRNEngine]: logger, bundle management config, reuse-engine
 * config; preloadBundles = fetch the base and common bundles (and preload hosts on them) at init;
 * p and j are the host's flags, kept as given.
 */
class DRNSDKConfig private constructor(builder: Builder) {
    val logger: DRNLogger? = builder.logger
    val bundleManagementModuleConfig: BundleManagementModuleConfig? = builder.bundleConfig
    val reuseEngineConfig: ReuseEngineConfig? = builder.reuseConfig
    val p: Boolean = builder.p
    val j: Boolean = builder.j
    val preloadBundles: Boolean = builder.preloadBundles

    class Builder {
        internal var logger: DRNLogger? = null
        internal var bundleConfig: BundleManagementModuleConfig? = null
        internal var reuseConfig: ReuseEngineConfig? = null
        internal var p = false
        internal var j = false
        internal var preloadBundles = false

        fun logger(logger: DRNLogger?) = apply { this.logger = logger }
        fun bundleManagementModuleConfig(config: BundleManagementModuleConfig?) = apply { this.bundleConfig = config }
        fun reuseEngineConfig(config: ReuseEngineConfig?) = apply { this.reuseConfig = config }
        fun p(value: Boolean) = apply { p = value }
        fun j(value: Boolean) = apply { j = value }
        fun preloadBundles(value: Boolean) = apply { preloadBundles = value }
        fun build() = DRNSDKConfig(this)
    }
}
