/*
 * Redirects a DRN instance config to a locally locked /dev server URL for its bundle. resolve runs
 * a chain of guards: store enabled, first URL not already a dev URL, non-blank bundle, a stored
 * record, and a valid rebuilt URL. It returns the config unchanged when any guard fails. devUrlFor
 * checks the stored URL, then rebuilds its query from the current config and current URL, with
 * collectParams merging the non-reserved params.
 */
package com.didi.drn.debugpanel.devurl

import android.net.Uri

import com.didi.drn.core.DRNInstanceConfig
import com.didi.drn.util.Logger

object DRNDevUrlLockConfigResolver {

    const val TAG = "DRNDevUrlLockConfigResolver"
    const val PARAM_DRN = "drn"
    const val PARAM_DRN_BUNDLE = "drnBundle"
    const val PARAM_DRN_PAGE = "drnPage"

    const val DEV_PATH = "/dev"

    /**
     * devUrlFor writes these parameters itself from the current config, so collectParams never
     * copies them from either URL.
     */
    val RESERVED_PARAMS = setOf(PARAM_DRN, PARAM_DRN_BUNDLE, PARAM_DRN_PAGE)

    fun resolve(config: DRNInstanceConfig): DRNInstanceConfig {
        if (!DRNDevUrlLockStore.isEnabled()) {
            Logger.info(TAG, "skip disabled devUrlLock bundle=${config.bundle}")
            return config
        }

        val currentUrl = config.urls.firstOrNull()
        // Stops a config that already points at a dev server from being rewritten again.
        if (isAlreadyDevUrl(currentUrl)) {
            Logger.info(TAG, "skip alreadyDevUrl bundle=${config.bundle} url=$currentUrl")
            return config
        }

        val bundleName = config.bundle.trim()
        if (bundleName.isEmpty()) {
            Logger.info(TAG, "skip emptyBundle currentUrl=$currentUrl")
            return config
        }

        val record = DRNDevUrlLockStore.find(bundleName)
        if (record == null) {
            Logger.info(TAG, "skip noLock bundle=$bundleName currentUrl=$currentUrl")
            return config
        }

        // 将当前加载参数叠加到本地缓存的 /dev URL 上，保留 drnPage 和其他自定义 query。
        val devUrl = devUrlFor(
            lockedDevServerUrl = record.devServerUrl,
            config = config
        )
        if (devUrl.isNullOrEmpty()) {
            Logger.warn(
                TAG,
                "skip invalidLock bundle=$bundleName lockedDevServerUrl=${record.devServerUrl} currentUrl=$currentUrl"
            )
            return config
        }
        Logger.info(TAG, "apply bundle=$bundleName currentUrl=$currentUrl devUrl=$devUrl")
        // The locked URL replaces every original URL and the load mode is forced to SINGLE_MODULE;
        // other fields carry over through copy.
        return config.copy(
            urls = listOf(devUrl),
            loadMode = DRNInstanceConfig.DRNInstanceLoadMode.SINGLE_MODULE,
            extras = config.extras
        )
    }

    /**
     * 以缓存 URL 为骨架组装 dev URL，drn / drnBundle 始终来自当前配置；
     * 缓存 URL 的 drn 不为 1 或 drnBundle 与当前 bundle 不一致时视为无效锁，返回 null。
     */
    fun devUrlFor(lockedDevServerUrl: String, config: DRNInstanceConfig): String? {
        val lockedUri = runCatching { Uri.parse(lockedDevServerUrl.trim()) }.getOrNull() ?: return null
        if (!isDevUri(lockedUri)) return null

        val baseUrl = config.urls.firstOrNull()?.let { url -> runCatching { Uri.parse(url.trim()) }.getOrNull() }
        val bundleName = config.bundle.trim()
        val lockedBundle = lockedUri.getQueryParameter(PARAM_DRN_BUNDLE)
        val lockedDrn = lockedUri.getQueryParameter(PARAM_DRN)
        // A missing param reads as null and fails this check, and the comparison is exact.
        // Example: drnBundle=a passes for config bundle " a " because the bundle is trimmed.
        if (lockedDrn != "1" || lockedBundle != bundleName) {
            Logger.warn(TAG, "invalidLockQuery lockedBundle=$lockedBundle expectedBundle=$bundleName drn=$lockedDrn url=$lockedDevServerUrl")
            return null
        }

        return lockedUri.buildUpon()
            .clearQuery()
            .apply {
                // drnPage 优先取当前配置；否则取当前 URL 的 drnPage；都没有再回退到缓存 URL。
                val explicitPage = config.page.takeIf { it.isNotEmpty() }
                // An empty config page counts as absent. A drnPage that is present but empty in
                // the current URL still wins over the locked one, so no drnPage is written.
                val page = explicitPage
                    ?: baseUrl?.getQueryParameter(PARAM_DRN_PAGE)
                    ?: lockedUri.getQueryParameter(PARAM_DRN_PAGE)
                appendQueryParameter(PARAM_DRN, "1")
                appendQueryParameter(PARAM_DRN_BUNDLE, bundleName)
                if (!page.isNullOrEmpty()) appendQueryParameter(PARAM_DRN_PAGE, page)
            }
            .apply {
                // 合并其余 query，同名参数以当前 URL 为准。
                val params = LinkedHashMap<String, List<String>>()
                collectParams(lockedUri, params)
                baseUrl?.let { collectParams(it, params) }
                // Example: locked ?drn=1&drnBundle=a&x=1, current ?drnPage=detail&x=2&y=3 and an
                // empty config page give /dev?drn=1&drnBundle=a&drnPage=detail&x=2&y=3. Here x
                // keeps its first position but takes the current value.
                params.forEach { (k, vs) -> vs.forEach { appendQueryParameter(k, it) } }
            }
            .build()
            .toString()
    }

    /**
     * Each key's whole value list is replaced, so a later URI overrides earlier values rather than
     * appending to them.
     */
    fun collectParams(uri: Uri, target: MutableMap<String, List<String>>) {
        uri.queryParameterNames
            .filterNot { it in RESERVED_PARAMS }
            .forEach { key -> target[key] = uri.getQueryParameters(key) }
    }

    fun isDevUri(uri: Uri): Boolean {
        // The scheme must be exactly http or https and the path exactly /dev, so /dev/ or /dev/x
        // do not match.
        return uri.scheme in setOf("http", "https") && uri.path == DEV_PATH
    }

    fun isAlreadyDevUrl(url: String?): Boolean {
        if (url.isNullOrEmpty()) return false
        // Input that fails to parse yields false instead of throwing.
        return runCatching {
            isDevUri(Uri.parse(url.trim()))
        }.getOrDefault(false)
    }
}
