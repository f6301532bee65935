/*
 * Joins download steps into a chain in the order addChain is called and exposes the first step as
 * an IBundleDownloadChain.
 */
package com.didi.drn.download.pkg.base

import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest

/** Links the steps in the order they are added. */
class DownloadChainBuilder {
    private val chains = mutableListOf<AbsDownloadChain>()

    /**
     * Linking happens here, so steps must be added in run order: each step reaches the one after
     * it only through its own next field.
     */
    fun addChain(chain: AbsDownloadChain) = apply {
        chains.lastOrNull()?.next = chain
        chains.add(chain)
    }

    fun build(): IBundleDownloadChain = object : IBundleDownloadChain {
        override suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult =
            chains.firstOrNull()?.handle(chainRequest) ?: BundleDownloadResult().apply {
                code = BundleDownloadState.NewQueueExecuteFailed.code
                errorTitle = BundleDownloadState.NewQueueExecuteFailed.errorTitle
                message = "empty download chain"
            }
    }
}
