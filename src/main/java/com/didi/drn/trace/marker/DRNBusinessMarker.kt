package com.didi.drn.trace.marker

import com.didi.drn.trace.context.DRNTraceContextManager
import com.didi.drn.trace.context.TraceMarkerEmitter
import com.didi.drn.util.Logger

/**
 * DRN 埋点点名常量与统一打点入口。
 *
 * 打点通过 logMarker、emitMarker 或 reportDiagnostic 入口完成。
 */
object DRNBusinessMarker {

    internal const val TAG = "DRNBusinessMarker"
    const val EMPTY = ""

    // region Bundle labels

    const val BUNDLE_GET = "DRN_BUNDLE_GET"
    const val BUNDLE_DOWNLOAD = "DRN_BUNDLE_DOWNLOAD"
    const val BUNDLE_VERIFY = "DRN_BUNDLE_VERIFY"
    const val BUNDLE_MODULE_VERIFY = "DRN_BUNDLE_MODULE_VERIFY"
    const val BUNDLE_UNZIP = "DRN_BUNDLE_UNZIP"
    const val BUNDLE_DECRYPT = "DRN_BUNDLE_DECRYPT"
    const val BUNDLE_PERSIST = "DRN_BUNDLE_PERSIST"

    // endregion

    // region Engine labels

    const val ENGINE_FIND = "DRN_ENGINE_FIND"
    const val ENGINE_CREATE_REACT_INSTANCE = "DRN_ENGINE_CREATE_REACT_INSTANCE"
    const val ENGINE_INIT_HYBRID = "DRN_ENGINE_INIT_HYBRID"
    const val ENGINE_CREATE_JS_RUNTIME = "DRN_ENGINE_CREATE_JS_RUNTIME"
    const val ENGINE_INIT_BINDINGS = "DRN_ENGINE_INIT_BINDINGS"
    const val ENGINE_INIT_TURBO_MODULE = "DRN_ENGINE_INIT_TURBO_MODULE"
    const val ENGINE_INIT_FABRIC = "DRN_ENGINE_INIT_FABRIC"
    const val ENGINE_REACT_CONTEXT_INITIALIZED = "DRN_ENGINE_REACT_CONTEXT_INITIALIZED"

    // endregion

    // region Bundle load labels

    const val BASE_BUNDLE_LOAD_AND_EXECUTE = "DRN_BASE_BUNDLE_LOAD_AND_EXECUTE"
    const val BIZ_BUNDLE_LOAD_AND_EXECUTE = "DRN_BIZ_BUNDLE_LOAD_AND_EXECUTE"
    const val COMMON_BUNDLE_LOAD_AND_EXECUTE = "DRN_COMMON_BUNDLE_LOAD_AND_EXECUTE"
    const val BASE_BUNDLE_READ = "DRN_BASE_BUNDLE_READ"
    const val BASE_BUNDLE_PREPARE_JS = "DRN_BASE_BUNDLE_PREPARE_JS"
    const val BIZ_BUNDLE_READ = "DRN_BIZ_BUNDLE_READ"
    const val BIZ_BUNDLE_PREPARE_JS = "DRN_BIZ_BUNDLE_PREPARE_JS"

    // endregion

    // region Subpackage labels

    const val CHUNK_LOAD = "DRN_CHUNK_LOAD"
    const val CHUNK_RESOLVE = "DRN_CHUNK_RESOLVE"
    const val CHUNK_FETCH = "DRN_CHUNK_FETCH"
    const val CHUNK_RETRY = "DRN_CHUNK_RETRY"
    const val CHUNK_BUNDLE_INVALID = "DRN_CHUNK_BUNDLE_INVALID"
    const val CHUNK_BUNDLE_LOAD = "DRN_CHUNK_BUNDLE_LOAD"
    const val CHUNK_LOAD_TIMEOUT = "DRN_CHUNK_LOAD_TIMEOUT"

    // endregion

    // region TurboModule labels

    const val TURBO_MODULE_GET_MODULE = "DRN_TURBO_MODULE_GET_MODULE"
    const val TURBO_MODULE_CREATE_MODULE = "DRN_TURBO_MODULE_CREATE_MODULE"
    const val TURBO_MODULE_FIRST_ACCESS = "DRN_TURBO_MODULE_FIRST_ACCESS"
    const val TURBO_MODULE_CALL_NATIVE = "DRN_TURBO_MODULE_CALL_NATIVE"

    // endregion

