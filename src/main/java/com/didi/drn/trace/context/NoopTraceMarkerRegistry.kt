/*
 * A registry that accepts every call but delivers nothing. Emits and releases are ignored,
 * listeners given to bind are never stored or called, the global listener methods keep the
 * interface's empty defaults, and diagnostics only reach the log.
 */
package com.didi.drn.trace.context

import com.didi.drn.util.Logger

/**
 * 不分发事件的空实现 registry，诊断只记日志。
 */
internal object NoopTraceMarkerRegistry : TraceMarkerRegistry {
    override fun emit(
        traceId: String,
        markerName: String,
        diagnosticCode: String?,
        correlationId: Long,
        bundlePath: String?,
        payload: Map<String, Any?>
    ) {
        // 丢弃事件。
    }

    override fun release(traceId: String) {
        // 无需释放。
    }

    override fun emitDiagnostic(traceId: String?, diagnosticCode: String, payload: Map<String, Any?>) {
        Logger.log("DRNTraceContext", "diagnostic traceId=$traceId code=$diagnosticCode")
    }

    /**
     * The emitter routes back to this object, so its emits are discarded for any traceId,
     * including an empty one.
     */
    override fun bind(traceId: String, listener: TraceMarkerListener): TraceMarkerEmitter {
        return TraceMarkerEmitter(traceId, this)
    }

}
