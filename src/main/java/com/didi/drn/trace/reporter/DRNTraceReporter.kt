/*
 * Routes each trace event to funnel and error reporting. Each runs in its own try block, so a
 * failure in one is logged and does not stop the other. Funnel reporting runs only while
 * DRNTraceReportConfig.funnelEnabled is set, while the error reporter receives every event.
 */
package com.didi.drn.trace.reporter

import com.didi.drn.DRNEngine
import com.didi.drn.trace.DRNTraceImpl
import com.didi.drn.trace.assembler.DRNTraceEvent
import com.didi.drn.util.Logger

object DRNTraceReporter {
    const val TAG = "DRNTraceReporter"

    @Volatile
    var traceFn: (eventId: String, attrs: Map<String, Any>) -> Unit = { eventId, attrs ->
        DRNEngine.getTrace().trace(eventId, attrs)
    }

    fun onTraceEvent(event: DRNTraceEvent) {
        try {
            if (DRNTraceReportConfig.funnelEnabled) {
                DRNFunnelReporter.reportIfNeeded(event)
            }
        } catch (e: Throwable) {
            Logger.log("DRNTraceReporter", "funnel onTraceEvent failed: ${e.message}")
        }

        try {
            DRNErrorReporter.onTraceEvent(event)
        } catch (e: Throwable) {
            Logger.log("DRNTraceReporter", "error onTraceEvent failed: ${e.message}")
        }
    }

    fun refreshConfig() {
        DRNTraceReportConfig.refreshFromApollo()
    }

    fun resetForTests() {
        DRNTraceReportConfig.resetForTests()
        DRNFunnelReporter.TestSupport.clear()
        // After a test reset, events go through a new DRNTraceImpl rather than
        // DRNEngine.getTrace().
        traceFn = { eventId, attrs -> DRNTraceImpl().trace(eventId, attrs) }
    }
}
