/*
 * Turns incoming trace marker callbacks into DRNTraceEvent records, appending each to
 * DRNTraceEventStore and passing it to DRNTraceReporter. onEvent checks the enabled flag and hands
 * the marker to assembleEvent. assembleEvent resolves the marker through DRNMarkerDictionary,
 * pairs start and end markers through pendingStarts to get durations, and joins page and bundle
 * data from the trace context into the event and its extra map. Missing trace ids, unknown markers
 * and unmatched pairs become DRN_TRACE_DIAGNOSTIC events through emitDiagnosticEvent. All state
 * lives in this singleton: an atomic switch, a replaceable clock, a concurrent start-time map and
 * per-traceId event counters, which clearPendingStarts drops for one trace.
 */
package com.didi.drn.trace.assembler

import com.didi.drn.DRNEngine
import com.didi.drn.trace.DRNTraceFeatureSwitch
import com.didi.drn.trace.context.DRNTraceContext
import com.didi.drn.trace.context.DRNTraceContextManager
import com.didi.drn.trace.context.TraceMarkerEvent
import com.didi.drn.trace.context.TraceMarkerListener
import com.didi.drn.trace.reporter.DRNTraceReporter
import com.didi.drn.trace.system.DRNSystemSnapshot
import com.didi.drn.util.Logger
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicLong

/**
 * DRN Trace 事件聚合器
 */
object DRNTraceEventAssembler : TraceMarkerListener {

    private const val TAG = "DRNTraceEventAssembler"
    /**
     * Size threshold that triggers eviction in evictPendingStartsIfNeeded; below it no start entry
     * is aged out, so unmatched starts can pile up to this count.
     */
    private const val MAX_PENDING_STARTS = 1024
    /**
     * Age limit of five minutes (300000 ms), applied only once the map exceeds MAX_PENDING_STARTS;
     * older starts are dropped, and their later end markers get duration 0.
     */
    private const val PENDING_START_MAX_AGE_MS = 5 * 60 * 1000L

    /** 错误码：traceId 缺失 */
    private const val ERROR_TRACE_ID_MISSING = "TRACE_ID_MISSING"
    /** 错误码：同一配对 key 的 start 被覆盖 */
    private const val ERROR_STAGE_PAIR_START_OVERWRITTEN = "STAGE_PAIR_START_OVERWRITTEN"
    /** 错误码：start 缺失（诊断事件） */
    private const val ERROR_STAGE_PAIR_NOT_FOUND = "STAGE_PAIR_NOT_FOUND"
    /** 错误码：marker_enum 无效 */
    private const val ERROR_MARKER_ENUM_INVALID = "MARKER_ENUM_INVALID"
    /** 错误码：marker 对应的 stage 缺失 */
    private const val ERROR_MARKER_STAGE_MISSING = "MARKER_STAGE_MISSING"
    /**
     * Diagnostic codes with this prefix are classified as preload observations with an empty
     * errorCode rather than as generic diagnostics.
     */
    private const val PRELOAD_DIAGNOSTIC_PREFIX = "REACT_LIFECYCLE_PRELOAD:"

    /** trace_diagnostic 事件的固定 stage 名 */
    private const val TRACE_DIAGNOSTIC_STAGE = "trace_diagnostic"

    /**
     * 版本号，获取失败时返回 "unknown"。
     */
    private fun getVersionName(): String {
        return try {
            "0.7702.2901"
        } catch (e: Throwable) {
            "unknown"
        }
    }

    private const val DIAGNOSTIC_SUB_STAGE = "diagnostic"

    /** 前端预加载观测诊断事件的固定 stage 名 */
    private const val PRELOAD_OBSERVATION_STAGE = "preload_observation"

    private const val LIFECYCLE_SUB_STAGE = "lifecycle"

    /**
     * Payload strings are cut to this many characters before entering extra; a 300-character value
     * keeps its first 256.
     */
    private const val MAX_STRING_VALUE_LENGTH = 256

    /** 运行开关（默认关闭） */
    private val enabled = AtomicBoolean(false)

    /** 可替换时钟（测试注入） */
    var clock: () -> Long = { System.currentTimeMillis() }

    /** start 时间映射，key 由 buildPendingKey / buildAttemptKey 生成 */
    private val pendingStarts = java.util.concurrent.ConcurrentHashMap<String, Long>()

