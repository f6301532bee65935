/*
 * Delivers trace marker events to at most one listener per trace id, plus any number of global
 * listeners, and remembers recently released ids so that a late emit is reported as released
 * rather than missing. bind stores the listener and clears any released record. emit and
 * emitDiagnostic build an event, hand it to the per-trace listener or else report or log the gap,
 * and then notify global listeners. release drops the listener and records the release time, and
 * sweep trims those records oldest first. Listener exceptions are caught and logged, so one
 * failing listener does not block the rest.
 */
package com.didi.drn.trace.context

import com.didi.drn.util.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * DRNTraceMarker 内存注册表。
 *
 * 持有 per-trace listener map，实现 bind / emit / release；
 * 已释放的 traceId 记录在超过 10 分钟或超出容量上限时清理。
 */
class InMemoryTraceMarkerRegistry : TraceMarkerRegistry {
    /**
     * One listener per trace id; a later bind for the same id replaces the earlier one.
     */
    private val listeners = ConcurrentHashMap<String, TraceMarkerListener>()
    private val globalListeners = CopyOnWriteArrayList<TraceMarkerListener>()
    /**
     * Release time per released id; emit uses it to tell a released id from one that was never
     * bound.
     */
    private val releasedAt = ConcurrentHashMap<String, Long>()
    /**
     * Ids in release order, so sweep can trim from the front; an id released twice appears twice.
     */
    private val releaseOrder = ConcurrentLinkedQueue<String>()
    /**
     * Number of entries in releaseOrder, duplicates included, so it can exceed releasedAt.size.
     */
    private val pendingCount = AtomicInteger(0)
    private val sweepCounter = AtomicInteger(0)

    override fun addGlobalListener(listener: TraceMarkerListener) {
        globalListeners.addIfAbsent(listener)
    }

    override fun removeGlobalListener(listener: TraceMarkerListener) {
        globalListeners.remove(listener)
    }

    /**
     * 绑定 listener。同一 traceId 被复用时上报诊断并覆盖。
     */
    override fun bind(traceId: String, listener: TraceMarkerListener): TraceMarkerEmitter {
        // An empty id is never stored, so the returned emitter's emits find no listener.
        if (traceId.isEmpty()) {
            emitDiagnostic(null, TRACE_ID_MISSING)
            return TraceMarkerEmitter(traceId, this)
        }
        val previous = listeners.put(traceId, listener)
        if (previous != null) {
            emitDiagnostic(traceId, LISTENER_DUPLICATED)
        }
        // Rebinding a released id forgets its release, so emit stops reporting LISTENER_RELEASED;
        // its stale queue entry is dropped later when sweep finds no time for it.
        releasedAt.remove(traceId)
        return TraceMarkerEmitter(traceId, this)
    }

    /**
     * 触发事件。
     * - listener 存在 → 回调
     * - listener 缺失但 traceId 已释放过 → 上报 LISTENER_RELEASED
     * - listener 缺失且从未绑定 → 上报 LISTENER_MISSING
     */
    override fun emit(
        traceId: String,
        markerName: String,
        diagnosticCode: String?,
        correlationId: Long,
        bundlePath: String?,
        payload: Map<String, Any?>
    ) {
        val event = TraceMarkerEvent(
            markerName = markerName,
            traceId = traceId,
            timestampMs = System.currentTimeMillis(),
            diagnosticCode = diagnosticCode,
            correlationId = correlationId,
            bundlePath = bundlePath,
            payload = payload
        )
        val listener = listeners[traceId]
        // On this path global listeners get two events: the diagnostic from emitDiagnostic, then
        // this marker event.
        if (listener == null) {
            if (releasedAt.containsKey(traceId)) {
                emitDiagnostic(traceId, LISTENER_RELEASED)
            } else {
                emitDiagnostic(traceId, LISTENER_MISSING)
            }
        } else {
            try {
                listener.onEvent(event)
            } catch (t: Throwable) {
                Logger.log("DRNTraceContext", "marker listener failed traceId=$traceId markerName=$markerName")
            }
        }
        notifyGlobalListeners(event)
    }

