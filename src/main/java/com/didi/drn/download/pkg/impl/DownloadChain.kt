/*
 * Downloads one bundle archive into a "temp" folder under the bundle root path, as one step of a
 * request chain, and on success passes the same ChainRequest to the next step. Strategy 2 makes a
 * single resumable FileDownloader call. Any other strategy tries the original URL and then each
 * backup-host variant, in order, until one succeeds. A failure may be handed to
 * DownloadStagingManager, otherwise it ends in a DownloadFailed result. Before handing off, the
 * step writes rootPath, tempFilePath, zipFileName and suffixName into the ChainRequest, and
 * deleteTempFile builds its path from those fields.
 */
package com.didi.drn.download.pkg.impl

import com.didi.drn.download.pkg.BundleDownloadManager
import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.base.AbsDownloadChain
import com.didi.drn.download.pkg.download.DownloadFailedException
import com.didi.drn.download.pkg.download.FileDownloader
import com.didi.drn.download.pkg.download.trigger.AppState
import com.didi.drn.download.pkg.download.trigger.DownloadStagingManager
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest
import com.didi.drn.download.pkg.model.DownloadModel
import com.didi.drn.download.pkg.model.OperationResult
import com.didi.drn.download.pkg.trace.BundleTrace
import com.didi.drn.download.pkg.trace.BundleTraceEvent
import com.didi.drn.download.pkg.utils.DRNBundleType
import com.didi.drn.download.pkg.utils.LogUtils
import com.didi.drn.download.pkg.utils.deleteFile
import com.didi.drn.download.pkg.utils.executeWithRetry
import com.didi.drn.download.pkg.utils.getDownloadStrategy
import com.didi.drn.download.pkg.utils.getFileSuffix
import com.didi.drn.download.pkg.utils.getHost2
import com.didi.drn.download.pkg.utils.isNewDownloadTaskQueueEnabled
import com.didi.drn.download.pkg.utils.nextRequestId
import com.didi.drn.download.pkg.utils.replaceHost
import com.didi.drn.download.pkg.utils.trackBMPerformance
import com.didiglobal.rabbit.util.DrnStrategy
import com.didiglobal.teemo.Type
import com.didiglobal.teemo.WeakNet
import java.io.File

/**
 * 下载文件
 */
class DownloadChain : AbsDownloadChain() {

    private val logTag = "DownloadChain"

