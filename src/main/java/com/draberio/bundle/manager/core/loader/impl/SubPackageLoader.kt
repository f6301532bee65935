/*
 * Resolves a request for a sub package of a locally installed main bundle and reports the outcome
 * through a weakly held callback. load requires the main bundle for the exact build and returns at
 * once if the sub package is already local. Otherwise it looks up the sub package in the main
 * bundle's meta. It then either builds the download URL itself or asks the sub package API for it,
 * and both paths end in downloadSubPackage. Every path emits trace events on the passed trace
 * context. Each failure handed to the callback is also traced as DRN_BUNDLE_GET FAIL with a
 * BUNDLE_GET_ diagnostic code.
 */
package com.draberio.bundle.manager.core.loader.impl

import com.didi.drn.download.pkg.BundleDownloadManager
import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.trace.BundleTrace
import com.didi.drn.download.pkg.trace.BundleTraceContext
import com.didi.drn.download.pkg.trace.BundleTraceEvent
import com.draberio.bundle.manager.DRNBundleManager
import com.draberio.bundle.manager.core.GetBundleStatus
import com.draberio.bundle.manager.core.LocalBundleManager
import com.draberio.bundle.manager.core.loader.IBundleLoader
import com.draberio.bundle.manager.core.loader.model.BundleLoadParams
import com.draberio.bundle.manager.core.loader.model.SubPackageParams
import com.draberio.bundle.manager.model.DRNBundleResult
import com.draberio.bundle.manager.model.DRNSubPackageMeta
import com.draberio.bundle.manager.model.SubPackageInfo
import com.draberio.bundle.manager.repo.BundleRepo
import com.draberio.bundle.manager.util.SubPackageUrlBuilder
import com.draberio.bundle.manager.util.LogUtils
import com.draberio.bundle.manager.util.isCombineSubPackageEnabled
import com.draberio.bundle.manager.util.result
import com.draberio.bundle.manager.util.toDownloadModel
import com.draberio.bundle.manager.util.toSubPackageParam
import java.lang.ref.WeakReference

/**
 * 子包加载，支持拼接子包url和请求分包接口获取子包url两种方式获取子包url
 */
internal class SubPackageLoader : IBundleLoader {

    /**
     * Used only for the strategy choice and URL logs; the other logs pass literal tags.
     */
    private val logTag = "SubPackageLoader"

