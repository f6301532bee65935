/*
 * Resolves a bundle request by asking the server for its metadata, working out which main and
 * dependency bundles are missing locally, downloading them together, and then reporting the result
 * through a caller-supplied callback. Control flows from loadTask to either downloadNoMainBundle
 * or downloadHaveMainBundle, and both reach downloadBundles, which ends in notifySuccess or
 * notifyFailure. Every callback is held through a WeakReference, so a result is silently dropped
 * once its referent has been collected. Trace events mark the start, failure and end of the query,
 * and also the download plan, all under the caller's BundleTraceContext.
 */
package com.draberio.bundle.manager.core.loader

import com.didi.drn.download.pkg.BundleDownloadManager
import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.model.DownloadModel
import com.didi.drn.download.pkg.trace.BundleTrace
import com.didi.drn.download.pkg.trace.BundleTraceContext
import com.didi.drn.download.pkg.trace.BundleTraceEvent
import com.draberio.bundle.manager.DRNBundleManager
import com.draberio.bundle.manager.core.BundleCleaner
import com.draberio.bundle.manager.core.BundleUpdater
import com.draberio.bundle.manager.core.GetBundleStatus
import com.draberio.bundle.manager.core.LocalBundleManager
import com.draberio.bundle.manager.core.SubPackagePreDownloadHelper
import com.draberio.bundle.manager.core.download.DownloadSource
import com.draberio.bundle.manager.core.loader.storage.SingleDataStore
import com.draberio.bundle.manager.env.lock.LockBundleSp
import com.draberio.bundle.manager.model.BaseBundle
import com.draberio.bundle.manager.model.DRNBundleResult
import com.draberio.bundle.manager.model.Dependency
import com.draberio.bundle.manager.model.DrnBundleMeta
import com.draberio.bundle.manager.model.LockBundleRequest
import com.draberio.bundle.manager.model.SingleBundle
import com.draberio.bundle.manager.repo.BundleRepo
import com.draberio.bundle.manager.util.LogUtils
import com.draberio.bundle.manager.util.invokeCallback
import com.draberio.bundle.manager.util.toDownloadModel

import java.lang.ref.WeakReference

import kotlinx.coroutines.awaitAll

/**
 * Every member here is concrete, so a subclass inherits the whole query-and-download flow
 * unchanged.
 */
abstract class AbsBundleLoader {

    /**
     * Builds a name-to-version map of the dependencies that are absent locally, matching the shape
     * of loadTask's unLoadBundleMap; a null meta or a null dependency list yields an empty map.
     * Example: dependencies A@1 (local) and B@2 (absent) give {B=2}.
     */
    fun collectMissingDependencies(drnBundleMeta: DrnBundleMeta?): Map<String, String> {
        val map = mutableMapOf<String, String>()
        drnBundleMeta?.dependencies?.forEach { dependencies: Dependency ->
            val localBundleExists = LocalBundleManager.isBundleLocal(
                dependencies.bundleName, dependencies.version
            )
            if (!localBundleExists) {
                // If a dependency name appears twice, the later entry's version overwrites the
                // earlier one.
                map[dependencies.bundleName] = dependencies.version
            }
        }
        return map
    }

    /**
     * 启动下载任务
     */
    suspend fun downloadBundles(
        downloadModelList: List<DownloadModel>, response: SingleBundle,
        callback: WeakReference<((DRNBundleResult<DrnBundleMeta>) -> Unit)?>
    ) {
        // Every download is started before any is awaited, so they run concurrently rather than
        // one after another.
        val deferredList = downloadModelList
            .map { BundleDownloadManager.startDownload(DRNBundleManager.context, it) }
        // Waits for all downloads to finish and keeps only the first non-success result; the other
        // failures are not reported. An empty list awaits nothing, leaves this null and takes the
        // success branch.
        val errorResults = deferredList.awaitAll().firstOrNull { it.code != BundleDownloadState.Success.code }
        if (errorResults != null) {
            // On failure, old versions are not cleaned and sub-packages are not pre-downloaded;
            // only the in-memory local state is refreshed.
            notifyFailure(
                errorResults.errorTitle, "部分bundle下载失败, ${errorResults.message}",
                callback
            )
            //有下载失败的bundle，也要更新一下内存中的本地包信息
            LocalBundleManager.updateLocalState()
        } else {
            //请求的bundle全部下载成功，回调给DRN，通知请求的入口成功
            LogUtils.info("${response.bundleName}, 所有bundle都下载成功")
            // The caller is notified before cleanup, pre-download and the state refresh run, so it
            // hears of success before those steps finish.
            notifySuccess(response, callback)
            //清理旧版本
            BundleCleaner.cleanOldVersions(response)
            // 尝试预下载当前 bundle 的子包
            SubPackagePreDownloadHelper.tryPreDownload(response.bundleName, response.bundleVersion, DownloadSource.OpenPage.sourceValue)
            // 更新内存中bundle包的信息
            LocalBundleManager.updateLocalState()
        }
    }