    /**
     * There are four outcomes: MissParams, TransferToStaging, DownloadFailed, or whatever the next
     * step returns. A null context skips all download work and ends in DownloadFailed with an
     * empty error message. A successful download with no next step also reaches the DownloadFailed
     * result at the end.
     */
    override suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult {
        val downloadModel = chainRequest.downloadModel
        val bundleName = downloadModel.bundleName
        val bundlePkgVersion = downloadModel.bundleVersion
        val bundleIncrementVersion = downloadModel.buildVersion
        val url = downloadModel.downloadUrl
        val subPackName = downloadModel.subPackageName
        val isSubPackage = downloadModel.isSubPackage

        BundleTrace.emit(chainRequest.traceContext, BundleTraceEvent("DRN_BUNDLE_DOWNLOAD", "START"))

        // This check runs before any folder or file work, so nothing is created and no temp file
        // is deleted on this return.
        if (bundleName.isEmpty() || url.isEmpty()) {
            BundleTrace.emit(chainRequest.traceContext, BundleTraceEvent("DRN_BUNDLE_DOWNLOAD", "FAIL", "BUNDLE_DOWNLOAD_${BundleDownloadState.MissParams.code}"))
            return getChainResult {
                this.code = BundleDownloadState.MissParams.code
                this.errorTitle = BundleDownloadState.MissParams.errorTitle
                this.message = "bundleName，downloadUrl等参数缺失"
            }
        }
        val packageFullName = downloadModel.bundleAllName

        LogUtils.logDebug(logTag, "当前网络环境: ${WeakNet.getInstance().getNetType()}")

        // The message stays empty unless a download attempt reports an error, and it is later
        // formatted into the DownloadFailed errorTitle.
        var downloadErrorMsg = ""

        val context = chainRequest.context
        if (context != null) {
            // These start as true and 0 and are overwritten by every download attempt, so after
            // the V1 loop they hold only the last attempt's values.
            var success = true
            var duration = 0L

            // 标记是否使用了CDN
            var useBackupCDN = false

            // 创建下载的临时目录temp
            val tempFolderPath = BundleDownloadManager.getRootPath(context) + "/temp"
            val tempFile = File(tempFolderPath)
            // The result of mkdirs is not checked, and a failure to create the folder surfaces
            // only as a failed download.
            if (!tempFile.exists()) {
                tempFile.mkdirs()
            }
            // 从下载URL中获取压缩文件后缀名
            val suffixName = getFileSuffix(url)
            // zip文件名称
            val zipFileName = "${packageFullName}_${nextRequestId()}.${suffixName}"
            LogUtils.logInfo("zipFileName = ${zipFileName}")

            // 记录下载开始时间并上报开始埋点
            var startDownloadTS = System.currentTimeMillis()
            // This start event carries the same bundle fields as the final event after the
            // download, so the two can be paired.
            trackBMPerformance {
                drn_event = "engine_bundle_download_start"
                drn_bundle_name = bundleName
                drn_bundle_version = bundlePkgVersion
                drn_build_version = bundleIncrementVersion
                drn_bundle_type = if (isSubPackage) DRNBundleType.SUBPAGE.value else DRNBundleType.MAIN.value
                if (isSubPackage) {
                    drn_subpackage_name = subPackName
                }
                drn_extra = mapOf(
                        "netState" to WeakNet.getInstance().getNetType().name,
                        "downloadStrategy" to getDownloadStrategy(),
                        "pullSource" to chainRequest.downloadModel.downloadSource,
                        "useDownloadQueue" to if (isNewDownloadTaskQueueEnabled()) 1 else 0,
                        "okVersion" to DrnStrategy.getOkVersion()
                )
            }

            val downloadSource = downloadModel.downloadSource

            // V2 策略：使用独立的断点续传下载，不走 BackupUrlStore 降级逻辑
            if (getDownloadStrategy() == 2) {
                LogUtils.logDebug(logTag, "[V2] 开始断点续传下载, bundleAllName: $packageFullName, url: $url")
                try {
                    // This path runs a single call with no backup hosts. The returned result
                    // supplies success, duration and errorMsg.
                    val result = FileDownloader.downloadFile(
                        url, tempFolderPath, zipFileName, downloadSource
                    )
                    success = result.isSuccess
                    duration = result.duration
                    if (!success) {
                        downloadErrorMsg = result.errorMsg
                    }
                    LogUtils.logDebug(logTag, "[V2] 下载结果, bundleAllName: $packageFullName, success: $success, duration: ${duration}ms")
                } catch (e: DownloadFailedException) {
                    success = false
                    downloadErrorMsg = e.message ?: "FileDownloader exception"
                    duration = e.getDuration()
                    LogUtils.logError(logTag, "[V2] 下载异常, bundleAllName: $packageFullName, error: $downloadErrorMsg, duration: ${duration}ms")
                } catch (e: Exception) {
                    success = false
                    downloadErrorMsg = e.message ?: "FileDownloader exception"
                    duration = 0
                    LogUtils.logError(logTag, "[V2] 下载异常(非预期), bundleAllName: $packageFullName, error: $downloadErrorMsg")
                }
            } else {
                // V1 策略：CDN 降级重试
                val downloadList = BundleDownloadManager.getBackupUrlStore().getBackupUrls(url.getHost2())?.map {
                    // Each host returned by the backup store for the URL's host is swapped into
                    // the URL. For example, two backup hosts give [url, url@hostA, url@hostB] once
                    // the original is inserted at index 0.
                    url.replaceHost(it)
                }.orEmpty().toMutableList()
                downloadList.add(0, url)
                LogUtils.logDebug(logTag, "$packageFullName, downloadList = $downloadList")
                for (downloadUrl in downloadList) {
                    // A Success whose data reports isSuccess false counts as a failure but leaves
                    // downloadErrorMsg unchanged. Only a Failure records the exception's message
                    // and, for DownloadFailedException, its duration.
                    val result = executeWithRetry(1, 1500L) {
                        FileDownloader.downloadFile(downloadUrl, tempFolderPath, zipFileName, downloadSource)
                    }
                    when (result) {
                        is OperationResult.Success -> {
                            success = result.data.isSuccess
                            duration = result.data.duration
                        }

                        is OperationResult.Failure -> {
                            success = false
                            downloadErrorMsg = result.error?.message.orEmpty()
                            duration = if (result.error is DownloadFailedException) (result.error as DownloadFailedException).getDuration() else 0L
                        }
                        else -> {}
                    }
                    // 如果当前索引大于0,那么就说明使用了 CDN 降级的链接下载的
                    if (downloadList.indexOf(downloadUrl) > 0) {
                        useBackupCDN = true
                    }
                    if (success) {
                        LogUtils.logInfo("下载成功,break")
                        break
                    }
                }
            }

            // This return skips the final metric, the ChainRequest path fields and deleteTempFile,
            // and the trace closes with CANCEL rather than FAIL.
            if (!success && canTransferToStaging(downloadModel)) {
                LogUtils.logDebug(logTag, "app在后台或者弱网，将DownloadModel中转到暂存器")
                DownloadStagingManager.stage(downloadModel)
                // staging 不算业务最终失败：不发 DRN_BUNDLE_DOWNLOAD:FAIL，走 CANCEL 收口
                BundleTrace.emit(chainRequest.traceContext, BundleTraceEvent("DRN_BUNDLE_DOWNLOAD", "CANCEL", "BUNDLE_DOWNLOAD_TRANSFER_TO_STAGING", mapOf("cancel_reason" to "background_or_weak_net", "transfer_to_staging" to true)))
                return getChainResult {
                    this.code = BundleDownloadState.TransferToStaging.code
                    this.errorTitle = BundleDownloadState.TransferToStaging.errorTitle
                    this.message = "app在后台或者弱网，将DownloadModel中转到暂存器"
                }
            }

            LogUtils.logDebug(logTag, "开始上报埋点")

            // The total cost spans every URL and retry since the start timestamp, while duration
            // is reported only by the last attempt.
            val downloadTotalCost = System.currentTimeMillis() - startDownloadTS
            trackBMPerformance {
                drn_event = "engine_bundle_download"
                drn_bundle_name = bundleName
                drn_bundle_version = bundlePkgVersion
                drn_build_version = bundleIncrementVersion
                drn_bundle_type = if (isSubPackage) DRNBundleType.SUBPAGE.value else DRNBundleType.MAIN.value
                if (isSubPackage) {
                    drn_subpackage_name = subPackName
                }
                drn_result = success
                drn_duration = duration
                drn_total_duration = downloadTotalCost
                if (!success) {
                    drn_err_msg = downloadErrorMsg
                }
                drn_extra = mapOf(
                        "netState" to WeakNet.getInstance().getNetType().name,
                        "downloadStrategy" to getDownloadStrategy(),
                        "pullSource" to chainRequest.downloadModel.downloadSource,
                        "useBackupCDN" to if (useBackupCDN) 1 else 0,
                        "useDownloadQueue" to if (isNewDownloadTaskQueueEnabled()) 1 else 0,
                        "okVersion" to DrnStrategy.getOkVersion()
                )
            }
            // Later chain steps read these fields to find the archive, and deleteTempFile uses
            // tempFilePath and zipFileName.
            chainRequest.rootPath = BundleDownloadManager.getRootPath(context)
            chainRequest.tempFilePath = tempFolderPath
            chainRequest.zipFileName = zipFileName
            chainRequest.suffixName = suffixName

            if (success) {
                LogUtils.logInfo("下载成功,耗时" + duration + " ms url = " + url)
                // File.length returns 0 for a missing file, and -1 is used only if the call
                // throws.
                val bundleSize = try { java.io.File("$tempFolderPath/$zipFileName").length() } catch (t: Throwable) { -1L }
                BundleTrace.emit(chainRequest.traceContext, BundleTraceEvent("DRN_BUNDLE_DOWNLOAD", "END", payload = mapOf("download_bundle_size" to bundleSize)))
                // The temp archive is deleted only after the next step's handle finishes, so that
                // step can still read it, and its result is returned unchanged.
                nextChain()?.let {
                    return it.handle(chainRequest).apply {
                        deleteTempFile(chainRequest)
                    }
                }
            }
        }
        // Every path that does not return above reaches this point: a null context, a failed
        // download that is not staged, or a success with no next step.
        deleteTempFile(chainRequest)
        LogUtils.logFailure("下载失败, $packageFullName" + ", msg = $downloadErrorMsg, url = $url")
        BundleTrace.emit(chainRequest.traceContext, BundleTraceEvent("DRN_BUNDLE_DOWNLOAD", "FAIL", "BUNDLE_DOWNLOAD_${BundleDownloadState.DownloadFailed.code}"))
        return getChainResult {
            this.code = BundleDownloadState.DownloadFailed.code
            // The DownloadFailed errorTitle is a format string, and the collected error message
            // fills its placeholder.
            this.errorTitle = String.format(BundleDownloadState.DownloadFailed.errorTitle, downloadErrorMsg)
            this.message = "downloadURL=${url}"
        }
    }

    // app在后台或弱网，且来源允许暂存时，转入暂存器
    fun canTransferToStaging(downloadModel: DownloadModel): Boolean {
        // Staging needs two things: the app is in the background or the network type is anything
        // other than NORMAL, and the model's source allows staging. For example, a foreground app
        // on a weak network whose source allows staging returns true.
        return (!AppState.isInForeground() || WeakNet.getInstance().getNetType() != Type.NORMAL) && downloadModel.canStagingBySource()
    }

    /**
     * The path comes from the ChainRequest fields, which handle sets only when the context is
     * non-null and no earlier return was taken.
     */
    fun deleteTempFile(chainRequest: ChainRequest) {
        deleteFile("${chainRequest.tempFilePath}/${chainRequest.zipFileName}")
    }

}
