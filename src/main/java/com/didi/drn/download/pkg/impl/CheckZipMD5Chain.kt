/*
 * Checks the MD5 of a downloaded bundle zip as one step of a download chain, then hands the same
 * request to the next step. Main bundles are always checked, while sub-packages are checked only
 * when their download model asks for it. A passed or skipped check forwards to the next chain and
 * returns its result, and a mismatch ends the chain with a ZipMD5CheckFailed result. Each run
 * emits trace events (START then END or FAIL, or just SKIP) and a timed analytics event for
 * checked zips.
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
import com.didi.drn.download.pkg.utils.trackOmega
import com.didi.drn.download.pkg.utils.verifyFileMd5

/**
 * 校验zip包完整性
 */
internal class CheckZipMD5Chain : AbsDownloadChain() {

    /**
     * Returns either the downstream step's result or a failure result built here, so callers get a
     * non-null value on every path shown.
     */
    override suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult? {
        val bundleName = chainRequest.downloadModel.bundleName
        val bundleVersion = chainRequest.downloadModel.bundleVersion
        val buildVersion = chainRequest.downloadModel.buildVersion
        val bundleAllName = chainRequest.downloadModel.bundleAllName
        val isSubBundle = chainRequest.downloadModel.isSubPackage
        val srcSubPackageName = chainRequest.downloadModel.subPackageName
        // Only consulted for sub-packages, because the condition below short-circuits for main
        // bundles.
        val needCheckSubPackage = chainRequest.downloadModel.needSubPackageVerifyZipMd5()
        val traceContext = chainRequest.traceContext

        // 主bundle(或指定需要校验的分包)才校验zip的MD5
        if (!isSubBundle || needCheckSubPackage) {
            BundleTrace.emit(
                traceContext,
                BundleTraceEvent(
                    markerBaseName = "DRN_BUNDLE_VERIFY",
                    action = "START",
                    payload = mapOf("verify_type" to "zip_md5")
                )
            )
            // Uptime is monotonic, so the measured duration is unaffected by wall-clock changes
            // during the hash.
            val checkStartTime = SystemClock.uptimeMillis()
            // Plain string join with a slash, for example temp dir "/data/tmp" and name "a.zip"
            // give "/data/tmp/a.zip"; the zip is still in the temp directory at this step.
            val zipFilePath =
                chainRequest.tempFilePath + "/" + chainRequest.zipFileName //zip完整路径：temp目录下
            val checkResult = verifyFileMd5(
                filePath = zipFilePath,
                md5 = chainRequest.downloadModel.md5
            )
            val checkCostTime = SystemClock.uptimeMillis() - checkStartTime
            // verifyFileMd5 returns a pair: the first value is the pass flag and the second is a
            // message that is only used in the failure text.
            val isCheckSuccess = checkResult.first
            val md5Msg = checkResult.second
            LogUtils.info("CheckZipMD5结果，isSuccess = $isCheckSuccess, bundleAllName = $bundleAllName, 耗时$checkCostTime ms")
            trackOmega {
                this.drn_event = "engine_bundle_md5"
                this.drn_bundle_name = bundleName
                this.drn_bundle_version = bundleVersion
                this.drn_build_version = buildVersion
                // The analytics type follows isSubPackage, and the sub-package name is added only
                // for sub-packages.
                this.drn_bundle_type =
                    if (isSubBundle) DRNBundleType.SUBPAGE.typeName else DRNBundleType.MAIN.typeName
                if (isSubBundle) {
                    this.drn_subpackage_name = srcSubPackageName
                }
                this.drn_result = isCheckSuccess
                // Duration is reported only for successful checks, so failed checks carry a result
                // but no timing.
                if (isCheckSuccess) {
                    this.drn_duration = checkCostTime
                }
            }
            if (isCheckSuccess) {
                BundleTrace.emit(
                    traceContext,
                    BundleTraceEvent(
                        markerBaseName = "DRN_BUNDLE_VERIFY",
                        action = "END",
                        payload = mapOf("verify_type" to "zip_md5")
                    )
                )
                // A passed check alone does not finish the download, so a missing next step is
                // reported as NewQueueExecuteFailed instead of success.
                val result = nextChain()?.handle(chainRequest) ?: getChainResult {
                    this.code = BundleDownloadState.NewQueueExecuteFailed.code
                    this.errorTitle = BundleDownloadState.NewQueueExecuteFailed.title
                    this.message = "verify zip md5 success but nextChain is null, $bundleAllName"
                }
                return result
            } else {
                BundleTrace.emit(
                    traceContext,
                    BundleTraceEvent(
                        markerBaseName = "DRN_BUNDLE_VERIFY",
                        action = "FAIL",
                        diagnosticCode = "BUNDLE_DOWNLOAD_${BundleDownloadState.ZipMD5CheckFailed.code}",
                        payload = mapOf("verify_type" to "zip_md5")
                    )
                )
                // Returning here stops the chain, so no later step runs on a zip whose hash did
                // not match.
                return getChainResult {
                    this.code = BundleDownloadState.ZipMD5CheckFailed.code
                    this.errorTitle = BundleDownloadState.ZipMD5CheckFailed.title
                    message = "zip包MD5验证失败, $bundleAllName, $md5Msg"
                }
            }
        } else {
            // Reached only for a sub-package whose model does not request zip verification.
            LogUtils.info("CheckZipMD5Chain 不需要校验分包zip的md5")
            BundleTrace.emit(
                traceContext,
                BundleTraceEvent(
                    markerBaseName = "DRN_BUNDLE_VERIFY",
                    action = "SKIP",
                    payload = mapOf("verify_type" to "zip_md5")
                )
            )
            // Same fallback as the success path, with a message that marks this as the skipped
            // case.
            val result = nextChain()?.handle(chainRequest) ?: getChainResult {
                this.code = BundleDownloadState.NewQueueExecuteFailed.code
                this.errorTitle = BundleDownloadState.NewQueueExecuteFailed.title
                this.message = "skip subpackage zip md5 but nextChain is null, $bundleAllName"
            }
            return result
        }
    }

}
