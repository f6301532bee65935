/*
 * Checks the MD5 of one sub-package module file as a step in a download chain, then either stops
 * with a failure result or hands the same request to the next step. It first works out the
 * sub-package root directory, hashes the file found at that root plus the sub-package's relative
 * path, and reports the timing. It emits START and then END or FAIL trace events around the check.
 * The root directory is deleted when the hash does not match, when there is no next step, or when
 * the next step throws. With no sub-package or no expected MD5, the check is skipped and counts as
 * success.
 */
package com.didi.drn.download.pkg.impl

import android.os.SystemClock
import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.base.AbsDownloadChain
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest
import com.didi.drn.download.pkg.trace.BundleTrace
import com.didi.drn.download.pkg.trace.BundleTraceEvent
import com.didi.drn.download.pkg.utils.DRNBundleType
import com.didi.drn.download.pkg.utils.LogUtils
import com.didi.drn.download.pkg.utils.SubPackagePathUtil
import com.didi.drn.download.pkg.utils.deleteFile
import com.didi.drn.download.pkg.utils.trackBMPerformance
import com.didi.drn.download.pkg.utils.verifyFileMd5
import java.io.File

/**
 * 校验分页模块md5
 */
internal class CheckSubPackageModuleMD5Chain : AbsDownloadChain() {

    override suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult {
        val bundleName: String = chainRequest.downloadModel.bundleName
        val bundleVersion: String = chainRequest.downloadModel.bundleVersion
        val buildVersion = chainRequest.downloadModel.buildVersion
        val subPackage = chainRequest.downloadModel.subPackage
        val subPackageName: String = chainRequest.downloadModel.subPackageName
        val bundleAllName = chainRequest.downloadModel.bundleAllName
        val traceContext = chainRequest.traceContext
        BundleTrace.emit(
            traceContext,
            BundleTraceEvent(
                markerBaseName = "DRN_BUNDLE_MODULE_VERIFY",
                action = "START",
                payload = mapOf("verify_type" to "module_md5")
            )
        )
        // A reused sub-package is located by its packageHash, and any other by bundleVersion. The
        // same root is used both for the file being hashed and for every cleanup below, so all of
        // them act on one directory.
        val subPackageRootPath = if (subPackage?.subPackageReuse == true) {
            SubPackagePathUtil.getReusePath(
                chainRequest.tempFilePath,
                bundleName,
                subPackageName,
                subPackage.packageHash
            )
        } else {
            SubPackagePathUtil.getDownloadPath(
                chainRequest.tempFilePath,
                bundleName,
                bundleVersion,
                subPackageName
            )
        }
        val reuse = subPackage?.subPackageReuse == true
        LogUtils.d(
            "CheckSubPackageModuleMD5Chain",
            "reuse=$reuse, packageHash=${subPackage?.packageHash}, subPackageRootPath=$subPackageRootPath"
        )
        // Starts as true so that a null sub-package or an empty md5 skips hashing and still goes
        // on down the chain. errorMsg then stays empty.
        var isSuccess = true
        var errorMsg = ""
        //校验分页md5
        val md5 = subPackage?.md5
        // Checking subPackage against null here also lets subPackage.path and packageHash be read
        // below without null checks.
        if (subPackage != null && !md5.isNullOrEmpty()) {
            val startTime = SystemClock.uptimeMillis()
            val path = subPackageRootPath + "/" + subPackage.path
            // The first value tells whether the hash matched. The second is only used in the
            // failure message.
            val md5Result: Pair<Boolean, String> = verifyFileMd5(path, md5)
            isSuccess = md5Result.first
            errorMsg = md5Result.second
            // uptimeMillis is monotonic, so the difference is elapsed milliseconds: a start of
            // 1000 and an end of 1250 give a cost of 250.
            val cost = SystemClock.uptimeMillis() - startTime
            LogUtils.d(
                "CheckSubPackageModuleMD5Chain",
                "isSuccess = ${isSuccess}, $bundleAllName, path = ${subPackage.path} 耗时${cost} ms"
            )

            //上传bm
            trackBMPerformance {
                drn_event = "engine_page_md5"
                drn_bundle_name = bundleName
                drn_bundle_version = bundleVersion
                drn_build_version = buildVersion
                drn_bundle_type = DRNBundleType.SUBPAGE.value
                drn_subpackage_name = subPackageName
                drn_result = isSuccess
                // Duration is only attached to successful checks, so a failed check reports its
                // result with no timing.
                if (isSuccess) {
                    drn_duration = cost
                }
            }
        }
        if (!isSuccess) {
            LogUtils.w("校验分页module失败，" + bundleAllName)
            // The directory is removed before the failure is returned, so the caller gets a result
            // with nothing left on disk for this sub-package.
            deleteTempFolder(subPackageRootPath)
            BundleTrace.emit(
                traceContext,
                BundleTraceEvent(
                    markerBaseName = "DRN_BUNDLE_MODULE_VERIFY",
                    action = "FAIL",
                    diagnosticCode = "BUNDLE_DOWNLOAD_" + BundleDownloadState.ModuleMD5CheckFailed.code,
                    payload = mapOf("verify_type" to "module_md5")
                )
            )
            return getChainResult {
                code = BundleDownloadState.ModuleMD5CheckFailed.code
                errorTitle = BundleDownloadState.ModuleMD5CheckFailed.errorTitle
                message = "校验分页module失败, $bundleAllName, errorMsg = $errorMsg"
            }
        } else {
            LogUtils.i("校验分页module成功， $bundleAllName")
            BundleTrace.emit(
                traceContext,
                BundleTraceEvent(
                    markerBaseName = "DRN_BUNDLE_MODULE_VERIFY",
                    action = "END",
                    payload = mapOf("verify_type" to "module_md5")
                )
            )
            // Even after a successful check, a missing next step is reported as
            // NewQueueExecuteFailed and the files just checked are deleted.
            val next = nextChain()
            if (next == null) {
                LogUtils.w("subpackage module verify success but nextChain is null, $bundleAllName")
                deleteTempFolder(subPackageRootPath)
                return getChainResult {
                    code = BundleDownloadState.NewQueueExecuteFailed.code
                    errorTitle = BundleDownloadState.NewQueueExecuteFailed.errorTitle
                    message = "subpackage module verify success but nextChain is null, $bundleAllName"
                }
            }
            // The next step's result is returned as it is. Catching Throwable also covers
            // coroutine cancellation, and rethrowing keeps the original exception for the caller
            // after cleanup.
            try {
                return next.handle(chainRequest)
            } catch (e: Throwable) {
                deleteTempFolder(subPackageRootPath)
                throw e
            }
        }
    }

    /**
     * Deletes the whole directory at the given path through the File.deleteFile extension, not
     * only the single module file.
     */
    fun deleteTempFolder(bundlePath: String) {
        LogUtils.i("delete temp folder, $bundlePath")
        File(bundlePath).deleteFile()
    }
}
