/*
 * Keeps a bounded, in-memory record of trace events grouped by trace id, along with per-trace
 * flagged and closed markers. append creates an event list the first time a trace id is seen.
 * Before doing so it evicts the earliest-created traces until fewer than 32 remain, and it stops
 * accepting events once a trace holds 512. Eviction and release both remove the trace from every
 * map here and clear the assembler's pending starts; release also flushes pending error reports
 * first. Readers get copies, so later appends don't change a list already returned.
 */
package com.didi.drn.trace.assembler

import com.didi.drn.trace.reporter.DRNErrorReporter
import com.didi.drn.util.Logger
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

internal object DRNTraceEventStore {

    private const val MAX_TRACES = 32
    private const val MAX_EVENTS_PER_TRACE = 512
    private const val TAG = "DRNTraceEventStore"

    private val eventsByTrace = ConcurrentHashMap<String, CopyOnWriteArrayList<DRNTraceEvent>>()
    // traceIds in the order their event lists were created; the first one is evicted first
    private val traceOrder = CopyOnWriteArrayList<String>()
    private val flaggedTraceIds: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet()
    private val closedTraceIds: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet()

    fun append(event: DRNTraceEvent) {
        runCatching {
            val traceId = event.traceId
            // runCatching is inline, so this return exits append itself; events with an empty
            // trace id are never stored.
            if (traceId.isEmpty()) return
            // Eviction runs before the new list is created: with 32 traces held, a 33rd id evicts
            // the first entry in traceOrder, leaving 31, and the new list brings it back to 32.
            if (!eventsByTrace.containsKey(traceId)) {
                evictOldest()
            }

            // a trace enters the order list when its event list is first created
            val events = eventsByTrace.getOrPut(traceId) {
                traceOrder.addIfAbsent(traceId)
                CopyOnWriteArrayList()
            }
            // events beyond the per-trace limit are dropped
            if (events.size >= MAX_EVENTS_PER_TRACE) {
                Logger.log(TAG, "events overflow traceId=$traceId size=${events.size}")
                return
            }
            events.add(event)
        }.onFailure { e ->
            Logger.log(TAG, "append failed: ${e.message}")
        }
    }

    private fun evictOldest() {
        // The loop also stops when traceOrder is empty, so it cannot spin if the map and the order
        // list disagree.
        while (eventsByTrace.size >= MAX_TRACES && traceOrder.isNotEmpty()) {
            // Index 0 holds the earliest-created trace that is still present.
            val evicted = traceOrder.removeAt(0)
            eventsByTrace.remove(evicted)
            flaggedTraceIds.remove(evicted)
            closedTraceIds.remove(evicted)
            DRNTraceEventAssembler.clearPendingStarts(evicted)
            Logger.log(TAG, "evicted oldest traceId=$evicted")
        }
    }

    fun getEvents(traceId: String): List<DRNTraceEvent> {
        // toList copies the list, so the caller's list does not grow as further events arrive.
        return eventsByTrace[traceId]?.toList().orEmpty()
    }

    fun filterByStage(traceId: String, stageName: String): List<DRNTraceEvent> {
        return eventsByTrace[traceId]?.filter { it.stageName == stageName } ?: emptyList()
    }

    fun filterByResult(traceId: String, drnResult: String): List<DRNTraceEvent> {
        return eventsByTrace[traceId]?.filter { it.drnResult == drnResult } ?: emptyList()
    }

    /**
     * A trace can be flagged before it has any events; that flag is then dropped only by release
     * or clear, not by eviction.
     */
    fun flag(traceId: String) {
        if (traceId.isNotEmpty()) {
            flaggedTraceIds.add(traceId)
        }
    }

    fun isFlagged(traceId: String): Boolean = flaggedTraceIds.contains(traceId)

    fun isClosed(traceId: String): Boolean = closedTraceIds.contains(traceId)

    /**
     * Unlike tryClose, this does not report whether the trace was already closed.
     */
    fun close(traceId: String) {
        if (traceId.isNotEmpty()) {
            closedTraceIds.add(traceId)
        }
    }

    // returns true only for the first caller that closes the trace
    fun tryClose(traceId: String): Boolean {
        if (traceId.isEmpty()) return false
        // Set add returns false if the id is already present, which gives the single-winner
        // result.
        return closedTraceIds.add(traceId)
    }

    // flushes pending error reports for the trace, then drops all state kept for it,
    // including the assembler's pending state
    fun release(traceId: String) {
        runCatching {
            DRNErrorReporter.flushPendingOnRelease(traceId)
            eventsByTrace.remove(traceId)
            traceOrder.remove(traceId)
            flaggedTraceIds.remove(traceId)
            closedTraceIds.remove(traceId)
            DRNTraceEventAssembler.clearPendingStarts(traceId)
        }.onFailure { e ->
            Logger.log(TAG, "release failed traceId=$traceId: ${e.message}")
        }
    }

    /**
     * Unlike release, this does not flush error reports or clear the assembler's pending starts.
     */
    fun clear() {
        eventsByTrace.clear()
        traceOrder.clear()
        flaggedTraceIds.clear()
        closedTraceIds.clear()
    }

    /**
     * Unknown trace ids count as 0.
     */
    fun getEventCount(traceId: String): Int = eventsByTrace[traceId]?.size ?: 0

    fun size(): Int = eventsByTrace.size
}
