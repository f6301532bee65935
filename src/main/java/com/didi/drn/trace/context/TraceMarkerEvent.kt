package com.didi.drn.trace.context

/**
 * 标准化提交的 trace 事件。
 */
data class TraceMarkerEvent(
    val markerName: String,
    val traceId: String,
    val timestampMs: Long,
    val diagnosticCode: String? = null,
    val correlationId: Long = 0L,
    val bundlePath: String? = null,
    val payload: Map<String, Any?> = emptyMap()
)