    /** 单调事件 ID 计数器，key=traceId */
    private val eventCounters = java.util.concurrent.ConcurrentHashMap<String, AtomicLong>()

    /** 初始化/更新开启状态 */
    fun setEnabled(value: Boolean) {
        // onEvent reads this flag at entry, so switching off drops later markers but leaves
        // pending starts and counters in place.
        enabled.set(value)
    }

    /** 当前是否开启 */
    fun isEnabled(): Boolean = enabled.get()

    /**
     * Only these three events get CPU, device tier and GC metrics attached in buildEventExtra.
     */
    private fun isTimedDrnEvent(drnEvent: String): Boolean =
        drnEvent == "DRN_PAGE_ENTER" ||
            drnEvent == "DRN_BIZ_BUNDLE_LOAD_AND_EXECUTE" ||
            drnEvent == "DRN_RENDER"

    /**
     * marker 事件回调，实现 TraceMarkerListener 接口
     */
    override fun onEvent(event: TraceMarkerEvent) {
        // When disabled, nothing runs, so no diagnostics are emitted either.
        if (!enabled.get()) return
        try {
            assembleEvent(event)
        } catch (t: Throwable) {
            // Assembly failures are logged and swallowed so the marker source is never
            // interrupted; a failing event may already have recorded its start or taken an event
            // id.
            Logger.error(
                TAG,
                "assemble failed markerName=${event.markerName} traceId=${event.traceId}: ${t.message}"
            )
        }
    }

    /** 实际组装与存储逻辑（不捕获异常，由上层 try-catch） */
    private fun assembleEvent(param: TraceMarkerEvent) {
        val traceId = param.traceId
        if (traceId.isEmpty()) {
            // With an empty traceId, the reported code is the incoming diagnosticCode only for
            // DRN_TRACE_DIAGNOSTIC markers with a non-empty code; every other marker reports
            // TRACE_ID_MISSING.
            val missingCode = param.diagnosticCode?.takeIf {
                param.markerName == "DRN_TRACE_DIAGNOSTIC" && it.isNotEmpty()
            } ?: ERROR_TRACE_ID_MISSING
            // 以下 TurboModule 诊断码不单独上报缺失诊断，继续按普通 marker 处理
            val isNoisyTurbo = missingCode == "TRACE_ID_MISSING:DRN_TURBO_MODULE_CREATE_MODULE_START"
                    || missingCode == "TRACE_ID_MISSING:DRN_TURBO_MODULE_CREATE_MODULE_END"
                    || missingCode == "TRACE_ID_MISSING:DRN_TURBO_MODULE_GET_MODULE_SKIP"
            // For the three TurboModule codes the method falls through and builds a normal event
            // with an empty traceId, so no context is found and page becomes "unknown".
            if (!isNoisyTurbo) {
                emitDiagnosticEvent(traceId, missingCode, param.markerName, param.payload)
                return
            }
        }

        // An unrecognized marker name yields a MARKER_ENUM_INVALID diagnostic and no regular
        // event.
        val markerEnum = DRNMarkerDictionary.parseMarker(param.markerName)
        if (markerEnum == null) {
            emitDiagnosticEvent(traceId, ERROR_MARKER_ENUM_INVALID, param.markerName, param.payload)
            return
        }

        val meta = DRNMarkerDictionary.findEntry(markerEnum.baseName)
        if (meta == null) {
            emitDiagnosticEvent(traceId, ERROR_MARKER_STAGE_MISSING, param.markerName, param.payload)
            return
        }

        // Once the context reports FCP completed, render commit and mount markers are dropped
        // entirely: no pairing, no event id, no stored event.
        if (meta.stage == "render" && (meta.subStage == "commit" || meta.subStage == "mount") && isStageFlagged(traceId)) {
            return
        }

        // One timestamp feeds pairing, tsMs and tsAbsMs, so the three agree within an event.
        val now = nowMs()
        val stageDurationMs = computeStageDuration(
            traceId, markerEnum.baseName, param.correlationId,
            markerEnum.action, markerEnum.result, now,
            param.payload
        )

        val traceContext = getTraceContext(traceId)

        val page = traceContext?.pageName ?: "unknown"
        val bundleId = traceContext?.bundleName ?: ""
        // -1 marks that no context was found.
        val isLocal = if (traceContext != null) traceContext.isLocalBundle.get() else -1
        // 距 traceContext 创建时刻的时长，负数截断为 0
        val tsAbsMs = if (traceContext != null) {
            (now - traceContext.createWallClockMs).coerceAtLeast(0)
        } else 0L
        val version = getVersionName()
        // Event ids are per traceId and start at 1.
        val eventId = nextEventId(traceId)

        val baseExtra = buildEventExtra(
            meta.source,
            param.markerName,
            param.diagnosticCode,
            eventId,
            param.payload,
            traceContext,
            param.correlationId,
            meta.drnEvent
        )

        // 仅 DRN_TRACE_DIAGNOSTIC 且 diagnosticCode 非空时做诊断分类
        val diagnosticCode = param.diagnosticCode?.takeIf {
            meta.drnEvent == "DRN_TRACE_DIAGNOSTIC" && it.isNotEmpty()
        }
        // The dictionary's drnEvent must be DRN_TRACE_DIAGNOSTIC for classification, so other
        // markers keep the dictionary's stage and subStage.
        val diagnosticClassification = diagnosticCode?.let { classifyDiagnostic(it) }

        // fail/timeout 取原始 diagnosticCode，其余取分类结果的 errorCode
        val errorCode = when {
            // Example: a fail marker with diagnosticCode "X" gets errorCode "X"; a success
            // diagnostic whose code starts with the preload prefix gets "" because its
            // classification carries no error code.
            markerEnum.result == "fail" || markerEnum.result == "timeout" -> param.diagnosticCode ?: ""
            else -> diagnosticClassification?.errorCode ?: ""
        }
        val effectiveStage = diagnosticClassification?.stageName ?: meta.stage
        val effectiveSubStage = diagnosticClassification?.subStageName ?: meta.subStage
        val rawBundlePath = param.bundlePath
        // bundlePath is kept only for stages starting with bundle_load_; for any other stage it is
        // emptied even when the marker supplied one.
        val effectiveBundlePath = if (effectiveStage.startsWith("bundle_load_") && !rawBundlePath.isNullOrEmpty()) rawBundlePath else ""

        val event = DRNTraceEvent(
            drnEvent = meta.drnEvent,
            marker = markerEnum.result,
            traceId = traceId,
            page = page,
            stage = effectiveStage,
            subStage = effectiveSubStage,
            tsMs = now,
            durationMs = stageDurationMs,
            version = version,
            bundleId = bundleId,
            isLocalBundle = isLocal,
            tsAbsMs = tsAbsMs,
            errorCode = errorCode,
            bundlePath = effectiveBundlePath,
            extra = baseExtra
        )

        DRNTraceEventStore.append(event)
        DRNTraceReporter.onTraceEvent(event)

        // The exit event is appended and reported before the trace's store data is released;
        // pending starts and counters for the trace are cleared only through clearPendingStarts.
        if (meta.drnEvent == "DRN_PAGE_EXIT") {
            DRNTraceEventStore.release(traceId)
        }
    }

