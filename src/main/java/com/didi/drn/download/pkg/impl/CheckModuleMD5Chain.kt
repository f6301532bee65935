/*
 * Checks each module file of a downloaded bundle against the MD5 listed in its meta.json before
 * handing the request to the next chain. handle reads meta.json from the bundle's temporary
 * version directory, takes buildVersion from it when the model has none, and checks modules in
 * list order, stopping at the first mismatch. Each checked module is logged and reported through
 * trackBMPerformance, and start, fail and end events go through BundleTrace. A missing meta, a
 * mismatch, no next chain or an exception from the next chain deletes the temporary version
 * directory; the first three return an error result, the last is rethrown.
 */
package com.didi.drn.download.pkg.impl

import android.os.SystemClock
import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.base.AbsDownloadChain
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest
import com.didi.drn.download.pkg.model.MetaModel
import com.didi.drn.download.pkg.trace.BundleTrace
import com.didi.drn.download.pkg.trace.BundleTraceEvent
import com.didi.drn.download.pkg.utils.DRNBundleType
import com.didi.drn.download.pkg.utils.LogUtils
import com.didi.drn.download.pkg.utils.checkFileMd5
import com.didi.drn.download.pkg.utils.deleteFile
import com.didi.drn.download.pkg.utils.trackBMPerformance
import com.google.gson.Gson
import java.io.File

class CheckModuleMD5Chain : AbsDownloadChain() {

    override suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult {

        chainRequest.downloadModel.run {
            val bundleName = bundleName
            val bundleVersion = bundleVersion
            val buildVersion = buildVersion
            val bundleAllName = bundleAllName

            val traceContext = chainRequest.traceContext
            BundleTrace.emit(
                traceContext,
                BundleTraceEvent(
                    markerBaseName = "DRN_BUNDLE_MODULE_VERIFY",
                    action = "START",
                    payload = mapOf("verify_type" to "module_md5")
                )
            )

            val tempFilePath = chainRequest.tempFilePath
            // For example tempFilePath "/t", bundleName "home" and bundleVersion "1.2" give
            // "/t/home/1.2", the directory that holds meta.json and the module paths and that is
            // deleted on every failure.
            val tempBundlePath = tempFilePath + "/" + bundleName + "/" + bundleVersion

            val tempBundleMetaPath = "$tempBundlePath/meta.json"
            val metaModel = readMetaModel(tempBundleMetaPath)
            if (buildVersion <= 0) {
                // Only the model is updated; the tracked build version stays the original one
                this.buildVersion = metaModel?.buildMeta?.buildVersion ?: 0L
            }

            // A null model fails verification, and the loop then runs over an empty list, so
            // errorMsg keeps the missing-meta text.
            var isModuleVerifySuccess = metaModel != null
            var errorMsg = if (metaModel == null) "meta.json missing or invalid, path = $tempBundleMetaPath" else ""
            // A meta whose moduleMap is empty or null passes with nothing checked.
            for (moduleInfo in metaModel?.moduleMap ?: emptyList()) {

                // 校验完整性
                val path = "$tempBundlePath/${moduleInfo.path}"
                // 检查md5的值
                val md5 = moduleInfo.md5
                // Modules with an empty md5 are skipped and never count as failures, and they are
                // neither timed nor reported.
                if (md5.isNotEmpty()) {
                    val now = SystemClock.uptimeMillis()
                    // checkFileMd5 returns a success flag and an error message, which is used only
                    // when the check fails.
                    val (isSuccess, errorMsgTemp) = path.checkFileMd5(md5)
                    val duration = SystemClock.uptimeMillis() - now
                    LogUtils.i("CheckModuleMD5, isSuccess = $isSuccess, $bundleAllName, 耗时${duration} ms, path = ${moduleInfo.path}")

                    // region 上报系统监控，校验bundle MD5
                    trackBMPerformance {
                        drn_event = "engine_page_md5"
                        drn_bundle_name = bundleName
                        drn_bundle_version = bundleVersion
                        drn_build_version = buildVersion
                        drn_bundle_type = DRNBundleType.MAIN.type
                        drn_result = isSuccess
                        // Duration is reported only for successful checks, so failed checks carry
                        // no timing.
                        if (isSuccess) {
                            drn_duration = duration
                        }
                    }
                    // endregion

                    if (!isSuccess) {
                        isModuleVerifySuccess = false
                        errorMsg = errorMsgTemp
                        // The first failing module ends the loop, so errorMsg describes that
                        // module and later modules are not checked.
                        break
                    }
                }
            }

            if (!isModuleVerifySuccess) {
                LogUtils.e("校验module失败，$bundleAllName")
                // The whole temporary version directory is removed, not just the bad module, so no
                // partly verified bundle is left behind.
                tempBundlePath.deleteFile()

                BundleTrace.emit(
                    traceContext,
                    BundleTraceEvent(
                        markerBaseName = "DRN_BUNDLE_MODULE_VERIFY",
                        action = "FAIL",
                        diagnosticCode = "BUNDLE_DOWNLOAD_${BundleDownloadState.ModuleMD5CheckFailed.code}",
                        payload = mapOf("verify_type" to "module_md5")
                    )
                )

                return getChainResult {
                    code = BundleDownloadState.ModuleMD5CheckFailed.code
                    errorTitle = BundleDownloadState.ModuleMD5CheckFailed.errorTitle
                    message = "校验module失败, $bundleAllName, errorMsg = $errorMsg"
                }
            } else {
                LogUtils.i("校验module成功， $bundleAllName")

                BundleTrace.emit(
                    traceContext,
                    BundleTraceEvent(
                        markerBaseName = "DRN_BUNDLE_MODULE_VERIFY",
                        action = "END",
                        payload = mapOf("verify_type" to "module_md5")
                    )
                )

                val nextChain = nextChain()
                // Without a following chain the verified files cannot be used, so they are deleted
                // and a NewQueueExecuteFailed result is returned instead of a success.
                if (nextChain == null) {
                    LogUtils.e("module verify success but nextChain is null, $bundleAllName")
                    tempBundlePath.deleteFile()
                    return getChainResult {
                        code = BundleDownloadState.NewQueueExecuteFailed.code
                        errorTitle = BundleDownloadState.NewQueueExecuteFailed.errorTitle
                        message = "module verify success but nextChain is null, $bundleAllName"
                    }
                } else {
                    return try {
                        nextChain.handle(chainRequest)
                    } catch (e: Throwable) {
                        tempBundlePath.deleteFile()
                        throw e
                    }
                }
            }
        }
    }

    /**
     * 读取MetaModel
     */
    fun readMetaModel(filePath: String): MetaModel? {
        val file = File(filePath)
        var model: MetaModel? = null
        if (file.exists() && file.isFile) {
            try {
                val json = file.readText()
                model = Gson().fromJson(json, MetaModel::class.java)
            } catch (e: Exception) {
                e.printStackTrace()
                LogUtils.e("convertMetaJsonToBean, filePath, e = ${e.message}")
            }
        }
        return model
    }

}
