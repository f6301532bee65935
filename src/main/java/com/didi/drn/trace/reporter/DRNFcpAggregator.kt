package com.didi.drn.trace.reporter

import com.didi.drn.trace.assembler.DRNTraceEvent
import com.didi.drn.trace.assembler.DRNTraceEventStore
import com.didi.drn.util.Logger
import org.json.JSONArray
import org.json.JSONObject

/**
 * FCP 阶段细分子阶段聚合器。
 *
 * FCP 触发时从 [DRNTraceEventStore] 取出该 traceId 的全部事件，过滤并按 stage 归组，
 * 把 download_bundle / verify / unzip / decrypt / persist / find_engine / create_js_runtime /
 * init_runtime_bindings / init_turbo_module / init_fabric / read_bundle / load_bytecode /
 * run_bytecode / mount 等子阶段按层级附加到 detail.sub_stages。
 *
 * 过滤规则：
 * - 仅收录 [SUB_STAGE_ORDER] 内 stage，其余跳过；
 * - 跳过子包事件；
 * - 仅收录 status=success；
 * - 仅收录 durationMs >= 0；
 * - 仅收录 endMs 不晚于最后一个成功 FCP 事件 endMs 的事件。
 */
object DRNFcpAggregator {

    private const val TAG = "DRNFcpAggregator"

    /** 子阶段层级顺序，决定 detail.sub_stages 对象内的写入顺序。 */
    private val SUB_STAGE_ORDER: List<String> = listOf(
        "bundle_fetch_biz",
        "get_engine",
        "bundle_load_base",
        "bundle_load_common",
        "bundle_load_biz",
        "render"
    )

    /** 二级子阶段名集合；SUB_STAGE_ORDER 内仅这些 subStage 会被收录。 */
    private val SUB_STAGE_NAMES: Set<String> = setOf(
        "download_bundle",
        "verify",
        "unzip",
        "decrypt",
        "persist",
        "find_engine",
        "create_js_runtime",
        "init_runtime_bindings",
        "init_turbo_module",
        "init_fabric",
        "read_bundle",
        "prepare_js",
        "load_bytecode",
        "run_bytecode",
        "run_require_call",
        "run_application",
        "commit",
        "mount",
        "start_surface"
    )

    /**
     * 从 store 取该 traceId 的全部事件，把 FCP 之前的成功子阶段事件按层级附加到 fcpDetail。
     *
     * @param traceId 当前 FCP 对应的 trace id（page traceId）。
     * @param fcpDetail 标准 DRN_FCP 事件 detail JSONObject（本方法就地写入 sub_stages）。
     */
    fun appendSubStages(traceId: String?, fcpDetail: JSONObject) {
        // A null or empty traceId leaves fcpDetail untouched.
        if (traceId.isNullOrEmpty()) return
        runCatching {
            val all = DRNTraceEventStore.getEvents(traceId)
            // With no successful FCP event, this returns from appendSubStages and no sub_stages
            // key is written. If an FCP is found but no event qualifies, an empty sub_stages
            // object is still written.
            val fcpEndMs = findFcpTimestamp(all) ?: return
            val filtered = all.filter { event -> isSubStageEvent(event, fcpEndMs) }
            fcpDetail.put("sub_stages", buildSubStagesJson(filtered))
        }.onFailure {
            Logger.error(TAG, "appendSubStages failed traceId=$traceId: ${it.message}")
        }
    }

    /**
     * 把 stage 维度事件按 stage 归组后平铺为：
     * ```
     * {
     *   "bundle_fetch_biz": [ { "name": "download_bundle", "start": ..., "end": ..., "dur": ... }, ... ],
     *   "get_engine":       [ { "name": "find_engine", ... } ],
     *   ...
     * }
     * ```
     * 空层级（无任何子阶段事件）不写入，保持 detail 紧凑。
     */
    private fun buildSubStagesJson(events: List<DRNTraceEvent>): JSONObject {
        // The LinkedHashMap keeps event order within each stage, while the order of stages comes
        // from SUB_STAGE_ORDER.
        val byStage = LinkedHashMap<String, MutableList<DRNTraceEvent>>()
        for (event in events) {
            byStage.getOrPut(event.stage) { mutableListOf() }.add(event)
        }
        val result = JSONObject()
        for (stage in SUB_STAGE_ORDER) {
            val group = byStage[stage] ?: continue
            val arr = JSONArray()
            val isBizLevel = stage.startsWith("bundle_load_")
            for (event in group) {
                // subStage is filtered only here, after grouping. A stage whose events all have
                // unknown subStage names writes no key.
                if (!SUB_STAGE_NAMES.contains(event.subStage)) continue
                // Start is derived from end and duration. For example, endMs 1500 with durationMs
                // 300 gives start 1200 and dur 300.
                val start = event.endMs - event.durationMs
                val dur = event.durationMs
                val item = JSONObject().apply {
                    put("name", event.subStage)
                    put("start", start)
                    put("end", event.endMs)
                    put("dur", dur)
                    // bundle_load_ 层级且带 bundlePath 时输出 bundle_path
                    if (isBizLevel && event.bundlePath.isNotEmpty()) {
                        put("bundle_path", event.bundlePath)
                    }
                }
                arr.put(item)
            }
            if (arr.length() > 0) {
                result.put(stage, arr)
            }
        }
        return result
    }

    private fun findFcpTimestamp(events: List<DRNTraceEvent>): Long? {
        // 倒序找最后一个成功 FCP 事件，作为子阶段收敛边界。
        for (i in events.size - 1 downTo 0) {
            val event = events[i]
            if (event.eventName == "DRN_FCP" && event.status == "success") {
                return event.endMs
            }
        }
        return null
    }

    private fun isSubStageEvent(event: DRNTraceEvent, fcpTimestamp: Long): Boolean {
        if (event.stage !in SUB_STAGE_ORDER) return false
        // 跳过子包事件。
        if (isSubPackageEvent(event)) return false
        if (event.status != "success") return false
        if (event.durationMs < 0) return false
        // An event ending exactly at the FCP end is still included.
        return event.endMs <= fcpTimestamp
    }

    private fun isSubPackageEvent(event: DRNTraceEvent): Boolean {
        val bundleRole = event.extras["bundle_role"]
        // Any one of three signals marks a subpackage: bundle_role equal to "subpackage" ignoring
        // case, a non-blank sub_package_name, or a DRN_CHUNK_ event name.
        if (bundleRole is String && bundleRole.equals("subpackage", ignoreCase = true)) {
            return true
        }
        val subPkg = event.extras["sub_package_name"]
        if (subPkg is String && subPkg.isNotBlank()) {
            return true
        }
        if (event.eventName.startsWith("DRN_CHUNK_")) {
            return true
        }
        return false
    }
}
