/*
 * Contract for routing trace marker events. bind ties a listener to a traceId and returns an
 * emitter, emit and emitDiagnostic deliver events for an id, and release ends the binding. The
 * global listener methods default to doing nothing, so implementations that don't override them
 * ignore global listeners.
 */
package com.didi.drn.trace.context

/**
 * DRN trace marker registry 契约。
 */
interface TraceMarkerRegistry {
    fun emit(
        traceId: String,
        markerName: String,
        diagnosticCode: String? = null,
        correlationId: Long = 0L,
        bundlePath: String? = null,
        payload: Map<String, Any?> = emptyMap()
    )

    fun release(traceId: String)

    fun emitDiagnostic(
        traceId: String?,
        diagnosticCode: String,
        payload: Map<String, Any?> = emptyMap()
    )

    fun bind(traceId: String, listener: TraceMarkerListener): TraceMarkerEmitter

    /** 全局 listener 注册，不依赖单次 bind 即可监听全部事件。 */
    fun addGlobalListener(listener: TraceMarkerListener) {}

    fun removeGlobalListener(listener: TraceMarkerListener) {}
}
