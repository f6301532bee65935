/*
 * Receives trace events; isEnabled defaults to true unless an implementer overrides it.
 */
package com.didi.drn.download.pkg.trace

interface IBundleTraceReporter {
    fun isEnabled(): Boolean = true

    fun report(
        context: BundleTraceContext,
        event: BundleTraceEvent,
    )
}
