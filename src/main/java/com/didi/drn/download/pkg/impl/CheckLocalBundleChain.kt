/*
 * A download chain step that stops the download when the exact build is already installed. If
 * paramProvider lacks that build, it deletes any installed copy with the same name and version and
 * returns the next step's result. When the build is present, or no next step exists, it deletes
 * this bundle's temp directory and returns LocalHasBundle.
 */
package com.didi.drn.download.pkg.impl

import com.didi.drn.download.pkg.BundleDownloadManager
import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.base.AbsDownloadChain
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest
import com.didi.drn.download.pkg.utils.LogUtils
import com.didi.drn.download.pkg.utils.deleteDir

/**
 * 本地有相关的bundle，就不再走下载流程，否则走下载流程。
 */
class CheckLocalBundleChain : AbsDownloadChain() {

    private val tag = "CheckLocalBundleChain"

    override suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult? {
        val bundleName = chainRequest.downloadModel.bundleName
        val bundleVersion = chainRequest.downloadModel.bundleVersion
        val buildVersion = chainRequest.downloadModel.buildVersion
        // The build version is appended after "@" and is used only in log lines and the result
        // message.
        val bundleAllName = chainRequest.downloadModel.bundleAllName + "@" + buildVersion
        // 本地没有该包，才往后走
        if (!BundleDownloadManager.paramProvider.hasBundleBuild(bundleName, bundleVersion, buildVersion)) {
            LogUtils.d(tag, "本地没有该build的bundle, $bundleAllName")
            // 如果本地同版本，则将其删除，再执行下载逻辑
            if (BundleDownloadManager.paramProvider.hasBundle(bundleName, bundleVersion)) {
                LogUtils.d(tag, "本地有该version的bundle, $bundleAllName, 先删除bundle，再继续后续流程")
                BundleDownloadManager.paramProvider.deleteBundle(bundleName, bundleVersion)
            }
            // With no next step, control falls through to the cleanup and LocalHasBundle result
            // below.
            nextChain()?.let { return it.handle(chainRequest) }
        }
        LogUtils.i(tag, "本地有该bundle, $bundleAllName, 不需要继续后续流程")
        // 临时文件夹里的也移除
        val bundleDir = chainRequest.tempFilePath + "/" + bundleName + "/" + bundleVersion
        bundleDir.deleteDir()
        // 有下载好的bundle，就不必走后续流程
        return getChainResult {
            val state = BundleDownloadState.LocalHasBundle
            code = state.code
            errorTitle = state.title
            message = "本地已经有该bundle了, $bundleAllName"
        }
    }
}