    // 如果查询接口的请求的链路上包含主包，如果包含主包会联合依赖包下载
    suspend fun downloadHaveMainBundle(
        response: SingleBundle, unLoadBundleMap: Map<String, String>,
        callback: WeakReference<((DRNBundleResult<DrnBundleMeta>) -> Unit)?>,
        isLockBundle: Boolean = false,
        traceContext: BundleTraceContext = BundleTraceContext(),
    ) {
        // 将所有待下载全部加入队列进行一次性下载
        val downloadModelList = mutableListOf<DownloadModel>()
        // A missing entry is queued only when a bundle of the same name is in
        // dependenciesBundleList, and the version in the map is never compared. Example: map {A=1,
        // C=3} against a list holding only A queues one model, and C is skipped.
        unLoadBundleMap.entries.forEach { missBundleInfo ->
            val findBundleInfo = response.dependenciesBundleList?.find {
                it.bundleName == missBundleInfo.key
            }
            if (findBundleInfo != null) {
                downloadModelList.add(
                    toDownloadModel(findBundleInfo, DownloadSource.OpenPage).apply {
                        // Each model gets its own copy of the trace context, tagged as a
                        // dependency, with the retry count reset to zero.
                        this.traceContext = traceContext.copy(
                            bundleName = findBundleInfo.bundleName,
                            bundleVersion = findBundleInfo.bundleVersion,
                            buildVersion = findBundleInfo.buildVersion,
                            retryCount = 0,
                            source = "dependency",
                        )
                    }
                )
            }
        }
        // Only dependencies are queued on this path, so the plan always reports that the main
        // bundle needs no download.
        BundleTrace.emit(
            context = traceContext,
            event = BundleTraceEvent(
                markerBaseName = "DRN_BUNDLE_DOWNLOAD_PLAN",
                action = "POINT",
                payload = mapOf(
                    "need_download_count" to downloadModelList.size,
                    "main_need_download" to false,
                ),
            ),
        )
        // The downloads are awaited before the lock check, and the update runs whether they
        // succeeded or failed.
        downloadBundles(downloadModelList, response, callback)
        // 如果包被加锁了，就不再需要更新包缓存
        val lockedResult = LockBundleSp.isLocked(response.bundleName)
        // A locked bundle skips BundleUpdater, so its cached package is not refreshed.
        if (!lockedResult) {
            // 触发内部更新
            BundleUpdater.update(response.bundleName, isLockBundle)
        } else {
            LogUtils.info("cur bundle is locked build. don`t need update!")
        }
    }