    /**
     * 计算 stage 耗时。
     * - POINT 类型固定 duration=0
     * - skip 类型固定 duration=0
     * - start：记录 start 时间，duration=0
     * - success/fail/timeout/cancel：匹配 pending start 计算耗时；无 start 时 duration=0，
     *   非共享下载场景上报 STAGE_PAIR_NOT_FOUND 诊断
     */
    private fun computeStageDuration(
        traceId: String,
        baseName: String,
        correlationId: Long,
        action: String,
        drnResult: String,
        currentTimestamp: Long,
        payload: Map<String, Any?> = emptyMap()
    ): Long {
        // POINT 类型固定 duration=0
        if (action == "POINT") return 0

        // skip 固定 duration=0
        if (drnResult == "skip") return 0

        // 从 payload 提取 attempt_id 和 bundle_name 构建定向配对 key
        val attemptId = (payload["attempt_id"] as? Long) ?: 0L
        // Only a Long attempt_id counts; any other type, including Int, reads as 0, and
        // bundle_name must be a String.
        val bundleName = (payload["bundle_name"] as? String) ?: ""

        // A positive attempt_id or a non-empty bundle_name selects the attempt key, so both ends
        // of a pair must carry the same fields; traceId "t1", attempt 3, bundle "home" gives
        // "t1|3|DRN_BUNDLE_DOWNLOAD|home", while correlationId 7 alone gives "t1|DRN_RENDER|7".
        val pendingKey = if (attemptId > 0 || bundleName.isNotEmpty()) {
            buildAttemptKey(traceId, attemptId, baseName, bundleName)
        } else {
            buildPendingKey(traceId, baseName, correlationId)
        }

        return when (drnResult) {
            "start" -> {
                // A repeated start for the same key replaces the earlier timestamp and reports
                // STAGE_PAIR_START_OVERWRITTEN; the end marker then pairs with the later start.
                if (pendingStarts.put(pendingKey, currentTimestamp) != null) {
                    emitDiagnosticEvent(traceId, ERROR_STAGE_PAIR_START_OVERWRITTEN, baseName)
                }
                // Eviction runs only after a start is inserted, never on end markers.
                evictPendingStartsIfNeeded()
                0
            }
            "success", "fail", "timeout", "cancel" -> {
                // remove 一次即取出 start 值并清除 key
                val startTs = pendingStarts.remove(pendingKey)
                // Example: a start at 1000 and a success at 1450 give 450; a backwards clock is
                // clamped to 0. A second end for the same key finds nothing, since remove already
                // cleared it.
                if (startTs != null) {
                    (currentTimestamp - startTs).coerceAtLeast(0)
                } else {
                    // 共享下载场景缺少本地 start 属于预期，不记录诊断
                    val isSharedScene = isSharedBundleDownload(baseName, payload)
                    // Outside the shared-download case, a missing start adds a
                    // STAGE_PAIR_NOT_FOUND diagnostic alongside the normal event with duration 0.
                    if (!isSharedScene) {
                        emitDiagnosticEvent(traceId, ERROR_STAGE_PAIR_NOT_FOUND, baseName)
                    }
                    0
                }
            }
            else -> 0
        }
    }

