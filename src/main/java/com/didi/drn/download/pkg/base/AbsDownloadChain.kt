package com.didi.drn.download.pkg.base

import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest

/** One step of a download chain; it calls the next step itself when its own work succeeded. */
abstract class AbsDownloadChain {
    internal var next: AbsDownloadChain? = null

    abstract suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult?

    /** The rest of the chain from the next step on; a step that gives no result counts as failed. */
    fun nextChain(): IBundleDownloadChain? = next?.let { step ->
        object : IBundleDownloadChain {
            override suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult =
                step.handle(chainRequest) ?: BundleDownloadResult().apply {
                    code = BundleDownloadState.NewQueueExecuteFailed.code
                    errorTitle = BundleDownloadState.NewQueueExecuteFailed.errorTitle
                    message = "${step.javaClass.simpleName} gave no result"
                }
        }
    }

    fun getChainResult(block: BundleDownloadResult.() -> Unit): BundleDownloadResult = BundleDownloadResult().apply(block)
}