    // region Render labels

    const val RENDER = "DRN_RENDER"
    const val RENDER_START_SURFACE = "DRN_RENDER_START_SURFACE"
    const val RENDER_RUN_APPLICATION = "DRN_RENDER_RUN_APPLICATION"
    const val RENDER_COMMIT = "DRN_RENDER_COMMIT"
    const val RENDER_MOUNT = "DRN_RENDER_MOUNT"
    const val FABRIC_COMPONENT_REGISTRY_INIT = "DRN_FABRIC_COMPONENT_REGISTRY_INIT"
    const val FABRIC_COMPONENT_FIRST_RESOLVE = "DRN_FABRIC_COMPONENT_FIRST_RESOLVE"
    const val FABRIC_COMPONENT_MOUNT_BATCH = "DRN_FABRIC_COMPONENT_MOUNT_BATCH"
    const val FABRIC_COMPONENT_CREATE_VIEW = "DRN_FABRIC_COMPONENT_CREATE_VIEW"

    // endregion

    // region Markers

    /** Android 切主线程阶段基础名。 */
    const val ANDROID_SWITCH_UI_THREAD = "DRN_ANDROID_SWITCH_UI_THREAD"

    /** FCP 阶段基础名。 */
    const val FCP = "DRN_FCP"

    // endregion

    // region Diagnostics

    /** 页面渲染超时诊断阶段基础名。 */
    const val RENDER_TIMEOUT = "DRN_RENDER_TIMEOUT"

    /** 链路诊断阶段基础名。 */
    const val TRACE_DIAGNOSTIC = "DRN_TRACE_DIAGNOSTIC"

    /** emitter 缺失错误码。 */
    const val TRACE_DIAGNOSTIC_EMITTER_MISSING = "TRACE_EMITTER_MISSING"

    /** 路由元数据缺失错误码。 */
    const val TRACE_DIAGNOSTIC_ROUTE_MISSING = "TRACE_ROUTE_MISSING"

    /** 路由 sourceUrl 为空错误码。 */
    const val TRACE_DIAGNOSTIC_ROUTE_SOURCE_URL_EMPTY = "TRACE_ROUTE_SOURCE_URL_EMPTY"

    /** 路由 sourceUrl 重复错误码。 */
    const val TRACE_DIAGNOSTIC_ROUTE_SOURCE_URL_DUPLICATED = "TRACE_ROUTE_SOURCE_URL_DUPLICATED"

    /** FCP 重复上报诊断错误码。 */
    const val FCP_DIAGNOSTIC_DUPLICATED = "FCP_DUPLICATED"

    /** FCP traceId 缺失诊断错误码。 */
    const val FCP_DIAGNOSTIC_TRACE_ID_MISSING = "FCP_TRACE_ID_MISSING"

    /** bundle 子阶段 hook 缺失诊断错误码。 */
    const val BUNDLE_DIAGNOSTIC_SUB_STAGE_HOOK_MISSING = "BUNDLE_SUB_STAGE_HOOK_MISSING"

    /** 分包 chunk traceId 缺失诊断错误码。 */
    const val CHUNK_DIAGNOSTIC_TRACE_ID_MISSING = "CHUNK_TRACE_ID_MISSING"

    /** TurboModule traceId 缺失诊断错误码。 */
    const val TURBO_MODULE_DIAGNOSTIC_TRACE_ID_MISSING = "TURBO_MODULE_TRACE_ID_MISSING"

    /** 容器为空诊断错误码。 */
    const val RENDER_DIAGNOSTIC_CONTAINER_NULL = "DRN_CONTAINER_NULL_IN_V2"

    // endregion

    // region Lifecycle values

    /** START 动作值。 */
    const val START = "START"

    /** END 动作值。 */
    const val END = "END"

    /** FAIL 动作值。 */
    const val FAIL = "FAIL"

    /** TIMEOUT 动作值。 */
    const val TIMEOUT = "TIMEOUT"

    /** CANCEL 动作值。 */
    const val CANCEL = "CANCEL"

    /** SKIP 动作值。 */
    const val SKIP = "SKIP"

    // endregion

