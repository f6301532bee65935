package com.didi.drn.core

import com.didi.drn.DRNEngine
import android.os.Bundle
import com.facebook.react.bridge.WritableNativeMap
import java.io.Serializable

/**
 * What a DRN page loads: its bundle, page, bundle URLs and load mode. Built from a page link by the
 * router and carried to the container in the intent.
 */
data class DRNInstanceConfig(
    var originUrl: String = "",
    var bundle: String = "",
    var page: String = "",
    @get:JvmName("urls") var urls: List<String> = emptyList(),
    @get:JvmName("loadMode") @set:JvmName("loadMode")
    var loadMode: DRNInstanceLoadMode = DRNInstanceLoadMode.MULTI_MODULE,
    var extras: Map<String, String> = emptyMap(),
    var useNewRouter: String = "",
    var renderTimeoutEnabled: Boolean = true,
    var bundleVersion: String = "",
    var buildVersion: Long = 0L,
    /** The base and common bundle versions the page's bundle was built on. */
    var baseVersion: String = "",
    var commonVersion: String = "",
    /** The base and common bundle files the engine loads before the page's own ones. */
    var basePath: String = "",
    var commonPath: String? = null,
    /** The step of opening the page reached last (bundle_fetch_biz, get_engine, open_page, ...). */
    var currentStage: String = "",
    /** 1 when the bundle was already on the device, 0 when downloaded, -1 unknown. */
    var isLocalBundle: Int = -1,
    /** Whether the page's bundle comes from the bundle manager (else from its URLs as given). */
    var useBundleManager: Boolean = true,
    /** -1 before the bundle fetch, 0 once it has been tried. */
    var offlineStatus: Int = -1,
    var fragmentStyle: Int = 0,
    var fragmentFlags: Int = 0,
    var showLoading: Boolean = true,
    var renderTimeout: Long? = null,
    var hostPauseEnabled: Boolean = false,
) : Serializable {

    /** Props handed to the page's JavaScript root component. */
    @Transient
    var initialProperties: WritableNativeMap? = null

    @Transient
    var initialBundle: Bundle? = null

    val bundleName: String
        get() = bundle

    val moduleName: String
        get() = page

    val url: String
        get() = originUrl

    /** The page's bundle is fetched through the bundle manager before it renders. */
    fun isOfflineMode(): Boolean = useBundleManager && loadMode == DRNInstanceLoadMode.MULTI_MODULE

    /** Fills in the engine's current base and common bundles where none is set. */
    fun prepare() {
        if (basePath.isEmpty()) basePath = DRNEngine.basePath.get()
        if (commonPath.isNullOrEmpty()) commonPath = DRNEngine.commonPath.get().ifEmpty { null }
    }

    fun getUrls(): List<String> = urls

    fun getLoadMode(): DRNInstanceLoadMode = loadMode

    fun setLoadMode(mode: DRNInstanceLoadMode) {
        loadMode = mode
    }

    /** SINGLE_MODULE loads one bundle from its URL (a dev server); MULTI_MODULE loads base, common and biz bundles. */
    enum class DRNInstanceLoadMode { SINGLE_MODULE, MULTI_MODULE }

    class Builder {
        private val config = DRNInstanceConfig()

        fun setOriginUrl(url: String) = apply { config.originUrl = url }
        fun setBundle(bundle: String) = apply { config.bundle = bundle }
        fun setPage(page: String) = apply { config.page = page }
        fun setUrls(url: String) = apply { config.urls = listOf(url) }
        fun setUseNewRouter(value: String) = apply { config.useNewRouter = value }
        fun build(): DRNInstanceConfig = config.copy(urls = config.urls.ifEmpty { listOf(config.originUrl) })
    }
}
