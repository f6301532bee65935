/*
 * Reads the network type and security info, turning any Throwable into UNKNOWN, so neither lookup
 * throws.
 */
package com.didi.drn.download.pkg.trace

import com.didi.drn.download.pkg.BundleDownloadManager
import com.didichuxing.security.safecollector.WsgSecInfo
import com.didiglobal.teemo.WeakNet

object TraceNetworkSnapshot {
    const val UNKNOWN = "unknown"

    fun getNetworkType(): String = try {
        WeakNet.g.o().b().name
    } catch (_: Throwable) {
        UNKNOWN
    }

    fun getSecurityInfo(): String = try {
        // A null result also becomes UNKNOWN.
        WsgSecInfo.h0(BundleDownloadManager.getContext()) ?: UNKNOWN
    } catch (_: Throwable) {
        UNKNOWN
    }
}
