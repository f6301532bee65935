/*
 * Describes one traced step: markerBaseName and action name it, and payload holds extra key-value
 * details.
 */
package com.didi.drn.download.pkg.trace

import androidx.annotation.Keep

@Keep
data class BundleTraceEvent(
    val markerBaseName: String,
    val action: String,
    val diagnosticCode: String = "",
    val payload: Map<String, Any?> = emptyMap(),
)