    override suspend fun load(params: BundleLoadParams) {
        // Any other BundleLoadParams subtype is rejected here, before any trace event is emitted,
        // so callers see an exception rather than a callback result.
        if (params !is SubPackageParams) throw IllegalArgumentException("Invalid params type for SubPackageParams")

        LogUtils.d("subPackageLoader", "start load sub package")

        val bundleName = params.bundleName
        val bundleVersion = params.bundleVersion
        val subPackageName = params.subPackageName
        // Every result below goes through get()?, so if the caller's lambda has been collected the
        // work still runs, but nothing is delivered.
        val callback = params.weakCallback
        val buildVersion = params.buildVersion
        val traceContext = params.traceContext

        BundleTrace.emit(traceContext, BundleTraceEvent("DRN_BUNDLE_GET", "START"))

        // The main bundle must match name, version and build version, while the sub package check
        // further down uses only name and version.
        val hasLocal = LocalBundleManager.hasMainBundle(
            bundleName,
            bundleVersion,
            buildVersion,
        )

        if (!hasLocal) {
            LogUtils.e(
                "subPackageLoader",
                "local has no main bundle，$bundleName@$bundleVersion@$buildVersion",
            )
            BundleTrace.emit(
                traceContext,
                BundleTraceEvent(
                    "DRN_BUNDLE_CACHE_MISS",
                    "POINT",
                    payload = mapOf("miss_reason" to "main_build_missing")
                )
            )
            // The diagnostic code is the status code with BUNDLE_GET_ in front, the same pattern
            // used for every failure in this class.
            traceGetFailure(traceContext, "BUNDLE_GET_${GetBundleStatus.LocalNoBundle.code}")
            callback.get()?.result {
                code = GetBundleStatus.LocalNoBundle.code
                errorTitle = GetBundleStatus.LocalNoBundle.title
                message = "本地没有当前build的主包"
            }
            return
        }

        val hasSubPackage = LocalBundleManager.hasSubPackage(
            bundleName,
            bundleVersion,
            subPackageName
        )
        if (hasSubPackage) {
            LogUtils.d(
                "subPackageLoader",
                "local has sub package, " +
                        "$bundleName@$bundleVersion, " +
                        "sub=$subPackageName"
            )
            // Both events use a copy with cacheHit = 1, leaving traceContext itself unchanged for
            // the caller.
            BundleTrace.emit(traceContext.copy(cacheHit = 1), BundleTraceEvent("DRN_BUNDLE_CACHE_HIT", "POINT"))
            BundleTrace.emit(traceContext.copy(cacheHit = 1), BundleTraceEvent("DRN_BUNDLE_GET", "END"))
            // Only message is set here, so code and errorTitle keep whatever defaults the result
            // has; the success path after a download does the same.
            callback.get()?.result {
                message = "local has sub package, $bundleName@$bundleVersion, sub=$subPackageName"
            }
            return
        }
        BundleTrace.emit(
            traceContext,
            BundleTraceEvent(
                "DRN_BUNDLE_CACHE_MISS",
                "POINT",
                payload = mapOf("miss_reason" to "subpackage_missing")
            )
        )

        // A null meta and a meta without a matching entry both end in the same
        // MainBundleHasNotSubPackageInfo failure below.
        val mainBundle = LocalBundleManager.getBundleMeta(bundleName, bundleVersion, buildVersion)

        LogUtils.d("loadSubPackage", "mainBundle = $mainBundle")

        val subPkgMeta =
            mainBundle?.subPackages?.firstOrNull {
                // The first entry with the requested name wins; later duplicates are ignored.
                it.name == params.subPackageName
            }

        if (subPkgMeta == null) {
            LogUtils.e(
                "loadSubPackage",
                "meta.json没有子包信息."
            )
            BundleTrace.emit(
                traceContext,
                BundleTraceEvent(
                    "DRN_BUNDLE_QUERY",
                    "FAIL",
                    diagnosticCode = "BUNDLE_QUERY_SUB_META_NOT_FOUND",
                )
            )
            traceGetFailure(traceContext, "BUNDLE_GET_${GetBundleStatus.MainBundleHasNotSubPackageInfo.code}")
            params.weakCallback.get()?.result {
                code = GetBundleStatus.MainBundleHasNotSubPackageInfo.code
                errorTitle = GetBundleStatus.MainBundleHasNotSubPackageInfo.title
                message = "主包meta.json没有子包信息，${params.subPackageName}"
            }
            return
        }

        // 逻辑走向转换
        if (DRNBundleManager.config
                .subPackageBaseUrl.isNotEmpty() && isCombineSubPackageEnabled()
        ) {
            // The URL is built locally only when a base URL is configured and
            // isCombineSubPackageEnabled() returns true. The query step is then traced as SKIP
            // with strategy combine, and any other case goes to the API at 150.
            LogUtils.d(logTag, "走拼接子包url逻辑")
            BundleTrace.emit(
                traceContext,
                BundleTraceEvent(
                    "DRN_BUNDLE_QUERY",
                    "SKIP",
                    payload = mapOf("strategy" to "combine"),
                )
            )
            downloadCombinedSubPackage(params, subPkgMeta, traceContext)
        } else {
            LogUtils.d(logTag, "走api获取子包url逻辑")
            loadSubPackage(params, subPkgMeta, traceContext)
        }
    }

    private suspend fun downloadCombinedSubPackage(params: SubPackageParams, subPkgMeta: DRNSubPackageMeta, traceContext: BundleTraceContext) {
        // All fields come from the request params rather than from a server response, and the
        // source is marked Combine.
        val info = SubPackageInfo()
        info.bundleName = params.bundleName
        info.bundleVersion = params.bundleVersion
        info.buildVersion = params.buildVersion
        info.packageName = params.subPackageName
        info.downloadURL = buildSubPackageUrl(params, subPkgMeta)
        downloadSubPackage(info, subPkgMeta, SubPackageSource.Combine, traceContext, params.weakCallback)
    }