    /**
     * 释放单 traceId，并记录释放时间。
     */
    override fun release(traceId: String) {
        listeners.remove(traceId)
        if (traceId.isNotEmpty()) {
            val now = System.currentTimeMillis()
            releasedAt[traceId] = now
            releaseOrder.offer(traceId)
            val pendingIds = pendingCount.incrementAndGet()
            // Over either limit the sweep runs at once; otherwise it runs only on every
            // CHECK_INTERVAL-th release.
            sweep(now, shouldTrimOnOverflow = releasedAt.size > MAX_TRACE_ENTRIES || pendingIds > MAX_PENDING_IDS)
        }
    }

    override fun emitDiagnostic(traceId: String?, diagnosticCode: String, payload: Map<String, Any?>) {
        // A null id is looked up as an empty key, which bind never stores, so such diagnostics go
        // to the log.
        val key = traceId.orEmpty()
        val event = TraceMarkerEvent(
            markerName = DIAGNOSTIC_MARKER,
            traceId = key,
            timestampMs = System.currentTimeMillis(),
            diagnosticCode = diagnosticCode,
            payload = payload
        )
        val listener = listeners[key]
        if (listener == null) {
            Logger.log("DRNTraceContext", "diagnostic traceId=$traceId code=$diagnosticCode")
        } else {
            try {
                listener.onEvent(event)
            } catch (t: Throwable) {
                Logger.log("DRNTraceContext", "diagnostic listener failed traceId=$traceId code=$diagnosticCode")
            }
        }
        notifyGlobalListeners(event)
    }

    /**
     * CopyOnWriteArrayList iterates a snapshot, so a listener added or removed during delivery
     * does not change this loop.
     */
    private fun notifyGlobalListeners(event: TraceMarkerEvent) {
        if (globalListeners.isEmpty()) return
        for (l in globalListeners) {
            try {
                l.onEvent(event)
            } catch (t: Throwable) {
                Logger.log("DRNTraceContext", "global listener failed traceId=${event.traceId} markerName=${event.markerName}")
            }
        }
    }

    /**
     * 按时间顺序清理过期数据。未超出容量时每 [CHECK_INTERVAL] 次 release 才检查一次过期。
     */
    @Synchronized
    private fun sweep(nowMs: Long, shouldTrimOnOverflow: Boolean) {
        // With CHECK_INTERVAL 64, only the releases that bring the counter to 64, 128 and so on
        // scan for expiry.
        if (!shouldTrimOnOverflow && (sweepCounter.incrementAndGet() % CHECK_INTERVAL != 0)) return
        // For example, nowMs 1,000,000 with a 600,000 ms retention gives a cutoff of 400,000;
        // entries released before that are expired.
        val cutoff = nowMs - RETENTION_MS
        while (true) {
            val oldestKey = releaseOrder.peek() ?: break
            val oldestAt = releasedAt[oldestKey]
            if (oldestAt == null) {
                pollReleasedId()
                continue
            }
            val expired = oldestAt < cutoff
            val tooManyTraces = releasedAt.size > MAX_TRACE_ENTRIES
            val tooManyPending = pendingCount.get() > MAX_PENDING_IDS
            // Stops at the first queue entry that is neither expired nor needed to get back under
            // a limit; the age check uses the id's current release time.
            if (!expired && !tooManyTraces && !tooManyPending) break

            pollReleasedId()
            // The two-argument remove keeps the record if a concurrent release has already written
            // a newer time.
            releasedAt.remove(oldestKey, oldestAt)
        }
    }

    private fun pollReleasedId(): String? {
        val id = releaseOrder.poll()
        if (id != null) {
            pendingCount.decrementAndGet()
        }
        return id
    }

    companion object {
        private const val MAX_TRACE_ENTRIES = 4096
        private const val MAX_PENDING_IDS = 8192
        /**
         * 10 × 60 × 1000 = 600,000 ms, the 10 minutes from the class comment.
         */
        private const val RETENTION_MS = 10 * 60 * 1000L
        private const val CHECK_INTERVAL = 64

        const val DIAGNOSTIC_MARKER = "DRN_TRACE_DIAGNOSTIC"
        const val TRACE_ID_MISSING = "TRACE_ID_MISSING"
        const val LISTENER_DUPLICATED = "TRACE_LISTENER_DUPLICATED"
        const val LISTENER_RELEASED = "TRACE_LISTENER_RELEASED"
        const val LISTENER_MISSING = "TRACE_LISTENER_MISSING"
    }
}