    /**
     * 按 traceId 记录埋点；traceId 为空时改为上报 TRACE_ID_MISSING 诊断。
     *
     * @param traceId traceId 参数
     * @param baseName baseName 参数
     * @param action action 参数
     * @param diagnosticCode diagnosticCode 参数
     * @param correlationId correlationId 参数
     * @param bundlePath bundlePath 参数
     * @param payload payload 参数。
     */
    fun logMarker(
        traceId: String?,
        baseName: String,
        action: String = EMPTY,
        diagnosticCode: String? = null,
        correlationId: Long = 0L,
        bundlePath: String? = null,
        payload: Map<String, Any?> = emptyMap()
    ) {
        // Marker failures never reach the caller. Any exception from the gate, the registry or
        // name building is caught here and only logged.
        runCatching {
            // The feature gate is checked before the traceId, so while tracing is disabled a
            // missing traceId raises no diagnostic either.
            if (!DRNTraceContextManager.isFeatureEnabled()) {
                return@runCatching
            }
            // A null or empty traceId drops the marker entirely, including baseName, action and
            // payload. Only a diagnostic with the fixed code "TRACE_ID_MISSING" and a null traceId
            // is emitted.
            if (traceId.isNullOrEmpty()) {
                DRNTraceContextManager.markerRegistry.emitDiagnostic(
                    traceId = null,
                    diagnosticCode = "TRACE_ID_MISSING"
                )
                return@runCatching
            }
            // The name is baseName plus an optional action suffix. For example, BUNDLE_DOWNLOAD
            // with START is recorded as "DRN_BUNDLE_DOWNLOAD_START".
            DRNTraceContextManager.markerRegistry.emit(
                traceId,
                buildMarkerName(baseName, action),
                diagnosticCode,
                correlationId,
                bundlePath,
                payload
            )
        }.onFailure {
            // Only the exception message is logged, not the stack trace.
            Logger.error(
                TAG,
                "log marker failed baseName=$baseName action=$action reason=${it.message}"
            )
        }
    }

    /**
     * 拼装固定点名，避免业务散落字符串。
     *
     * @param baseName baseName 参数
     * @param action action 参数。
     * @return 返回结果。
     */
    internal fun buildMarkerName(baseName: String, action: String = EMPTY): String {
        // An empty action, the default EMPTY, leaves baseName unchanged, so FCP alone yields
        // "DRN_FCP". A non-empty action is appended after an underscore without checking it
        // against the lifecycle values.
        return if (action.isEmpty()) {
            baseName
        } else {
            "${baseName}_$action"
        }
    }

    /**
     * 上报链路诊断，异常仅记录日志。
     *
     * @param traceId traceId 参数
     * @param diagnosticCode diagnosticCode 参数。
     */
    fun reportDiagnostic(
        traceId: String?,
        diagnosticCode: String
    ) {
        runCatching {
            if (!DRNTraceContextManager.isFeatureEnabled()) {
                return@runCatching
            }
            // With a traceId, the diagnostic is recorded as a TRACE_DIAGNOSTIC marker carrying the
            // code. Without one, it falls back to emitDiagnostic and keeps the caller's code,
            // unlike logMarker, which substitutes TRACE_ID_MISSING.
            if (!traceId.isNullOrEmpty()) {
                DRNTraceContextManager.markerRegistry.emit(traceId, TRACE_DIAGNOSTIC, diagnosticCode)
            } else {
                DRNTraceContextManager.markerRegistry.emitDiagnostic(
                    traceId = null,
                    diagnosticCode = diagnosticCode
                )
            }
        }.onFailure {
            Logger.error(
                TAG,
                "diagnostic marker failed code=$diagnosticCode reason=${it.message}"
            )
        }
    }
}

/**
 * 通过 emitter 打点。
 *
 * @param baseName baseName 参数
 * @param action action 参数
 * @param diagnosticCode diagnosticCode 参数
 * @param payload payload 参数。
 */
fun TraceMarkerEmitter.emitMarker(
    baseName: String,
    action: String = DRNBusinessMarker.EMPTY,
    diagnosticCode: String? = null,
    payload: Map<String, Any?> = emptyMap()
) {
    // No traceId is needed here because the receiving emitter is the target. It uses the same
    // feature gate and the same swallow-and-log handling as logMarker.
    runCatching {
        if (!DRNTraceContextManager.isFeatureEnabled()) {
            return@runCatching
        }
        emit(
            markerName = DRNBusinessMarker.buildMarkerName(baseName, action),
            diagnosticCode = diagnosticCode,
            payload = payload
        )
    }.onFailure {
        Logger.error(
            DRNBusinessMarker.TAG,
            "emitter marker failed baseName=$baseName action=$action reason=${it.message}"
        )
    }
}