    // 如果查询接口的请求的链路上不包含主包，则遍历下载所有依赖Bundle
    suspend fun downloadNoMainBundle(
        response: SingleBundle,
        callback: WeakReference<((DRNBundleResult<DrnBundleMeta>) -> Unit)?>,
        traceContext: BundleTraceContext = BundleTraceContext(),
    ) {
        val downloadModelList = mutableListOf<DownloadModel>()
        // Matches on name and version only; the build batch is checked separately just below.
        val isBundleLocal = LocalBundleManager.isBundleLocal(response.bundleName, response.bundleVersion)
        //本地版本和bundleName和bundleVersion都一样，但是打包批次不一样的情况下进行删除
        val isBuildLocal = !isBundleLocal || LocalBundleManager.isBuildLocal(
            response.bundleName, response.bundleVersion,
            response.buildVersion
        )
        // Same name and version but a different build: the stale local copy of that version is
        // removed and the server's build is queued for download below.
        if (!isBuildLocal) {
            BundleCleaner.removeBundleVersion(response.bundleName, response.bundleVersion)
        }
        // The main bundle is queued when it is absent or its local build is stale. Example: absent
        // gives isBundleLocal false, so it is queued; present with a matching build makes both
        // tests false, so it is skipped.
        if (!isBundleLocal || !isBuildLocal) {
            //主包没下载时需要主动加入下载队列
            downloadModelList.add(DownloadModel().apply {
                this.bundleName = response.bundleName
                this.bundleVersion = response.bundleVersion
                this.downloadUrl = response.downloadURL
                this.md5 = response.md5
                this.status = response.status
                this.buildVersion = response.buildVersion
                this.downloadSource = DownloadSource.OpenPage.sourceValue
                // Tags the main bundle's trace copy with source "main" so plan and download events
                // can tell it apart from dependencies.
                this.traceContext = traceContext.copy(
                    bundleName = response.bundleName,
                    bundleVersion = response.bundleVersion,
                    buildVersion = response.buildVersion,
                    retryCount = 0,
                    source = "main",
                )
            })
        }
        //检查依赖包列表是否存在，并加入异步下载队列
        response.dependenciesBundleList?.filter {
            //本地不存在的才需要下载
            !LocalBundleManager.isBundleLocal(it.bundleName, it.bundleVersion)
        }?.forEach { bundleInfo ->
            downloadModelList.add(
                toDownloadModel(bundleInfo, DownloadSource.OpenPage).apply {
                    // Dependencies are filtered by name and version only, so a dependency whose
                    // build differs locally is not downloaded again.
                    this.traceContext = traceContext.copy(
                        bundleName = bundleInfo.bundleName,
                        bundleVersion = bundleInfo.bundleVersion,
                        buildVersion = bundleInfo.buildVersion,
                        retryCount = 0,
                        source = "dependency",
                    )
                }
            )
        }
        // Nothing to download: success is reported at once and old versions are cleaned, but local
        // state is not refreshed and no sub-package pre-download runs.
        if (downloadModelList.isEmpty()) {
            //没有需要下载的任务，直接通知结果
            LogUtils.debug(
                "downloadNoMainBundle",
                "${response.bundleName}@${response.bundleVersion}, 本地已有所有bundle，不需要下载"
            )
            BundleTrace.emit(
                context = traceContext,
                event = BundleTraceEvent(
                    markerBaseName = "DRN_BUNDLE_DOWNLOAD_PLAN",
                    action = "POINT",
                    payload = mapOf(
                        "need_download_count" to 0,
                        "main_need_download" to false,
                    ),
                ),
            )
            // Here the callback fires without waiting for any download, because every required
            // bundle is already present.
            notifySuccess(response, callback)
            // 清理旧包信息
            BundleCleaner.cleanOldVersions(response)
        } else {
            // 所有需要更新的bundle都加入下载队列了
            val needDownloadMain = downloadModelList.any { it.bundleName == response.bundleName }
            // main_need_download is true only when the main bundle's own name appears among the
            // queued models.
            BundleTrace.emit(
                context = traceContext,
                event = BundleTraceEvent(
                    markerBaseName = "DRN_BUNDLE_DOWNLOAD_PLAN",
                    action = "POINT",
                    payload = mapOf(
                        "need_download_count" to downloadModelList.size,
                        "main_need_download" to needDownloadMain,
                    ),
                ),
            )
            //启动下载
            downloadBundles(downloadModelList, response, callback)
        }
    }

    /**
     * Every failure reported here uses the PartDownloadFailed code, whatever the underlying cause.
     */
    fun notifyFailure(
        errorTitle: String?, errorMsg: String,
        callback: WeakReference<((DRNBundleResult<DrnBundleMeta>) -> Unit)?>
    ) {
        // 错误日志
        LogUtils.error(errorMsg)
        // 回调给DRN
        callback.get()?.invokeCallback { result ->
            val state = GetBundleStatus.PartDownloadFailed
            result.code = state.code
            // A null title from the download result falls back to the state's default title.
            result.errorTitle = errorTitle ?: state.defaultTitle
            result.message = errorMsg
        }
    }

