/*
 * Holds a traceId and a registry so callers can emit markers without repeating the id; each emit
 * is forwarded with correlationId 0 and no bundlePath.
 */
package com.didi.drn.trace.context

/**
 * 绑定到单个 traceId 的轻量 emitter。
 */
class TraceMarkerEmitter(
    val traceId: String,
    private val registry: TraceMarkerRegistry
) {
    fun emit(
        markerName: String,
        diagnosticCode: String? = null,
        payload: Map<String, Any?> = emptyMap()
    ) {
        registry.emit(traceId, markerName, diagnosticCode, 0L, null, payload)
    }
}
