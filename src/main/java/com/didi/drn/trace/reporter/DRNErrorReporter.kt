/*
 * Decides which trace events call for an error report, then sends a trace's whole event list.
 * onTraceEvent flags a traceId in DRNTraceEventStore when an allowlisted failure or diagnostic
 * event arrives. Later, a page-exit event or flushPendingOnRelease reports that trace only if it
 * is flagged and not yet closed. collectTraceSnapshot serializes events without flagging or
 * closing anything. Errors are logged, never thrown.
 */
package com.didi.drn.trace.reporter

import com.didi.drn.trace.assembler.DRNTraceEvent
import com.didi.drn.trace.assembler.DRNTraceEventStore
import com.didi.drn.util.Logger
import com.didi.drn.util.TrackDataPoint
import org.json.JSONArray
import org.json.JSONObject

object DRNErrorReporter {

    private const val TAG = "DRNErrorReporter"

    internal const val PAGE_EXIT_EVENT = "DRN_PAGE_EXIT"
    internal const val TRACE_DIAGNOSTIC_EVENT = "DRN_TRACE_DIAGNOSTIC"
    internal const val TRACE_EVENTS_KEY = "drn_trace_events"
    internal const val FAIL_STATUS = "fail"
    internal const val TIMEOUT_STATUS = "timeout"
    internal const val CANCEL_STATUS = "cancel"

    /**
     * 收集指定 traceId 的事件快照；traceId 为空或无事件时返回 null。
     */
    @JvmStatic
    fun collectTraceSnapshot(traceId: String?): DRNTraceSnapshot? {
        if (traceId.isNullOrEmpty()) return null
        return runCatching {
            val events = DRNTraceEventStore.getEvents(traceId)
            // runCatching is inline, so this return exits collectTraceSnapshot directly with null
            // rather than producing a failed result.
            if (events.isEmpty()) return null
            DRNTraceSnapshot(
                traceId = traceId,
                eventsJson = events.toJsonString()
            )
        }.onFailure {
            Logger.error(TAG, "collectTraceSnapshot failed traceId=$traceId: ${it.message}")
        }.getOrNull()
    }

    private fun List<DRNTraceEvent>.toJsonString(): String = toJsonArray().toString()

    /**
     * 把事件列表转为 JSONArray，每个事件用 `JSONObject(event.json)` 生成独立的 JSONObject。
     */
    private fun List<DRNTraceEvent>.toJsonArray(): JSONArray {
        val arr = JSONArray()
        for (event in this) {
            // Each stored event JSON string is parsed again here, so malformed JSON throws; every
            // caller's runCatching absorbs it.
            arr.put(JSONObject(event.json))
        }
        return arr
    }

    /**
     * 对已标记且未关闭的 traceId 兜底上报一次；已关闭或未标记时跳过。
     */
    fun flushPendingOnRelease(traceId: String) {
        runCatching {
            // The checks run cheapest-first: reporting switch, empty id, then the store's closed
            // and flagged state.
            if (!DRNTraceReportConfig.errorEnabled) return@runCatching
            if (traceId.isEmpty()) return@runCatching
            if (DRNTraceEventStore.isClosed(traceId)) return@runCatching
            if (!DRNTraceEventStore.isFlagged(traceId)) return@runCatching
            reportTraceEvents(traceId)
        }.onFailure {
            Logger.error(TAG, "flushPendingOnRelease failed traceId=$traceId: ${it.message}")
        }
    }

    private fun isPageExitEvent(event: DRNTraceEvent): Boolean {
        return event.eventName == PAGE_EXIT_EVENT
    }

    fun onTraceEvent(event: DRNTraceEvent) {
        runCatching {
            if (!DRNTraceReportConfig.errorEnabled) return@runCatching
            // A qualifying event only flags the trace and returns, so the report itself waits for
            // page exit or release.
            if (shouldReportEvent(event)) {
                DRNTraceEventStore.flag(event.traceId)
                return@runCatching
            }
            // 页面退出时，若该 trace 已标记且未关闭，则上报完整链路。
            if (isPageExitEvent(event) && event.traceId.isNotEmpty()) {
                if (DRNTraceEventStore.isFlagged(event.traceId) &&
                    !DRNTraceEventStore.isClosed(event.traceId)
                ) {
                    reportTraceEvents(event.traceId)
                }
            }
        }.onFailure {
            Logger.error(TAG, "onTraceEvent failed traceId=${event.traceId}: ${it.message}")
        }
    }

    private fun shouldReportEvent(event: DRNTraceEvent): Boolean {
        if (event.traceId.isEmpty()) return false
        val isFailureStatus = event.status == FAIL_STATUS ||
            event.status == TIMEOUT_STATUS ||
            event.status == CANCEL_STATUS
        val isDiagnostic = event.eventName == TRACE_DIAGNOSTIC_EVENT
        if (!isFailureStatus && !isDiagnostic) return false
        // An empty allowlist flags nothing. For example, status "timeout" with errorCode "X"
        // qualifies only if "X" is in the allowlist; a null errorCode matches only if the
        // allowlist contains null.
        val allowlist = DRNTraceReportConfig.errorAllowlist
        return allowlist.isNotEmpty() && allowlist.contains(event.errorCode)
    }

    private fun reportTraceEvents(traceId: String) {
        // tryClose 未成功时不上报
        if (!DRNTraceEventStore.tryClose(traceId)) return

        val arr = DRNTraceEventStore.getEvents(traceId)
        if (arr.isEmpty()) return

        val superProperties = JSONObject()
        // The full event array travels inside super properties under drn_trace_events, alongside
        // the traceId argument.
        superProperties.put(TRACE_EVENTS_KEY, arr.toJsonArray())

        TrackDataPoint.trackNativeError("", "", "", superProperties, traceId)
    }
}
