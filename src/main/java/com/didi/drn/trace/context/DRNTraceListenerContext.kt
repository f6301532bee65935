/*
 * Wraps one downstream listener for a single trace binding and checks every event before
 * forwarding it. dispatch tests the release flag, then the traceId, then whether a listener is
 * present. It reports refusals and listener exceptions as diagnostics through the registry passed
 * to each call, so the context keeps no registry reference. release only sets the flag; after that
 * every dispatch reports a diagnostic instead of delivering the event.
 */
package com.didi.drn.trace.context

import com.didi.drn.util.Logger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 单次监听绑定上下文，持有 downstream listener。
 *
 * 分发前三级校验：释放标志 → traceId 匹配 → listener 非空（[dispatch]）。
 */
internal class DRNTraceListenerContext(
    val traceId: String,
    val pageName: String,
    val pageInstanceId: Long,
    val downstreamListener: TraceMarkerListener?
) {
    /**
     * Atomic, so a release on one thread is seen by dispatch on another without locking; the shown
     * code only ever sets it to true.
     */
    private val released = AtomicBoolean(false)

    /**
     * 分发事件
     *
     * 校验在分发前完成：释放 → 上报 RELEASED；traceId 不匹配 → 拒绝消息；
     * downstream 为 null → no-op（不上报诊断）。
     */
    fun dispatch(event: TraceMarkerEvent, registry: TraceMarkerRegistry) {
        if (released.get()) {
            registry.emitDiagnostic(traceId, LISTENER_RELEASED)
            return
        }
        if (event.traceId != traceId) {
            registry.emitDiagnostic(traceId, TRACE_ID_MISMATCH)
            return
        }
        val listener = downstreamListener ?: return
        try {
            listener.onEvent(event)
        } catch (t: Throwable) {
            // The listener's exception is swallowed and becomes a LISTENER_ERROR diagnostic,
            // unless the failing event was itself a diagnostic.
            reportDiagnostic(registry, LISTENER_ERROR, event)
        }
    }

    fun release() {
        released.set(true)
    }

    override fun toString(): String =
        "DRNTraceListenerContext(traceId=$traceId,pageName=$pageName,pageInstanceId=$pageInstanceId)"

    private fun reportDiagnostic(
        registry: TraceMarkerRegistry,
        diagnosticCode: String,
        sourceEvent: TraceMarkerEvent
    ) {
        // 诊断事件本身出错时只记日志，避免再次上报诊断
        if (sourceEvent.markerName == InMemoryTraceMarkerRegistry.DIAGNOSTIC_MARKER) {
            Logger.log(
                TAG,
                "listener diagnostic traceId=$traceId code=$diagnosticCode"
            )
            return
        }
        registry.emitDiagnostic(traceId, diagnosticCode)
    }

    companion object {
        private const val TAG = "DRNTraceListenerContext"
    }
}
