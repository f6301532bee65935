package com.didi.drn.download.pkg.base

import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest

/** A built download chain: runs its steps in order and gives the result of the last one that ran. */
interface IBundleDownloadChain {
    suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult
}