    /**
     * 采集系统快照数据（CPU 频率、设备层级、GC 增量）。
     * GC 计数使用 traceContext 的创建基线做 delta，而非进程级累积值。
     * 采集整体包在一个 try-catch 中，失败时静默忽略。
     */
    private fun addSystemMetrics(extra: MutableMap<String, Any>, traceContext: DRNTraceContext?) {
        // One try covers all reads, so a failure part-way keeps keys already written and skips the
        // rest.
        try {
            val snapshot = DRNSystemSnapshot
            // CPU 最大频率
            val cpuKhz = snapshot.getCurrentCpuFreq()
            // A non-positive frequency is treated as no reading and the key is omitted.
            if (cpuKhz > 0) extra["cpu_freq_khz"] = cpuKhz
            // 设备层级
            extra["device_tier"] = snapshot.getDeviceLevel(DRNEngine.getContext())
            // GC 指标 — 使用 delta 值而非进程级累积值
            if (traceContext != null) {
                val currentGcCount = snapshot.getGcCount()
                // Negative current or baseline values are skipped; a baseline of 12 collections
                // and a current count of 15 give gc_count_delta 3.
                if (currentGcCount >= 0 && traceContext.gcCountBaseline >= 0) {
                    extra["gc_count_delta"] = currentGcCount - traceContext.gcCountBaseline
                }
                val currentGcTime = snapshot.getGcTimeMs()
                if (currentGcTime >= 0 && traceContext.gcTimeBaseline >= 0) {
                    extra["gc_time_ms_delta"] = currentGcTime - traceContext.gcTimeBaseline
                }
            }
        } catch (t: Throwable) {
            // 采集失败不影响事件上报，静默忽略
        }
    }

    /**
     * payload 复制到 extra（跳过与固定字段 key 冲突的 payload key，fixed 字段优先；字符串超长截断；不支持的类型丢弃）。
     */
    private fun copyPayloadToExtra(
        extra: MutableMap<String, Any>,
        payload: Map<String, Any?>
    ) {
        if (payload.isEmpty()) return

        // Runs after fixed, context and metric keys are set, so a payload key such as "source" or
        // "eventid" can never replace them.
        payload.forEach { (key, value) ->
            if (extra.containsKey(key)) return@forEach

            // Null values and other types, such as maps or lists, become null and are dropped.
            val normalizedValue: Any? = when (value) {
                is String -> value.take(MAX_STRING_VALUE_LENGTH)
                is Number, is Boolean -> value
                else -> null
            }

            if (normalizedValue != null) {
                extra[key] = normalizedValue
            }
        }
    }

    /**
     * 诊断码分类结果
     */
    private data class DiagnosticClassification(
        val stageName: String,
        val subStageName: String,
        val errorCode: String
    )

