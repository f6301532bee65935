/*
 * Ends the download chain by recording the bundle name and version as finished in the manager's
 * download recorder. It returns a result that carries only a completion message and calls no next
 * chain.
 */
package com.didi.drn.download.pkg.impl

import com.didi.drn.download.pkg.BundleDownloadManager
import com.didi.drn.download.pkg.base.AbsDownloadChain
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest
import com.didi.drn.download.pkg.utils.LogUtils

class FinalChain : AbsDownloadChain() {

    override suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult? {
        val downloadModel = chainRequest.downloadModel
        val bundleAllName = downloadModel.bundleAllName
        val bundleName = downloadModel.bundleName
        val bundleVersion = downloadModel.bundleVersion

        // The sub-package name is not passed here, so the record is made per bundle name and
        // version.
        BundleDownloadManager.getDownloadRecorder().recordFinished(bundleName, bundleVersion)
        LogUtils.info("FinalChain, $bundleAllName")
        return getChainResult {
            message = "download finished, $bundleAllName"
        }
    }
}