    /**
     * Queries the server for one bundle and then routes it to a download path: a null
     * unLoadBundleMap goes to downloadNoMainBundle, and any map, even an empty one, goes to
     * downloadHaveMainBundle.
     */
    suspend fun loadTask(
        bundleName: String, bundleVersion: String = "",
        callback: WeakReference<((DRNBundleResult<DrnBundleMeta>) -> Unit)?>,
        // 检查主包或依赖包的本地是否存在，需要携带这个信息过来
        unLoadBundleMap: Map<String, String>? = null,
        // 是否为锁定的bundle
        isLockBundle: Boolean = false,
        // 调试会话追踪上下文
        traceContext: BundleTraceContext = BundleTraceContext(),
    ) {
        LogUtils.info("loadTask, bundleName = $bundleName")
        BundleTrace.emit(
            context = traceContext,
            event = BundleTraceEvent(
                markerBaseName = "DRN_BUNDLE_QUERY",
                action = "START",
            ),
        )
        // isLockBundle picks the lock endpoint instead of the normal query; the default empty
        // bundleVersion is sent as is.
        val response = if (!isLockBundle) {
            BundleRepo().queryBundle(
                bundleName, bundleVersion, DownloadSource.OpenPage,
            )
        } else {
            BundleRepo().lockBundle(
                LockBundleRequest().apply {
                    this.bundleName = bundleName
                    this.bundleVersion = bundleVersion
                }
            )
        }
        // 查询失败，回调错误
        if (response == null || response.errno != 0) {
            // A null response and a non-zero errno are both treated as a failed query.
            LogUtils.error("loadTask, $bundleName@$bundleVersion, response == $response.")
            // A null response is reported as errno -1. Example: errno 5 produces the diagnostic
            // code BUNDLE_QUERY_5.
            BundleTrace.emit(
                context = traceContext,
                event = BundleTraceEvent(
                    markerBaseName = "DRN_BUNDLE_QUERY",
                    action = "FAIL",
                    diagnosticCode = "BUNDLE_QUERY_${response?.errno ?: -1}",
                    payload = mapOf(
                        "errno" to (response?.errno ?: -1),
                        "errmsg" to (response?.errmsg ?: "empty"),
                    ),
                ),
            )
            callback.get()?.invokeCallback { result ->
                val state = GetBundleStatus.SingleQueryApiFailed
                result.code = state.code
                // The server's errmsg is formatted into the state's default title, which serves as
                // the template.
                result.errorTitle = String.format(state.defaultTitle, response?.errmsg)
                result.message = "单个查询接口失败，errno=${response?.errno}, errmsg=${response?.errmsg}"
            }
            // Returning here means no download runs and the callback has already received the
            // failure.
            return
        }
        // 保存查询的bundle返回数据
        response.data?.let {
            // The store is written only when data is non-null, before the null check below.
            SingleDataStore.save(it)
        }
        // 查询成功，但data为null，回调错误
        val singleBundle = response.data
        if (singleBundle == null) {
            // An errno of 0 with no data still counts as a query failure, but it gets its own
            // diagnostic code.
            BundleTrace.emit(
                context = traceContext,
                event = BundleTraceEvent(
                    markerBaseName = "DRN_BUNDLE_QUERY",
                    action = "FAIL",
                    diagnosticCode = "BUNDLE_QUERY_DATA_NULL",
                ),
            )
            callback.get()?.invokeCallback { result ->
                val state = GetBundleStatus.SingleQueryApiFailed
                result.code = state.code
                result.errorTitle = String.format(state.defaultTitle, "data is null")
                result.message = "单个查询接口成功但data为null"
            }
            return
        }
        // 查询成功，开始处理后续主包和依赖包的逻辑
        if (unLoadBundleMap == null) {
            // The query END event is emitted before any download begins, so it marks only the end
            // of the query.
            BundleTrace.emit(
                context = traceContext,
                event = BundleTraceEvent(
                    markerBaseName = "DRN_BUNDLE_QUERY",
                    action = "END",
                ),
            )
            // This log line fires for every null map, even though downloadNoMainBundle may later
            // find everything already local.
            LogUtils.info("loadTask, 所有bundle都需要下载")
            // 可能会包含2种情况：
            // 1.主包和依赖包都不存在
            // 2.不是按照主包上报到DRN的情况，这种情况走到这里说明依赖包本地不存在
            downloadNoMainBundle(singleBundle, callback, traceContext)
        } else {
            // Emits the same END event as the other branch, so both routes close the query in
            // traces the same way.
            BundleTrace.emit(
                context = traceContext,
                event = BundleTraceEvent(
                    markerBaseName = "DRN_BUNDLE_QUERY",
                    action = "END",
                ),
            )
            // This route downloads only the missing dependencies named in the map and never the
            // main bundle.
            LogUtils.info("loadTask, 有主bundle，没有依赖包")
            // 上报的是有主包的情况，但是可能有依赖包本地不存在
            downloadHaveMainBundle(singleBundle, unLoadBundleMap, callback, isLockBundle, traceContext)
        }
    }

    /**
     * Generic over BaseBundle, so any bundle model can be reported as a success.
     */
    fun <T : BaseBundle> notifySuccess(
        response: T, callback: WeakReference<((DRNBundleResult<DrnBundleMeta>) -> Unit)?>
    ) {
        callback.get()?.invokeCallback { result ->
            val state = GetBundleStatus.Success
            result.code = state.code
            // The success message carries only the bundle name, with no version or build.
            result.message = "${response.bundleName}"
        }
    }
}
