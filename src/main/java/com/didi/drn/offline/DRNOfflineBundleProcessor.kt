/*
 * Resolves a page's bundle on disk and rewrites its config to load from there. loadOfflineBundle
 * launches on the download scope and runs MainBundleLoader inside
 * DRNBundleManager.holdWhileLoading. The loader reports through a callback that reads the local
 * meta for the resolved version. The listener gets onError for a failing result or missing files,
 * else onSuccess with a copy of the config pointing at the module files and the base and common
 * dependencies. The two counters hand out increasing ids for tracing attempts and loads.
 */
package com.didi.drn.offline

import com.didi.drn.core.DRNInstanceConfig
import com.didi.drn.download.pkg.BundleDownloadManager
import com.didi.drn.download.pkg.trace.BundleTraceContext
import com.didi.drn.util.Logger
import com.draberio.bundle.manager.DRNBundleManager
import com.draberio.bundle.manager.core.LocalBundleManager
import com.draberio.bundle.manager.core.loader.impl.MainBundleLoader
import com.draberio.bundle.manager.core.loader.model.MainBundleParams
import com.draberio.bundle.manager.core.loader.storage.SingleDataStore
import com.draberio.bundle.manager.model.DRNBundleResult
import com.draberio.bundle.manager.model.DrnBundleMeta
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.launch

/**
 * Gets a page's bundle for the engine: the bundle manager brings the server's version (and its
 * dependencies) onto the device, and the page's config is turned into one that loads it from disk.
 */
object DRNOfflineBundleProcessor {
    private const val TAG = "DRNOfflineBundleProcessor"
    /**
     * Both counters start at zero, so incrementAndGet makes the first id 1, and ids stay unique
     * across threads.
     */
    private val attemptIds = AtomicLong(0)
    private val loadIds = AtomicLong(0)

    fun nextAttemptId(): Long = attemptIds.incrementAndGet()

    fun nextLoadId(): Long = loadIds.incrementAndGet()

    interface LoadDRNOfflinePkgListener {
        fun onSuccess(offlineConfig: DRNInstanceConfig, bundleInfo: DrnBundleMeta?)

        fun onError(errorCode: Int, errorMsg: String, errorTitle: String)
    }

    fun loadOfflineBundle(config: DRNInstanceConfig, traceId: String, attemptId: Long, listener: LoadDRNOfflinePkgListener) {
        val bundleName = config.bundleName
        BundleDownloadManager.downloadScope.launch {
            // MainBundleParams holds this callback only through a WeakReference, so it must stay
            // strongly reachable elsewhere while loading. It is also passed to holdWhileLoading.
            val callback: (DRNBundleResult<DrnBundleMeta>) -> Unit = { result ->
                if (result.code != 0) {
                    listener.onError(result.code, result.message, result.errorTitle)
                } else {
                    // When the result carries no meta, the version falls back to the one
                    // SingleDataStore recorded for the bundle, and to an empty string if there is
                    // none.
                    val version = result.data?.version ?: SingleDataStore.get(bundleName)?.bundleVersion.orEmpty()
                    val meta = LocalBundleManager.readMeta(bundleName, version)
                    val files = meta?.moduleMap?.map { it.absolutePath }.orEmpty()
                    // Missing meta and meta without module files both fail. Either is reported
                    // with result.code, which is 0 on this branch.
                    if (meta == null || files.isEmpty()) {
                        listener.onError(result.code, "no bundle file for $bundleName@$version", result.errorTitle)
                    } else {
                        Logger.log(TAG, "bundle ready $bundleName@$version files=$files")
                        // Only the first dependency with each name is used. A missing base leaves
                        // its version and path empty, while a missing common leaves commonVersion
                        // empty and commonPath null.
                        val base = meta.dependencies?.firstOrNull { it.bundleName == DRNBundleManager.BASE_BUNDLE }
                        val common = meta.dependencies?.firstOrNull { it.bundleName == DRNBundleManager.COMMON_BUNDLE }
                        listener.onSuccess(
                            config.copy(
                                urls = files, bundleVersion = version, buildVersion = meta.buildMeta.buildVersion,
                                baseVersion = base?.version.orEmpty(), basePath = base?.absolutePath.orEmpty(),
                                commonVersion = common?.version.orEmpty(), commonPath = common?.absolutePath,
                            ),
                            meta
                        )
                    }
                }
            }
            // The load is started inside holdWhileLoading, which receives the same callback the
            // loader reports to.
            DRNBundleManager.holdWhileLoading(callback) {
                MainBundleLoader().load(
                    MainBundleParams(
                        bundleName, "", WeakReference(callback),
                        BundleTraceContext(traceId = traceId, attemptId = attemptId, bundleName = bundleName, source = "openPage"),
                    )
                )
            }
        }
    }
}