    private suspend fun downloadSubPackage(
        subPackage: SubPackageInfo,
        subPkgMeta: DRNSubPackageMeta,
        subPackageSource: SubPackageSource,
        traceContext: BundleTraceContext,
        weakCallback: WeakReference<(DRNBundleResult<DRNSubPackageMeta>.() -> Unit)>
    ) {
        LogUtils.d(
            "downloadSubPackage",
            "start download sub package, " +
                    "${subPackage.bundleName}@${subPackage.packageName}"
        )

        // The download and its success event carry cacheHit = 0, but the failure event below uses
        // the original traceContext.
        val traceTmp = traceContext.copy(cacheHit = 0)
        val subPkgPackageHash = subPkgMeta.packageHash
        // The same test as in buildSubPackageUrl: a non-empty packageHash means both reuse and a
        // hash URL on the combine path, and a null or empty hash means neither.
        val reuse = !subPkgPackageHash.isNullOrEmpty()
        LogUtils.d(
            "downloadSubPackage",
            "reuse=$reuse, packageHash=${subPkgMeta.packageHash}, md5=${subPkgMeta.md5}, url=${subPackage.downloadURL}",
        )

        val model = subPackage.toDownloadModel(
            subPkgMeta,
            subPackageSource,
            reuse,
        )
        model.traceContext = traceTmp
        // await suspends until the download finishes. Only BundleDownloadState.Success counts as
        // success, and any other code is passed unchanged to both the trace and the callback.
        val result = BundleDownloadManager.download(
            DRNBundleManager.context,
            model,
        ).await()

        if (result.code == BundleDownloadState.Success.code) {
            val msg = "${subPackage.bundleName}@${subPackage.packageName}, 子包下载成功"
            LogUtils.d("downloadSubPackage", msg)
            BundleTrace.emit(traceTmp, BundleTraceEvent("DRN_BUNDLE_GET", "END"))
            weakCallback.get()?.result {
                message = msg
            }
        } else {
            LogUtils.e("downloadSubPackage", "failed, ${result.message}")
            // A download code, for example 5, gives the diagnostic BUNDLE_GET_5, with no
            // errorTitle set on the result.
            traceGetFailure(traceContext, "BUNDLE_GET_${result.code}")
            weakCallback.get()?.result {
                code = result.code
                message = result.message
            }
        }
    }

    /**
     * The diagnostic code is the third positional argument of BundleTraceEvent; every failure path
     * in the class routes through here.
     */
    private fun traceGetFailure(traceContext: BundleTraceContext, diagnosticCode: String) {
        BundleTrace.emit(
            traceContext,
            BundleTraceEvent("DRN_BUNDLE_GET", "FAIL", diagnosticCode)
        )
    }

    /**
     * The base URL is read from config again here; load has already checked that it is non-empty
     * before this is called.
     */
    private fun buildSubPackageUrl(params: SubPackageParams, subPkgMeta: DRNSubPackageMeta): String {
        val baseUrl = DRNBundleManager.config.subPackageBaseUrl
        val packageHash = subPkgMeta.packageHash

        // A meta with no hash gets a version URL built from bundle name, bundle version, build
        // version and sub package name. A meta with a hash gets a URL from bundle name, sub
        // package name and hash, leaving the versions out. The platform is fixed to android in
        // both.
        val subPackageUrl = if (packageHash.isNullOrEmpty()) {
            SubPackageUrlBuilder.buildVersionUrl(
                baseUrl = baseUrl,
                bundleName = params.bundleName,
                bundleVersion = params.bundleVersion,
                buildVersion = params.buildVersion,
                subPackageName = params.subPackageName,
                platform = "android"
            )
        } else {
            SubPackageUrlBuilder.buildHashUrl(
                baseUrl = baseUrl,
                bundleName = params.bundleName,
                subPackageName = params.subPackageName,
                packageHash = packageHash,
                platform = "android"
            )
        }
        LogUtils.d(logTag, "subPackageUrl = $subPackageUrl")
        return subPackageUrl
    }

