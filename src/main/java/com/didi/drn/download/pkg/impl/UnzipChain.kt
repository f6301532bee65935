/*
 * Unzips a downloaded bundle zip into a directory for that bundle, then hands the same request to
 * the next chain step. handle first works out the target directory. Main bundles go under
 * tempFilePath/bundleName/bundleVersion/, while subpackages use a directory key from
 * SubPackagePathUtil that leaves out the version when the subpackage is marked for reuse. The
 * unzip runs through executeWithRetry, and the outcome is sent to performance tracking and
 * BundleTrace. A failure ends the chain with an UnzipFailed result. On success the next step's
 * result is returned, or NewQueueExecuteFailed if no step produces one.
 */
package com.didi.drn.download.pkg.impl

import android.os.SystemClock

import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.base.AbsDownloadChain
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest
import com.didi.drn.download.pkg.model.OperationResult
import com.didi.drn.download.pkg.trace.BundleTrace
import com.didi.drn.download.pkg.trace.BundleTraceEvent
import com.didi.drn.download.pkg.utils.DRNBundleType
import com.didi.drn.download.pkg.utils.LogUtils
import com.didi.drn.download.pkg.utils.SubPackagePathUtil
import com.didi.drn.download.pkg.utils.executeWithRetry
import com.didi.drn.download.pkg.utils.trackBMPerformance

/**
 * 解压下载的 bundle 包
 */
class UnzipChain : AbsDownloadChain() {
    /**
     * Every path through this method returns a non-null result, even though the return type allows
     * null.
     */
    override suspend fun handle(
        chainRequest: ChainRequest
    ): BundleDownloadResult? {
        //包名
        val bundleName = chainRequest.downloadModel.bundleName
        //版本号
        val bundleVersion = chainRequest.downloadModel.bundleVersion
        //buildVersion
        val buildVersion = chainRequest.downloadModel.buildVersion
        //是否为分包
        val isSubPackage = chainRequest.downloadModel.isSubPackage
        //分包名
        val subPackageName = chainRequest.downloadModel.subPackageName
        val bundleAllName = chainRequest.downloadModel.bundleAllName
        val traceContext = chainRequest.traceContext
        BundleTrace.emit(traceContext, BundleTraceEvent("DRN_BUNDLE_UNZIP", "START"))
        // 主包解压目录
        var unzipPath = "${chainRequest.tempFilePath}/${bundleName}/$bundleVersion/"
        // For subpackages the main-bundle path is replaced entirely rather than nested under it.
        if (isSubPackage) {
            val subPackage = chainRequest.downloadModel.subPackage
            // A missing subPackage gives reuse false and an empty hash, so the versioned directory
            // key is chosen.
            val subPackageReuse = subPackage?.subPackageReuse ?: false
            val packageHash = subPackage?.packageHash.orEmpty()
            val dirKey = if (subPackageReuse) {
                // 复用分包：目录不区分版本号
                SubPackagePathUtil.getVersionLessSubPackageDirKey(
                    chainRequest.tempFilePath,
                    bundleName,
                    subPackageName,
                    packageHash
                )
            } else {
                SubPackagePathUtil.getVersionedSubPackageDirKey(
                    chainRequest.tempFilePath,
                    bundleName,
                    bundleVersion,
                    subPackageName
                )
            }
            // The trailing slash keeps the same shape as the main-bundle path built above.
            unzipPath = "${dirKey}/"
            LogUtils.info("UnzipChain, isSubPackage=true, reuse=$subPackageReuse, packageHash=$packageHash, unzipDir=$dirKey")
        }
        // 待解压的加密 zip 文件路径
        val aesZipFilePath = "${chainRequest.tempFilePath}/${chainRequest.aesZipFileName}"
        LogUtils.info("aesZipFilePath = $aesZipFilePath")
        val startUnzipTime = SystemClock.uptimeMillis()
        var isUnzipSuccess = true
        var errorMsg = ""
        // 解压，失败时重试
        val result = executeWithRetry(maxRetries = 1, delayMillis = 10) {
            unzipFile(aesZipFilePath, unzipPath)
        }
        when (result) {
            is OperationResult.Success -> {
                isUnzipSuccess = result.data
                if (!isUnzipSuccess) errorMsg = "unzipFile returned false"
            }

            is OperationResult.Failure -> {
                isUnzipSuccess = false
                // A Failure with no error or no message leaves errorMsg empty, so the final
                // message ends in "error = ".
                errorMsg = result.error?.message ?: ""
            }
        }
        // The measured time spans every attempt, including any retry delay.
        val duration = SystemClock.uptimeMillis() - startUnzipTime
        trackBMPerformance {
            drn_event = "engine_bundle_unzip"
            drn_bundle_name = bundleName
            drn_bundle_version = bundleVersion
            drn_build_version = buildVersion
            drn_bundle_type = if (isSubPackage) {
                DRNBundleType.SUBPAGE.value
            } else {
                DRNBundleType.MAIN.value
            }
            // The subpackage name is only reported for subpackages, and the duration only on
            // success, so failed unzips carry no timing.
            if (isSubPackage) {
                drn_subpackage_name = subPackageName
            }
            drn_result = isUnzipSuccess
            if (isUnzipSuccess) {
                drn_duration = duration
            }
        }
        //解压失败
        if (!isUnzipSuccess) {
            val msg = "zip解压失败，$bundleAllName"
            LogUtils.error(msg)
            BundleTrace.emit(
                traceContext, BundleTraceEvent(
                    "DRN_BUNDLE_UNZIP",
                    "FAIL",
                    "BUNDLE_DOWNLOAD_${BundleDownloadState.UnzipFailed.code}",
                )
            )
            return getChainResult {
                code = BundleDownloadState.UnzipFailed.code
                errorTitle = BundleDownloadState.UnzipFailed.errorTitle
                this.message = "zip解压失败, $bundleAllName, error = $errorMsg"
            }
        }
        LogUtils.info("解压成功，耗时${duration} ms $bundleAllName")
        BundleTrace.emit(
            traceContext, BundleTraceEvent(
                "DRN_BUNDLE_UNZIP",
                "END"
            )
        )
        //解压成功，走到下一个环节
        val nextChain = nextChain()
        // A null result from the next step is handled like a missing next step and falls through
        // to the NewQueueExecuteFailed result below.
        if (nextChain != null) {
            val result = nextChain.handle(
                chainRequest
            )
            if (result != null) {
                return result
            }
        }
        // This also covers the case where the next step exists but returns null, even though the
        // message only mentions a null nextChain.
        return getChainResult {
            code = BundleDownloadState.NewQueueExecuteFailed.code
            errorTitle = BundleDownloadState.NewQueueExecuteFailed.errorTitle
            this.message = "unzip success but nextChain is null, $bundleAllName"
        }
    }
}
