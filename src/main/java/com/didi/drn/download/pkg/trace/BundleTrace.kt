/*
 * Routes trace events from the download code to an injected reporter and repeats them to other
 * contexts waiting on the same bundle. `emit` checks the global switch and trace id, then calls
 * `dispatch`. `dispatch` reports the event, records shared-download skips, and fans out every
 * action except SKIP and POINT to observer contexts held in `DownloadTaskPool`. Before fan-out,
 * each observer's copy is filtered by START markers so that an observer gets a terminal event only
 * for a START it saw, or for a shared download marked finished. `emitDirect` reports once and only
 * registers START markers. The switch starts off, so nothing is reported until `setEnabled(true)`
 * or `reset`.
 */
package com.didi.drn.download.pkg.trace

import com.didi.drn.download.pkg.download.DownloadTaskPool
import com.didi.drn.download.pkg.utils.LogUtils
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicReference

/**
 * 链路追踪纯 SDK 门面
 *
 * SDK 做两件事：
 *  1) 持有调用方注入的 [IBundleTraceReporter]（[setReporter]）。
 *  2) 提供 [emit] 统一派发入口：先真正上报事件，再对除 SKIP/POINT 外的事件执行 fan-out
 *     扩散到合并等待上下文。
 *
 * 调用语义：
 *  - metrics 端到端开关：[setEnabled]；reporter.isEnabled() 抛异常时按关闭处理。
 *  - reporter==null：降级无埋点，SDK 仍可启动下载与功能；[setReporter] 可随时注入。
 *  - reporter 抛异常：防 crash，直接吞掉，下载流程不受任何影响。
 */
object BundleTrace {

    /**
     * Each report reads this reference once into a local, so swapping the reporter mid-dispatch
     * does not mix two reporters within one event.
     */
    private val reporter = AtomicReference<IBundleTraceReporter?>(null)
    /**
     * Starts false, so every event is dropped until it is enabled.
     */
    private val enabled = AtomicBoolean(false)
    /**
     * Only events whose marker base name is in this set receive the network fields added by
     * `enrichEvent`.
     */
    private val trackedMarkers = setOf(
        "DRN_BUNDLE_QUERY",
        "DRN_BUNDLE_DOWNLOAD"
    )

    /**
     * 设置 reporter（线程安全原子替换）。
     *
     * - null：清空，所有 [emit] 丢弃，降级无埋点（下载功能不受影响）。
     * - 非 null：后续事件经它上报。
     */
    fun setReporter(reporter: IBundleTraceReporter?) {
        this.reporter.set(reporter)
    }

    /**
     * metrics 端到端开关。
     *
     * 关闭后 [emit] 与 [emitDirect] 丢弃事件（含网络信息采集）。
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled.set(enabled)
    }

    /**
     * 重置：清空 reporter，并打开 metrics 端到端开关。
     */
    fun reset() {
        reporter.set(null)
        // Unlike the initial value, reset leaves the switch on.
        enabled.set(true)
    }

    /**
     * Uses the same format as `TaskExecutor.traceKey`, so fan-out here finds the observers that
     * `executeTask` registered.
     */
    internal fun traceKey(context: BundleTraceContext): String {
        val bundleName = context.bundleName
        if (bundleName.isEmpty()) {
            return ""
        }
        return "$bundleName@${context.bundleVersion}@${context.subPackageName}"
    }

    /**
     * 只在开关打开且 ctx.traceId 非空时才执行（没 trace_id 的场景直接丢弃）；
     * 异常一律吞掉。
     */
    internal fun emit(context: BundleTraceContext, event: BundleTraceEvent) {
        // metrics 端到端开关，关闭时直接丢弃
        if (!enabled.get()) {
            return
        }

        // Events without a trace id are dropped before the reporter is even consulted.
        if (context.traceId.isEmpty()) {
            return
        }

        // 防 crash 兜底：emit 全部逻辑都进 try-catch，无论 reporter 行为如何。
        try {
            // The steps inside `dispatch` that have no try of their own, such as
            // `handleSharedSkip` and the marker calls in `filterForObserver`, are caught here.
            dispatch(context, event)
        } catch (t: Throwable) {
            LogUtils.log("BundleTrace emit fatal: ${t.message}")
        }
    }

    /**
     * 直接上报，不做 fan-out；START 事件在池侧为 [taskName] 登记 marker。
     *
     * 开关与 traceId 非空的校验与 [emit] 相同。
     */
    fun emitDirect(taskName: String, context: BundleTraceContext, event: BundleTraceEvent) {
        // metrics 端到端开关，关闭时直接丢弃
        if (!enabled.get()) {
            return
        }

        if (context.traceId.isEmpty()) {
            return
        }

        try {
            reportDirect(taskName, context, event)
        } catch (t: Throwable) {
            LogUtils.log("BundleTrace emitDirect fatal: ${t.message}")
        }
    }