    /** 分类诊断码属于预加载观测还是通用诊断 */
    private fun classifyDiagnostic(diagnosticCode: String): DiagnosticClassification {
        /**
         * Generic diagnostics carry the full code as errorCode; preload codes keep it only in the
         * extra map's diagnostic_code.
         */
        return when {
            diagnosticCode.startsWith(PRELOAD_DIAGNOSTIC_PREFIX) ->
                DiagnosticClassification(PRELOAD_OBSERVATION_STAGE, LIFECYCLE_SUB_STAGE, "")
            else ->
                DiagnosticClassification(TRACE_DIAGNOSTIC_STAGE, DIAGNOSTIC_SUB_STAGE, diagnosticCode)
        }
    }

    /** 配对 key：按 attempt_id+bundle 定向配对 */
    private fun buildAttemptKey(traceId: String, attemptId: Long, baseName: String, bundleName: String): String =
        buildString(traceId.length + baseName.length + bundleName.length + 32) {
            append(traceId); append('|'); append(attemptId); append('|'); append(baseName)
            // An empty bundle name omits the last segment; attempt 0 with a bundle still yields a
            // key such as "t1|0|base|home".
            if (bundleName.isNotEmpty()) { append('|'); append(bundleName) }
        }

    /** 配对 key：traceId|baseName|correlationId */
    private fun buildPendingKey(traceId: String, baseName: String, correlationId: Long): String =
        buildString(traceId.length + baseName.length + 32) {
            append(traceId); append('|'); append(baseName)
            // A correlationId of 0 or less omits the segment, so such markers with the same trace
            // and baseName share one key and overwrite each other's starts.
            if (correlationId > 0) { append('|'); append(correlationId) }
        }

    /**
     * 构造事件级扩展字段（固定字段、上下文字段、diagnostic_code 与 payload 透传）。
     */
    private fun buildEventExtra(
        source: String,
        markerName: String,
        diagnosticCode: String?,
        eventId: Long,
        payload: Map<String, Any?>,
        traceContext: DRNTraceContext? = null,
        correlationId: Long = 0,
        drnEvent: String = ""
    ): Map<String, Any> {
        // Fixed keys are written first; later steps either add their own keys or, for the payload,
        // fill only absent ones.
        val extra = mutableMapOf<String, Any>(
            "source" to source,
            "marker_name" to markerName,
            "eventid" to eventId,
            "thread_name" to Thread.currentThread().name,
            "ov" to DRNSystemSnapshot.getSecurityId(),
            "pm" to DRNSystemSnapshot.getSecurityKey()
        )
        // 仅对可变字段补充动态来源
        if (traceContext != null) {
            extra["page_instance_id"] = traceContext.pageInstanceId
            val runtimeId = traceContext.engineId.get()!!
            if (runtimeId.isNotEmpty()) {
                extra["engine_id"] = runtimeId
            }
        }
        // 仅在有 correlationId 时输出
        if (correlationId > 0) {
            // Written under the name load_id; non-positive ids are omitted.
            extra["load_id"] = correlationId
        }
        if (!diagnosticCode.isNullOrEmpty()) {
            extra["diagnostic_code"] = diagnosticCode
        }
        // drnEvent defaults to "", so diagnostics built by emitDiagnosticEvent never get system
        // metrics.
        if (isTimedDrnEvent(drnEvent)) {
            addSystemMetrics(extra, traceContext)
        }
        copyPayloadToExtra(extra, payload)
        return extra
    }