    private suspend fun loadSubPackage(params: SubPackageParams, subPkgMeta: DRNSubPackageMeta, traceContext: BundleTraceContext) {
        BundleTrace.emit(traceContext, BundleTraceEvent("DRN_BUNDLE_QUERY", "START"))
        // A new repo is created for each call; nothing is cached between loads.
        val repo = BundleRepo()

        val response = repo.fetchSubPackages(params.toSubPackageParam())

        // A null response and a non-zero errno are handled alike. When the response is null, errno
        // is reported as -1, giving the diagnostic BUNDLE_QUERY_SUB_-1.
        if (response == null || response.errno != 0) {
            LogUtils.log("loadSubPackage, response == null.")
            BundleTrace.emit(
                traceContext,
                BundleTraceEvent(
                    "DRN_BUNDLE_QUERY",
                    "FAIL",
                    diagnosticCode = "BUNDLE_QUERY_SUB_${response?.errno ?: -1}",
                    payload = mapOf("errno" to (response?.errno ?: -1))
                )
            )
            traceGetFailure(traceContext, "BUNDLE_GET_${GetBundleStatus.SubPackageApiFailed.code}")
            params.weakCallback.get()?.result {
                code = GetBundleStatus.SubPackageApiFailed.code
                errorTitle = GetBundleStatus.SubPackageApiFailed.title
                message = "获取分包接口失败，" + response?.errmsg
            }
            return
        }

        // An empty list is treated the same as null data. Data that is present but has a null list
        // is treated the same way.
        if (response.data == null || response.data?.subPackageList.isNullOrEmpty()) {
            LogUtils.e("loadSubPackage", "response.data == null.")
            BundleTrace.emit(
                traceContext,
                BundleTraceEvent(
                    "DRN_BUNDLE_QUERY",
                    "FAIL",
                    diagnosticCode = "BUNDLE_QUERY_SUB_DATA_NULL",
                )
            )
            // The query diagnostic BUNDLE_QUERY_SUB_DATA_NULL separates this case from the
            // missing-entry case, which reports the same ApiDataIsNull status.
            traceGetFailure(traceContext, "BUNDLE_GET_${GetBundleStatus.ApiDataIsNull.code}")
            params.weakCallback.get()?.result {
                code = GetBundleStatus.ApiDataIsNull.code
                errorTitle = GetBundleStatus.ApiDataIsNull.title
                message = "分包接口data为null，" + response.errmsg
            }
            return
        }

        // The list was checked non-empty above, so this block always runs. The first entry whose
        // packageName matches the request is used.
        response.data?.subPackageList?.let { subPackageList ->
            val subPackage = subPackageList.firstOrNull {
                it.packageName == params.subPackageName
            }

            if (subPackage == null) {
                LogUtils.e(
                    "loadSubPackage",
                    "response.data.bundleList 没有子包信息."
                )
                BundleTrace.emit(
                    traceContext,
                    BundleTraceEvent(
                        "DRN_BUNDLE_QUERY",
                        "FAIL",
                        diagnosticCode = "BUNDLE_QUERY_SUB_NOT_FOUND",
                    )
                )
                // The status is the same as for null data; only the query diagnostic
                // BUNDLE_QUERY_SUB_NOT_FOUND tells the two cases apart.
                traceGetFailure(traceContext, "BUNDLE_GET_${GetBundleStatus.ApiDataIsNull.code}")
                params.weakCallback.get()?.result {
                    code = GetBundleStatus.ApiDataIsNull.code
                    errorTitle = GetBundleStatus.ApiDataIsNull.title
                    message = "分包接口没有子包信息，" + response.errmsg
                }
                return
            }

            // QUERY END is emitted only once a matching entry exists; every earlier return emits
            // QUERY FAIL instead.
            BundleTrace.emit(traceContext, BundleTraceEvent("DRN_BUNDLE_QUERY", "END"))
            // The matched entry is overwritten with the names and build from the response data,
            // not the request, and missing values become an empty string or 0.
            subPackage.bundleName = response.data?.bundleName.orEmpty()
            subPackage.bundleVersion = response.data?.bundleVersion.orEmpty()
            subPackage.buildVersion = response.data?.buildVersion ?: 0L

            // packageHash and md5 still come from the local main bundle's meta, so reuse is
            // decided the same way as on the combine path. The trace source is marked Api.
            downloadSubPackage(
                subPackage,
                subPkgMeta,
                SubPackageSource.Api,
                traceContext,
                params.weakCallback
            )
        }
    }

}
