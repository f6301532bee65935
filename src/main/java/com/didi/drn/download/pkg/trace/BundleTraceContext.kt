/*
 * Immutable identity and state of one bundle fetch attempt, paired with a BundleTraceEvent in
 * IBundleTraceReporter.report.
 */
package com.didi.drn.download.pkg.trace

import androidx.annotation.Keep

@Keep
data class BundleTraceContext(
    val traceId: String = "",
    val attemptId: Long = 0,
    val bundleName: String = "",
    val bundleVersion: String = "",
    val buildVersion: Long = 0,
    val source: String = "",
    val isLocal: Int = -1,
    val subPackageName: String = "",
    val bundleRole: String = "",
    val retryCount: Int = 0,
    val cacheHit: Int = -1,
)
