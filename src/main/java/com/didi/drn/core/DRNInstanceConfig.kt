package com.didi.drn.core

import com.didi.drn.DRNEngine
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
    var version: String = "",
    /** The base and common bundle files the engine loads before the page's own ones. */
    var basePath: String = "",
    var commonPath: String? = null,
    /** The step of opening the page reached last (bundle_fetch_biz, get_engine, open_page, ...). */
    var currentStage: String = "",
) : Serializable {

    /** Fills in the engine's current base and common bundles where none is set. */
    fun prepare() {
        if (basePath.isEmpty()) basePath = DRNEngine.basePath.get()
        if (commonPath.isNullOrEmpty()) commonPath = DRNEngine.commonPath.get().ifEmpty { null }
    }

    fun getBundleName(): String = bundle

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
        fun build(): DRNInstanceConfig = config.copy()
    }
}