    fun reportDirect(taskName: String, context: BundleTraceContext, event: BundleTraceEvent) {
        // With no reporter, or when the reporter reports itself disabled, the START marker below
        // is not registered either.
        val current = reporter.get() ?: return

        // reporter 的 isEnabled 由接入方实现，可能抛异常；异常时按 false 处理。
        val reporterEnabled = try {
            current.isEnabled()
        } catch (t: Throwable) {
            LogUtils.log("BundleTrace isEnabled threw: ${t.message}")
            false
        }
        if (!reporterEnabled) {
            return
        }

        // 无论 enrich 是否抛异常，都需要由下面的统一上报流程发出，避免事件丢失。
        val enriched = try {
            enrichEvent(event)
        } catch (t: Throwable) {
            LogUtils.log("BundleTrace enrich failed: ${t.message}")
            event
        }
        try {
            current.report(context, enriched)
        } catch (t: Throwable) {
            LogUtils.log("BundleTrace emitDirect failed: ${t.message}")
        }

        // START 在池侧登记 marker
        if (event.action == BundleTraceAction.START && taskName.isNotEmpty()) {
            try {
                DownloadTaskPool.addMarker(taskName, context, event.markerBaseName)
            } catch (t: Throwable) {
                LogUtils.log("BundleTrace emitDirect markStart failed: ${t.message}")
            }
        }
    }

    fun dispatch(context: BundleTraceContext, event: BundleTraceEvent) {
        val current = reporter.get() ?: return

        // reporter 的 isEnabled 由接入方实现、可能抛异常；降级为 false 即视同关闭。
        val reporterEnabled = try {
            current.isEnabled()
        } catch (t: Throwable) {
            LogUtils.log("BundleTrace isEnabled threw: ${t.message}")
            false
        }
        if (!reporterEnabled) {
            return
        }

        val enriched = try {
            enrichEvent(event)
        } catch (t: Throwable) {
            LogUtils.log("BundleTrace enrich failed: ${t.message}")
            event
        }
        try {
            current.report(context, enriched)
        } catch (t: Throwable) {
            LogUtils.log("BundleTrace emit failed: ${t.message}")
        }
        // Runs for every reported event before the fan-out check, because the SKIP events it looks
        // for are never fanned out.
        handleSharedSkip(context, enriched)

        if (!isFanOutAction(enriched)) {
            return
        }

        val key = traceKey(context)
        if (key.isEmpty()) {
            return
        }

        // 扇出到合并等待同一 bundle 的观察者上下文
        val observers = try {
            DownloadTaskPool.getTraceContexts(key)
        } catch (t: Throwable) {
            LogUtils.log("BundleTrace getObservers failed: ${t.message}")
            null
        } ?: return

        for (obs in observers) {
            val observerEvent = filterForObserver(key, obs, enriched) ?: continue

            try {
                // Each observer report is guarded separately, so one failure does not stop the
                // rest.
                current.report(obs, observerEvent)
            } catch (t: Throwable) {
                LogUtils.log("BundleTrace fanOut failed: ${t.message}")
            }
        }
    }

    fun enrichEvent(event: BundleTraceEvent): BundleTraceEvent {
        if (event.markerBaseName !in trackedMarkers) {
            return event
        }

        // The existing payload is on the right of `+`, so its keys override the added ones. For
        // example, an event whose payload already holds "network_type" keeps its own value for
        // that key.
        return event.copy(
            payload = mapOf(
                "network_type" to TraceNetworkSnapshot.getSecurityInfo(),
                "network_quality" to TraceNetworkSnapshot.getNetworkType()
            ) + event.payload
        )
    }

    fun filterForObserver(
        taskName: String,
        observerCtx: BundleTraceContext,
        event: BundleTraceEvent
    ): BundleTraceEvent? {
        // START registers a marker for the observer and passes the event through. A terminal
        // action passes only if that marker is removed. Failing that, a finished shared download
        // passes tagged `shared_download`. Otherwise the event is dropped. Any other action passes
        // unchanged.
        return when (event.action) {
            BundleTraceAction.START -> {
                DownloadTaskPool.addMarker(taskName, observerCtx, event.markerBaseName)
                event
            }

            BundleTraceAction.TIMEOUT,
            BundleTraceAction.END,
            BundleTraceAction.FAIL,
            BundleTraceAction.CANCEL -> {
                if (DownloadTaskPool.removeMarker(taskName, observerCtx, event.markerBaseName)) {
                    event
                } else if (event.markerBaseName == "DRN_BUNDLE_DOWNLOAD" &&
                    DownloadTaskPool.removeFinishedContext(taskName, observerCtx)
                ) {
                    // Adding the pair replaces any `shared_download` value already in the payload.
                    event.copy(payload = event.payload + ("shared_download" to true))
                } else {
                    null
                }
            }

            else -> event
        }
    }

    fun handleSharedSkip(context: BundleTraceContext, event: BundleTraceEvent) {
        if (event.markerBaseName != "DRN_BUNDLE_DOWNLOAD") {
            return
        }

        if (event.action != BundleTraceAction.SKIP) {
            return
        }

        // Only the Boolean true matches here; a string "true" does not.
        if (event.payload["shared_download"] != true) {
            return
        }

        val key = traceKey(context)
        if (key.isEmpty()) {
            return
        }

        // Recording the context as finished lets a later terminal download event still reach this
        // observer through `removeFinishedContext`.
        DownloadTaskPool.markContextFinished(key, context)
    }

    fun isFanOutAction(event: BundleTraceEvent): Boolean {
        // Any other action string, including one not defined in `BundleTraceAction`, is fanned
        // out.
        return event.action != BundleTraceAction.SKIP && event.action != BundleTraceAction.POINT
    }
}