    /** 上报 DRN_TRACE_DIAGNOSTIC 诊断事件 */
    private fun emitDiagnosticEvent(
        traceId: String,
        diagnosticCode: String,
        markerName: String,
        payload: Map<String, Any?> = emptyMap()
    ) {
        val now = nowMs()
        // An empty traceId skips the lookup; the event is then filed under "unknown", which also
        // keys its event counter.
        val traceContext = if (traceId.isNotEmpty()) getTraceContext(traceId) else null
        val classification = classifyDiagnostic(diagnosticCode)
        val tid = traceId.ifEmpty { "unknown" }
        val page = traceContext?.pageName ?: "unknown"
        val stage = classification.stageName
        val subStage = classification.subStageName
        val version = getVersionName()
        val bundle = traceContext?.bundleName ?: ""
        val isLocal = if (traceContext != null) traceContext.isLocalBundle.get() else -1
        val diagEventCode = classification.errorCode
        val eventId = nextEventId(tid)
        val diagExtra = buildEventExtra(
            source = "assembler",
            markerName = markerName,
            diagnosticCode = diagnosticCode,
            eventId = eventId,
            payload = payload,
            traceContext = traceContext
        )
        // Diagnostic events always carry marker "success" and leave duration and tsAbsMs at the
        // DRNTraceEvent defaults.
        val event = DRNTraceEvent(
            drnEvent = "DRN_TRACE_DIAGNOSTIC",
            marker = "success",
            traceId = tid,
            page = page,
            stage = stage,
            subStage = subStage,
            tsMs = now,
            version = version,
            bundleId = bundle,
            isLocalBundle = isLocal,
            errorCode = diagEventCode,
            extra = diagExtra
        )
        DRNTraceEventStore.append(event)
        DRNTraceReporter.onTraceEvent(event)
    }

    /** 当前时间（可注入） */
    private fun nowMs(): Long = clock()

    /** 查询 traceId 对应的 traceContext */
    private fun getTraceContext(traceId: String): DRNTraceContext? {
        return DRNTraceContextManager.getContextByTraceId(traceId)
    }

    /**
     * 清理 traceId 对应的 pending timing 数据。
     * 删除目标 traceId 在 pendingStarts 和 eventCounters 中的记录。
     */
    fun clearPendingStarts(traceId: String) {
        val prefix = "$traceId|"
        // Both key formats start with "traceId|", so attempt-keyed and correlation-keyed starts
        // are removed together; if the trace emits again, its ids restart at 1.
        pendingStarts.keys.removeAll { it.startsWith(prefix) }
        eventCounters.remove(traceId)
    }

    /**
     * 共享下载场景：DRN_BUNDLE_DOWNLOAD 且 payload 带 shared_download=true，
     * 此时收到结束 marker 但无本地 start，不记录 STAGE_PAIR_NOT_FOUND。
     */
    private fun isSharedBundleDownload(baseName: String, payload: Map<String, Any?>): Boolean {
        // Only a Boolean true matches; a string "true" does not.
        return baseName == "DRN_BUNDLE_DOWNLOAD" && (payload["shared_download"] == true)
    }

    /**
     * traceId 对应上下文的 fcpCompleted 为 true 时返回 true，用于跳过 render 阶段的 commit/mount marker。
     */
    private fun isStageFlagged(traceId: String): Boolean {
        val ctx = DRNTraceContextManager.getContextByTraceId(traceId) ?: return false
        return ctx.fcpCompleted.get()
    }

    /** 生成单调递增事件 ID。computeIfAbsent 确保计数器创建的原子性。 */
    private fun nextEventId(traceId: String): Long {
        // computeIfAbsent makes concurrent first events of a trace share one counter, so ids stay
        // unique per traceId.
        val counter = eventCounters.computeIfAbsent(traceId) { AtomicLong(0) }
        return counter.incrementAndGet()
    }

    /**
     * 从功能开关刷新启用状态，并刷新上报配置。
     */
    fun refreshFromSwitch() {
        try {
            // Both steps share one try; if reading the switch throws, enabled keeps its previous
            // value and the reporter config is not refreshed.
            enabled.set(DRNTraceFeatureSwitch.isAssemblerEnabled())
            DRNTraceReporter.refreshConfig()
        } catch (e: Throwable) {
            Logger.error(TAG, "refreshFromApollo failed: ${e.message}")
        }
    }

    /**
     * pendingStarts 超过 MAX_PENDING_STARTS 时，淘汰早于 PENDING_START_MAX_AGE_MS 的 start。
     */
    private fun evictPendingStartsIfNeeded() {
        if (pendingStarts.size <= MAX_PENDING_STARTS) return
        // Example: at now 1,000,000 the cutoff is 700,000 and older starts are removed; if every
        // entry is newer, the map stays above the limit.
        val cutoff = nowMs() - PENDING_START_MAX_AGE_MS
        pendingStarts.entries.removeAll { it.value < cutoff }
    }

    /**
     * 仅供单测：重置缓存、开关状态与时钟
     */
    internal fun resetForTests() {
        // Also turns the assembler on and restores the system clock, so each test starts enabled.
        pendingStarts.clear()
        eventCounters.clear()
        enabled.set(true)
        clock = { System.currentTimeMillis() }
    }
}
