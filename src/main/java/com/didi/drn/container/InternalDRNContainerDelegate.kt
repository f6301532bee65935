/*
 * Runs one React Native page inside a host view or activity. It creates and starts the Fabric
 * surface, passes activity and app lifecycle calls on to the engine host and the business
 * delegate, and sends native events to JS. One integer container state decides which later calls
 * still act on the page; resume, pause, destroy, reload, exceptions and forced upgrades each move
 * it. Engine markers from onFabricMarker and timestamps from onPerformanceItem fill one per-page
 * store, which the first-render, FCP, bundle-load and render-result reports are built from. A
 * trace context is created per page and replaced on each reload; it carries the markers, and a
 * render timer reports pages that do not render in time and may reload them.
 */
package com.didi.drn.container

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.bumptech.glide.Glide
import com.didi.drn.DRNEngine
import com.didi.drn.DRNInstance
import com.didi.drn.R
import com.didi.drn.api.DRNFunction
import com.didi.drn.api.core.DRNContainer
import com.didi.drn.business.delegate.BizProcessResponse
import com.didi.drn.business.delegate.DRNBusinessDelegate
import com.didi.drn.business.delegate.DRNDelegateManager
import com.didi.drn.business.delegate.DRNLoadResult
import com.didi.drn.core.DRNInstanceConfig
import com.didi.drn.datamodel.DRNInstanceInfo
import com.didi.drn.datamodel.EmitEventType
import com.didi.drn.debugpanel.floatwindow.view.DPEngineStateListener
import com.didi.drn.exception.DRNExceptionUtils
import com.didi.drn.exception.ExceptionDistributionCenter
import com.didi.drn.exception.interceptor.ExceptionRequest
import com.didi.drn.exception.type.DRNJavaFatalException
import com.didi.drn.exception.type.DRNTimeOutException
import com.didi.drn.lifecycle.DRNState
import com.didi.drn.localevent.LocalEventModule
import com.didi.drn.subpackage.LoadSubPackageCommand
import com.didi.drn.trace.BundleLoadListener
import com.didi.drn.trace.DRNTraceImpl
import com.didi.drn.trace.PerformanceRecorder
import com.didi.drn.trace.context.DRNTraceContext
import com.didi.drn.trace.context.DRNTraceContextManager
import com.didi.drn.trace.context.ReleaseReason
import com.didi.drn.trace.context.TraceMarkerEvent
import com.didi.drn.trace.context.TraceMarkerListener
import com.didi.drn.trace.marker.DRNBusinessMarker
import com.didi.drn.trace.marker.emitMarker
import com.didi.drn.trace.reporter.DRNFcpAggregator
import com.didi.drn.turbo.UnifyBridgeModule
import com.didi.drn.util.DRNCountDownTimer
import com.didi.drn.util.Logger
import com.didi.drn.util.TimePair
import com.didi.drn.util.TrackDataPoint
import com.didi.drn.util.TrackerPerformance
import com.didi.drn.util.Utils
import com.didichuxing.security.safecollector.WsgSecInfo
import com.draberio.bundle.manager.DRNBundleManager
import com.facebook.drn.api.ErrorViewDelegate
import com.facebook.drn.trace.HermesHookBridge
import com.facebook.react.ReactHost
import com.facebook.react.ReactRootView
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.JSONArguments
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactMarkerConstants
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.interfaces.fabric.ReactSurface
import com.facebook.react.runtime.DRNReactHostDelegate
import com.facebook.react.runtime.ReactSurfaceImpl

import java.lang.ref.WeakReference
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

import kotlin.math.max

import org.json.JSONException
import org.json.JSONObject

/**
 * DRN容器的内部委托实现
 *
 * 管理与React Native集成的容器生命周期、Native与JS的事件通信、容器状态以及页面性能埋点。
 */
internal class InternalDRNContainerDelegate(
    drnInstanceConfig: DRNInstanceConfig?,
    private val removeHandler: com.didi.drn.core.RemoveExecutionHandler? = null
) : DRNContainer, DRNState.DRNAppStateListener, BundleLoadListener {

    private val logTag = "InterDRNContainerDel"

    /**
     * Engine host this page renders on. attachReactNative sets it, and releaseSurface and
     * onDestroy set it back to null, so every use goes through a null-safe call.
     */
    private var reactHostDelegate: DRNReactHostDelegate? = null
    /**
     * Fabric surface of the current load. Reload and showErrorView replace it or clear it, and
     * onRenderSuccess ignores callbacks whose surface id does not match this one.
     */
    @Volatile private var surface: ReactSurfaceImpl? = null
    private var drnDelegate: com.didi.drn.business.delegate.DRNDelegate? = null
    /**
     * Set by fetchArguments and cleared in onDestroy. While it is null, most reports either skip
     * their work or fall back to default names such as "unknown" or "undefined".
     */
    @Volatile private var instanceInfo: DRNInstanceInfo? = null
    private var viewGroup: ViewGroup? = null
    /**
     * Held weakly so the container does not keep a finished activity alive. The last line of
     * onResume refreshes it, and the timeout and forced-upgrade reload paths read it.
     */
    private var activityRef: WeakReference<Activity>? = null
    private var loadingView: View? = null
    private var reloading = false
    /**
     * Set from the process time of the DRN_START_SURFACE marker.
     */
    private var renderStartTime = 0L
    private var fpsListener : DPEngineStateListener? = null
    /**
     * Handlers registered through addLocalEvent, keyed by event name. The map is registered with
     * LocalEventModule under the surface id once the root view attaches, and onDestroy clears it.
     */
    private val functionMap = mutableMapOf<String, DRNFunction>()

    /**
     * Counter of loads for this container. Both reload and bumpLoadGeneration increment it, so a
     * caller that kept an older value from getCurrentLoadGeneration can tell that a newer load has
     * started.
     */
    private val loadGeneration = AtomicInteger(0)
    /**
     * True means the first frame is still pending. The first CONTENT_APPEARED marker flips it to
     * false and nothing sets it back, so page_FSR is reported once per container, not once per
     * reload.
     */
    private val firstFrameReported = AtomicBoolean(true) // 首帧渲染标记
    /**
     * Page arguments built by fetchArguments. It starts as an empty object, so optString lookups
     * such as businessVersion return their default until arguments arrive.
     */
    private val pageInfo = AtomicReference(JSONObject())
    /**
     * Source key resolved from the config URL. It is used as the drnFrom value of the page reports
     * and as the trace page key.
     */
    private var trackKey: String = ""

    /**
     * Container state. reload writes 0, onResume 1, onPause 2 and onDestroy 3; handleException
     * writes -1, onEngineRemoved -2 and enforceUpgrade -3. All writes go through
     * setContainerState2, so once the value is negative only zero or another negative value can
     * replace it.
     */
    private val containerState = AtomicInteger(0)

    /**
     * Delay before the pending trace context is released when no FCP has arrived. 300,000 ms is
     * five minutes.
     */
    private val surfaceTimeoutMs = 300_000L

    /**
     * Render timeout in milliseconds. It comes from the config and falls back to 5000 when the
     * config is null.
     */
    private val renderTimeoutMs: Long = drnInstanceConfig?.renderTimeout ?: 5000

    // 是否展示加载视图
    private val autoReloadEnabled = drnInstanceConfig?.showLoading ?: true

    /**
     * One timer per container. init starts it when the config asks for it, onPause and
     * onAppBackground pause it, onResume and onAppForeground resume it, and a successful render or
     * handleException cancels it.
     */
    private val renderTimer = object : DRNCountDownTimer(renderTimeoutMs) {
        override fun onFinish() {
            // Reports only while the state is below 2 and not -1, that is 0, 1, -2 or -3, and only
            // when the page uses the bundle manager. A paused (2), destroyed (3) or failed (-1)
            // page only writes a log line.
            if (containerState.get() < 2 && containerState.get() != -1 && useBundleManager) {
                // 构建 stateJson
                val stateJson = buildStateJson()

                // 获取当前所处阶段
                val curBizPhase = instanceInfo?.instanceConfig?.currentStage ?: "unknown"

                // 上报 marker
                traceContext?.emitter?.let { emitter ->
                    emitter.emitMarker("DRN_RENDER", "TIMEOUT", "DRN_RENDER_TIMEOUT")
                }

                // 异常上报
                val exception = DRNTimeOutException(
                    "DRN页面打开超时",
                    "DRN页面打开超时，超时时间=[${renderTimeoutMs}]毫秒，当前所处阶段=[${curBizPhase}]"
                )
                // The extra data carries buildStateJson, so the timeout report includes the stage
                // timings reached so far, whether the page was reloaded, and whether the app went
                // to the background.
                val request = ExceptionRequest(exception, this@InternalDRNContainerDelegate, DRNExceptionUtils.buildExtra(true, stateJson))
                ExceptionDistributionCenter.dispatch(request)

                // 启动了后台超时重载功能-且应用已经切到后台且当前没有处于重载状态
                val timeOutReloadType = DRNTraceImpl().getConfigInt("drn_engine_config", "background_render_timeout_reload", 0)
                // Reloads only when the remote setting is non-zero, the app has been in the
                // background at some point, and no reload has happened yet. reloadState is never
                // cleared, so this automatic reload happens at most once, and only if the page has
                // not already been reloaded.
                if (timeOutReloadType != 0 && appInBackground.get() && !reloadState.get()) {
                    Logger.info(
                        logTag,
                        "[RenderTimeout] 切过后台且渲染超时，background_render_timeout_reload:$timeOutReloadType，开启reload"
                    )
                    // Nothing happens when the activity has already been collected or no onResume
                    // has stored one yet.
                    activityRef?.get()?.let { reload(it, "background_render_timeout_reload") }
                }
            } else {
                Logger.info(logTag, "render time out,but container state is =${getContainerState()},or UseBundleManager is ${useBundleManager}")
            }
        }
    }

    /**
     * Number of error views shown since the last successful render. showErrorView compares it with
     * the configured bundle-deletion limit, and onRenderSuccess resets it.
     */
    private var errorRetryCount = AtomicInteger(0)

    /**
     * Render duration, renderFinish minus renderStart, set by trackPerformanceFcp and read by the
     * FPS listener as the FCP time.
     */
    private var renderCost = AtomicLong(0L)
    /**
     * Start time handed to prepareSurface. The first-frame cost is measured from this value.
     */
    private var renderStartTime2 = AtomicLong(0L)

    /**
     * When false, the appear and disappear events are not sent to JS.
     */
    private var topOfStack = AtomicBoolean(true)

    /**
     * Passed to JS as triggerMode in the appear and disappear events.
     */
    private var stackMode = AtomicInteger(0)

    /** 是否切换过后台 */
    private var appInBackground = AtomicBoolean(false)

    /**
     * Maps stage names such as openPageStart, getEngineStart and renderFinish to epoch-millisecond
     * times. Insertion order is kept, and the synchronized wrapper makes each single get or put
     * synchronized.
     */
    private val performanceItems: MutableMap<String, Long> = Collections.synchronizedMap( LinkedHashMap())

    // 容器类型
    private var containerType: ContainerType = ContainerType.View

    // 是否使用BundleManager
    private val useBundleManager = drnInstanceConfig?.useBundleManager ?: true

    // 本地包标记
    private val isLocalBundle = drnInstanceConfig?.isLocalBundle ?: -1

    /**
     * Per-page key under which TrackerPerformance stores events. init builds it from bundle,
     * module and creation time, for example bundle "a", module "B" and time 123 give "a_B_123";
     * with a null config it stays empty.
     */
    private var fTraceId  = ""

    /**
     * Set to true by the first reload and never cleared, so it means "reloaded at least once".
     * Reports send it as is_reload.
     */
    private val reloadState = AtomicBoolean(false)

    /**
     * Last state string passed to onEngineState, sent in FCP filters and version info. It is
     * "EMPTY" until the first call.
     */
    private val engineState = AtomicReference<String>("EMPTY")

    // page 维度埋点能力：开始时间 + 各阶段标记位（用于去重/约束）
    private val openTime = System.currentTimeMillis()
    /**
     * Set when the DRN_START_SURFACE marker arrives, and cleared again by reload.
     */
    private val surfaceStarted = AtomicBoolean(false)
    /**
     * Once true, later bundle-end markers no longer change the load timings. reload does not clear
     * it.
     */
    private val renderStarted = AtomicBoolean(false)
    /**
     * Ensures one page_render report per container. The "fail" report sent from onDestroy is
     * therefore dropped after a success was already reported.
     */
    private val pageRenderTracked = AtomicBoolean(false)
    /**
     * prepareSurface clears it, so each new surface can record one render result.
     */
    private val renderResultTracked = AtomicBoolean(false)
    /**
     * Makes trackFcp send DRN_FCP once per load. reload clears it.
     */
    private val fcpTracked = AtomicBoolean(false)
    /**
     * Makes the render END marker fire once per load. reload clears it.
     */
    private val renderEndTracked = AtomicBoolean(false)
    /**
     * Current page trace. It is null when tracing is off, when creation failed, after a timed-out
     * release, and after destroy. reload swaps in a new one.
     */
    private var traceContext: DRNTraceContext? = null
    /**
     * Id obtained once from the trace manager and passed into every trace context this container
     * creates, including those made on reload.
     */
    private val traceHandle: Long = DRNTraceContextManager.newPageInstanceId(this)
    /**
     * Main-thread handler used only to post and cancel traceReleaseTask.
     */
    private val mainHandler = android.os.Handler(android.os.Looper.getMainLooper())
    /**
     * Runs five minutes after a trace context is created or replaced. It reads the field at the
     * time it runs and asks the manager to release that context if FCP never completed.
     */
    private val traceReleaseTask = Runnable {
        val context = traceContext ?: return@Runnable
        // The field is nulled only when it still holds the context that was checked, so a context
        // installed by a later reload is kept.
        if (DRNTraceContextManager.releaseIfFcpTimedOut(context) && traceContext == context) {
            traceContext = null
        }
    }

    /**
     * Runs after every property declared above it. Properties declared further down, such as the
     * bundle-load fields, are not yet initialized here, so this block must not touch them.
     */
    init {
        // 按需启动渲染超时定时器
        startRenderTimerIfNeeded(drnInstanceConfig)
        // Recorded even with a null config, so the open_page start in the performance JSON is
        // always set.
        onPerformanceItem("openPageStart",openTime)
        if (drnInstanceConfig != null){
            //生成唯一trackId
            fTraceId = drnInstanceConfig.bundleName + "_" + drnInstanceConfig.moduleName + "_" + System.currentTimeMillis()
            // trackKey must be set before createTraceContext, which prefers it over the module
            // name as the page key.
            trackKey = TrackDataPoint.resolveDrnFrom(drnInstanceConfig.url)
            traceContext = createTraceContext(drnInstanceConfig.bundleName, drnInstanceConfig.moduleName)
            traceContext?.emitter?.emit(
                "DRN_PAGE_ENTER",
                payload = mapOf(
                    "time_since_sdk_init_ms" to (SystemClock.uptimeMillis() - DRNEngine.sdkInitUptime),
                    "app_foreground" to DRNState.isAppForeground
                )
            )
            // The trace id goes into the initial properties as drn_trace_id, and the per-page key
            // goes in as trace_id, so JS receives both.
            traceContext?.traceId?.let { tid ->
                drnInstanceConfig.initialProperties?.putString("drn_trace_id", tid)
            }
            scheduleTraceRelease()
            drnInstanceConfig.initialProperties?.putString("trace_id", fTraceId)
            // The trace cache is cleared when the page does not use the bundle manager or when its
            // first URL is empty.
            if (!drnInstanceConfig.useBundleManager || Utils.isEmpty(drnInstanceConfig.urls[0] as String) ){
                Utils.clearTraceCache(currentTraceId())
            }
            // 页面进入打点
            DRNTraceImpl()
                .trace(
                    "tech_drn_personal_diagnosis_drn", mapOf(
                    "event_name" to "DRN页面进入",
                    "bundle_name" to drnInstanceConfig.bundleName,
                    "module_name" to drnInstanceConfig.moduleName,
                    "extra" to "traceId:${currentTraceId()}"
                )
                )
            // The stage name is what the render-timeout report shows as the current phase.
            // onFabricMarker later moves it on to bundle_load_base, bundle_load_biz and render.
            drnInstanceConfig.currentStage = "open_page"
            // 埋页面性能信息
            putPerformanceEvent("OpenPage",openTime,"NA","metric","")
            TrackDataPoint.trackPagePerformance(
                drnEvent = "page_view",
                drnFrom = trackKey,
                drnBundleName = drnInstanceConfig.bundleName,
                drnPageName = drnInstanceConfig.moduleName
            )
        }
        // 注册页面性能监听
        PerformanceRecorder.register(this)
        // 注册fps监听,用于获取前台 fps
        initFpsListener()
    }

    /**
     * Never negative. For example, end 0 with start 1200 gives 0 instead of -1200, so a stage that
     * has not finished shows no duration.
     */
    private fun clampDuration(end: Long, start: Long): Long {
        return max(0L, end - start)
    }

    /**
     * Every marker event from the returned listener is written to the log through logMarkerEvent.
     */
    private fun createMarkerListener(): TraceMarkerListener {
        return TraceMarkerListener { event -> logMarkerEvent(event) }
    }

    /**
     * Collects stage boundaries from two places: times put in through onPerformanceItem, and
     * timestamps that onFabricMarker writes into instanceInfo. Any missing value counts as 0, so
     * an unfinished stage has a start with end 0 and duration 0.
     */
    private fun buildPerformanceJson(): JSONObject {

        Logger.info(logTag, "buildPerformanceJson called ,$performanceItems")
        val openPageStart = performanceItems["openPageStart"] ?: 0L
        val getEngineStart = performanceItems["getEngineStart"] ?: 0L
        val getEngineEnd = performanceItems["getEngineEnd"] ?: 0L
        val baseBundleLoadStart = instanceInfo?.timestamps?.optLong("baseBundleLoadStart", 0L) ?: 0L
        val baseBundleLoadEnd = instanceInfo?.timestamps?.optLong("baseBundleLoadEnd", 0L) ?: 0L
        val bizBundleLoadStart = instanceInfo?.timestamps?.optLong("bizBundleLoadStart", 0L) ?: 0L
        val bizBundleRequestStart = performanceItems["bizBundleRequestStart"] ?: 0L
        val bizBundleRequestEnd = performanceItems["bizBundleRequestEnd"] ?: 0L
        val bizBundleLoadEnd = instanceInfo?.timestamps?.optLong("bizBundleLoadEnd", 0L) ?: 0L
        val renderStart = instanceInfo?.timestamps?.optLong("renderStart", 0L) ?: 0L
        val renderFinish = performanceItems["renderFinish"] ?: 0L

        val stageJson = JSONObject()
        // open_page records only its start time; its end and duration are fixed at 0.
        stageJson.put("open_page", buildDurationJson(openPageStart, 0L, 0L))
        stageJson.put("bundle_fetch_biz", buildDurationJson(bizBundleRequestStart, bizBundleRequestEnd, clampDuration(bizBundleRequestEnd, bizBundleRequestStart)))
        stageJson.put("get_engine", buildDurationJson(getEngineStart, getEngineEnd, clampDuration(getEngineEnd, getEngineStart)))


        stageJson.put("bundle_load_base",buildDurationJson(
            baseBundleLoadStart,
            baseBundleLoadEnd,
            clampDuration(baseBundleLoadEnd, baseBundleLoadStart)
        ))
        stageJson.put("bundle_load_biz",buildDurationJson(bizBundleLoadStart,
            bizBundleLoadEnd,
            clampDuration(bizBundleLoadEnd, bizBundleLoadStart)
        ))
        stageJson.put("render",buildDurationJson(
            renderStart,
            renderFinish,
            clampDuration(renderFinish, renderStart)
        ))

        return stageJson
    }

    /**
     * Returns null when the trace feature is off or creation throws. Every emitter use in this
     * class is null-safe, so tracing then does nothing.
     */
    private fun createTraceContext(bundle: String, module: String): DRNTraceContext? {
        if (!DRNTraceContextManager.isFeatureEnabled()) {
            Logger.info(logTag, "createTraceContext isEnabled false")
            DRNTraceContextManager.disableIfIdle()
            return null
        }
        Logger.info(logTag, "createTraceContext isEnabled true")
        return runCatching {
            val pageShort = DRNTracePageShortBuilder.build(bundle, module)
            // The user id falls back to "nouser", and the local-bundle flag prefers the loaded
            // instance config over the value from the constructor config.
            DRNTraceContextManager.createTraceContext(
                if (trackKey.isNotEmpty()) trackKey else module,
                pageShort,
                DRNEngine.bundleManagerAdapter.params?.getUserId() ?: "nouser",
                traceHandle,
                bundle,
                instanceInfo?.instanceConfig?.isLocalBundle ?: isLocalBundle,
                null
            )
        }.onFailure { error ->
            Logger.info(logTag, "createTraceContext failed: ${error.message}")
        }.getOrNull()
    }

    /**
     * Forwards only the event name to the trace emitter. The other arguments are accepted but not
     * used.
     */
    fun onBundleTraceEvent(
        event: String,
        result: String?,
        duration: Long?,
        bundleName: String,
        moduleName: String,
        isLocalBundle: Int,
        extra: JSONObject
    ) {
        traceContext?.emitter?.emit(event)
    }

    /**
     * A missing emitter is reported as the diagnostic TRACE_EMITTER_MISSING instead of dropping
     * the marker without a record.
     */
    private fun emitBusinessMarker(stage: String, event: String = "", diagnosisCode: String? = null) {
        val emitter = traceContext?.emitter
        if (emitter == null) {
            DRNBusinessMarker.reportDiagnostic(null, "TRACE_EMITTER_MISSING")
            return
        }
        emitter.emitMarker(stage, event, diagnosisCode)
    }

    /**
     * Sends every native-to-JS event as a single DRN_CALL_JS_EVENT device event. The real event
     * name, its type and its optional payload travel inside the parameter map. Nothing is sent
     * before the engine is initialized, and any exception is turned into a fatal-exception report
     * instead of being thrown.
     */
    private fun sendEventToJs(eventName: String, eventType: EmitEventType, args: JSONObject?) {
        Logger.info(logTag, "emitEvent() called with: eventName = $eventName, ReactHost = $reactHostDelegate, args = $args")
        try {
            if (DRNEngine.isInitialized()) {
                val params = Arguments.createMap()
                // -1 is sent when no surface exists yet.
                params.putInt("rootViewTag", surface?.surfaceID ?: -1)
                params.putString("localEventName", eventName)
                params.putString("eventType", eventType.name)
                if (args != null) {
                    params.putMap("eventParam", JSONArguments.fromJSONObject(args))
                }
                reactHostDelegate?.a()?.emitDeviceEvent("DRN_CALL_JS_EVENT", params)
            }
        } catch (e: Exception) {
            // The reason text depends on the exception: null pointer, JSON parse failure, or
            // anything else.
            val reason = when (e) {
                is NullPointerException -> "发送事件emitEvent，空指针错误"
                is JSONException -> "发送事件emitEvent，事件数据解析失败"
                else -> "Native向JS发送事件错误"
            }
            ExceptionDistributionCenter.dispatch(
                ExceptionRequest(
                    DRNJavaFatalException(e.message, "DRN引擎错误（Native向JS发送事件错误）"),
                    this,
                    DRNExceptionUtils.buildExtraInfo(false, "emitEvent is error:$reason")
                )
            )
            e.printStackTrace()
        }
    }

    /**
     * Creates the timestamps object when it is missing. When info is null, nothing is stored.
     */
    private fun putTimestamp(info: DRNInstanceInfo?, key: String, time: Long) {
        val current = info?.timestamps
        if (current != null) {
            current.put(key, time)
        } else {
            val timestamps = JSONObject().apply {
                put(key, time)
            }
            info?.timestamps = timestamps
        }
    }

    fun getPageOpenTime(): Long = openTime

    fun currentTraceId(): String {
        return traceContext?.traceId ?: ""
    }

    /**
     * Matches a drn-base or drn_base path segment, either in the middle of the path or at its end.
     * "/x/drn-base/index.bundle" matches, but "/x/drn-base-extra" does not.
     */
    private fun isBaseBundlePath(bundlePath: String): Boolean {
        return bundlePath.contains("/drn-base/") ||
            bundlePath.endsWith("/drn-base") ||
            bundlePath.contains("/drn_base/") ||
            bundlePath.endsWith("/drn_base")
    }

    /**
     * Emits the render END marker at most once per load, because the flag is only cleared by
     * reload.
     */
    private fun endRenderMarker(context: DRNTraceContext) {
        if (!renderEndTracked.compareAndSet(false, true)) {
            return
        }
        context.emitter.emitMarker("DRN_RENDER", "END")
    }

    /**
     * The first call in a load closes the render marker and emits DRN_FCP. Later calls emit an
     * FCP_DUPLICATED diagnostic instead. Without a trace context, the diagnostic
     * FCP_TRACE_ID_MISSING is reported with a null emitter.
     */
    private fun trackFcp() {
        val context = traceContext ?: run {
            DRNBusinessMarker.reportDiagnostic(null, "FCP_TRACE_ID_MISSING")
            return
        }
        if (fcpTracked.compareAndSet(false, true)) {
            endRenderMarker(context)
            context.emitter.emitMarker("DRN_FCP")
        } else {
            context.emitter.emitMarker("DRN_TRACE_DIAGNOSTIC", diagnosticCode = "FCP_DUPLICATED")
        }
    }

    fun setStackMode(isStackMode: Int) {
        this.stackMode.set(isStackMode)
    }

    fun setTopOfStack(isTopStack: Boolean) {
        this.topOfStack.set(isTopStack)
    }

    /**
     * Sends RN_CONTAINER_APPEAR only while the page is on top of its view stack, with triggerMode
     * set from stackMode.
     */
    private fun emitAppearEvent() {
        if (topOfStack.get()) {
            Logger.info(logTag, "RN_CONTAINER_APPEAR 触发 viewStackMode = ,${stackMode.get()}")
            emitEvent(
                "RN_CONTAINER_APPEAR",
                EmitEventType.RN_CONTAINER,
                JSONObject().apply { put("triggerMode", stackMode.get()) })
        } else {
            Logger.info(logTag, "RN_CONTAINER_DISAPPEAR 不触发 当前页面不在视图栈栈顶")
        }
    }

    private fun emitDisappearEvent() {
        if (topOfStack.get()) {
            Logger.info(logTag, "RN_CONTAINER_DISAPPEAR 触发 isStackMode = ,${stackMode.get()}")
            emitEvent(
                "RN_CONTAINER_DISAPPEAR",
                EmitEventType.RN_CONTAINER,
                JSONObject().apply { put("triggerMode", stackMode.get()) })
        } else {
            Logger.info(logTag, "RN_CONTAINER_DISAPPEAR 不触发 当前页面不在视图栈栈顶")
        }
    }

    /**
     * The timer starts only when the config enables the render timeout and the load mode is not
     * SINGLE_MODULE. init uses the constructor config, and reload uses the instance's origin
     * config.
     */
    private fun startRenderTimerIfNeeded(drnInstanceConfig: DRNInstanceConfig?) {
        if (drnInstanceConfig != null) {
            if (drnInstanceConfig.renderTimeoutEnabled && drnInstanceConfig.loadMode != DRNInstanceConfig.DRNInstanceLoadMode.SINGLE_MODULE) {
                renderTimer.start()
            }
        }
    }

    private fun buildDurationJson(start: Long, end: Long, dur: Long): JSONObject {
        return JSONObject().apply {
            put("start", start)
            put("end", end)
            put("dur", dur)
        }
    }

    /**
     * Snapshot attached to render-timeout reports: the stage timings, whether the page was
     * reloaded (1 or 0), and whether the app went to the background.
     */
    private fun buildStateJson(): JSONObject {
        val stageDetail = buildPerformanceJson()
        return JSONObject().apply {
            put("is_reload", if (getReloadState()) 1 else 0)
            put("stage_detail", stageDetail)
            put("has_app_background", appInBackground.get())
        }
    }
    /**
     * Reports page_render once per container. An empty bundle version is filled from the main
     * bundle record, and in that case a build version of -1 is replaced as well. For example,
     * version "" and build -1 with a main bundle of 2.1 and build 40 report 2.1 and 40.
     */
    private fun trackPageRender(result: String, bundle: String, bundleVersion: String, buildVersion: Long, module: String, localFlag: Int) {
        if (pageRenderTracked.compareAndSet(false, true)) {
            var resolvedVersion = bundleVersion
            var resolvedBuild = buildVersion
            if (resolvedVersion.isEmpty()) {
                val mainInfo = DRNBundleManager.getMainBundle(bundle)
                resolvedVersion = mainInfo?.bundleVersion ?: ""
                if (resolvedBuild == -1L) {
                    resolvedBuild = mainInfo?.buildVersion ?: -1L
                }
            }
            TrackDataPoint.trackPagePerformance(
                drnEvent = "page_render",
                drnFrom = trackKey,
                drnBundleName = bundle,
                drnPageName = module,
                drnBundleVersion = resolvedVersion,
                drnBuildVersion = resolvedBuild,
                drnResult = result,
                drnIsLocal = localFlag
            )
        } else {
            Logger.info(logTag, "PAGE RENDER is already track")
        }
    }

    /**
     * Called from onRenderSuccess. It closes the FCP marker, tells the trace manager that FCP
     * completed, and cancels the five-minute release so the trace is kept. It then reports
     * page_FCP with the stage timings and version info.
     */
    private fun trackPerformanceFcp() {
        trackFcp()
        DRNTraceContextManager.markFcpComplete(traceContext)
        mainHandler.removeCallbacks(traceReleaseTask)
        val performanceJson = buildPerformanceJson()
        Logger.info(logTag, "trackPerformanceFCP called ,$performanceItems")
        val openPageStart = performanceJson.getJSONObject("open_page").getLong("start")
        val renderFinish = performanceItems["renderFinish"] ?: 0L
        val renderStart = performanceJson.getJSONObject("render").getLong("start")
        val moduleName = instanceInfo?.instanceConfig?.moduleName ?: "unknown"
        val bundleName = instanceInfo?.instanceConfig?.bundleName ?: "undefined"
        val bundleVersion = instanceInfo?.instanceConfig?.bundleVersion ?: "unknown"
        val buildVersion = instanceInfo?.instanceConfig?.buildVersion ?: 0L
        val hostBaseBuildVersion = reactHostDelegate?.M()?.get()
        // The host's base build version is used when it is positive; otherwise the engine-wide
        // value is used.
        val baseBuildVersion = if (hostBaseBuildVersion != null && hostBaseBuildVersion > 0L) {
            hostBaseBuildVersion
        } else {
            DRNEngine.baseBuildVersion.get()
        }
        val baseVersion = DRNEngine.baseVersion.get()
        val commonVersion = DRNEngine.commonVersion.get()
        val commonBuildVersion = DRNEngine.commonBuildVersion.get()
        // Not clamped. For example, openPageStart 1000 and renderFinish 1850 give 850. Because a
        // reload resets openPageStart, the figure after a reload counts from the reload and not
        // from the first open.
        val totalTime = renderFinish - openPageStart
        DRNFcpAggregator.appendSubStages(currentTraceId(), performanceJson)
        // Kept for the FPS listener, which reads it as the FCP time.
        renderCost.set(renderFinish - renderStart)
        val fcpInfo = LinkedHashMap<String, String>()
        fcpInfo["extra"] = performanceJson.toString()
        val filters = JSONObject().apply {
            put("is_reload", if (getReloadState()) 1 else 0)
            put("engine_state", engineState.get())
            put("is_bundle_manager", 1)
        }
        val versionInfo = JSONObject().apply {
            put("base_version", baseVersion)
            put("base_build_version", baseBuildVersion.toString())
            put("common_version", commonVersion)
            put("common_build_version", commonBuildVersion.toString())
            put("engine_state", engineState.get())
            put("has_app_background", appInBackground.get())
        }
        fcpInfo["filters"] = filters.toString()
        TrackDataPoint.trackPagePerformance(
            drnEvent = "page_FCP",
            drnDuration = totalTime,
            drnBundleName = bundleName,
            drnFrom = trackKey,
            drnBundleVersion = bundleVersion,
            drnBuildVersion = buildVersion,
            drnPageName = moduleName,
            drnIsLocal = instanceInfo?.instanceConfig?.isLocalBundle ?: -1,
            drnFcpDetail = performanceJson,
            drnExtra = versionInfo.toString()
        )
        Logger.info(logTag, "trackPerformanceFCP called ,$fcpInfo, total time:$totalTime")
    }

    /**
     * Synchronized so that concurrent callers set renderResultTracked only once per surface.
     */
    @Synchronized
    private fun trackRenderResult2(renderResult: Boolean) {
        Logger.info(logTag, "trackRenderResult() called with: renderResult = $renderResult")
        System.currentTimeMillis()
        if (renderStartTime <= 0L) {
            instanceInfo?.timestamps?.optLong("renderStart", 0L)
        }
        if (renderResultTracked.compareAndSet(false, true)) {
            Logger.info(logTag, "trackRenderResult() called with: track result...")
        }
    }

    /**
     * Called from onDestroy. It cancels the pending release, emits DRN_PAGE_EXIT and releases the
     * context with the DESTROY reason. After this, currentTraceId returns an empty string.
     */
    private fun endPageTrace() {
        mainHandler.removeCallbacks(traceReleaseTask)
        traceContext?.let {
            it.emitter.emit("DRN_PAGE_EXIT")
            DRNTraceContextManager.releaseTraceContext(it, ReleaseReason.DESTROY)
        }
        traceContext = null
    }

    /**
     * Replaces any earlier pending release with a new five-minute one, but only when a trace
     * context exists.
     */
    private fun scheduleTraceRelease() {
        mainHandler.removeCallbacks(traceReleaseTask)
        if (traceContext != null) {
            mainHandler.postDelayed(traceReleaseTask, surfaceTimeoutMs)
        }
    }

    /**
     * A positive surface id is passed to HermesHookBridge.b first; then the old trace context is
     * released with the RELOAD reason and cleared, ready for the new context that reload creates.
     */
    private fun releaseTraceForReload() {
        mainHandler.removeCallbacks(traceReleaseTask)
        surface?.let { sf ->
            val id = sf.surfaceID
            if (id > 0) {
                HermesHookBridge.b(id)
            }
        }
        traceContext?.let { DRNTraceContextManager.releaseTraceContext(it, ReleaseReason.RELOAD) }
        traceContext = null
    }

    /**
     * The container always fills its parent. A loading view is added only for Page containers, and
     * only when the config's showLoading, held in autoReloadEnabled, is true.
     */
    fun attachContainer(viewGroup: ViewGroup, containerType: ContainerType) {
        this.viewGroup = viewGroup
        this.containerType = containerType
        val parentParams: ViewGroup.LayoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        viewGroup.layoutParams = parentParams
        if (containerType == ContainerType.Page && autoReloadEnabled) {
            Logger.info(logTag, "addLoadingView")
            traceContext?.emitter?.emit("DRN_ADD_LOADING_VIEW")
            addLoadingView(viewGroup)
        }
    }
    private fun showForceUpgradeView(viewGroup: ViewGroup) {
        // An existing confirm button means the upgrade view is already shown, so repeated calls
        // from enforceUpgrade and onResume do not stack copies of it.
        if (viewGroup.findViewById<View>(R.id.btn_confirm) != null) return

        traceContext?.emitter?.emit("DRN_ENFORCE_UPGRADE_SHOW")
        Logger.info(logTag,"showForceUpgradeViewAndTrack() called show upgrade View")

        val forceUpgradeView = createForceUpgradeView(viewGroup.context)
        val btnConfirm = forceUpgradeView.findViewById<TextView>(R.id.btn_confirm)
        // Clicking removes the view, calls k0(true) on the host and reloads with reason
        // "enforceUpgrade". The context is the one the container view was created with.
        btnConfirm.setOnClickListener {
            viewGroup.removeView(forceUpgradeView)

            viewGroup.context?.let {
                reactHostDelegate?.k0(true)
                reload(it, "enforceUpgrade")
            }
        }
        viewGroup.addView(forceUpgradeView)

        instanceInfo?.apply {
            TrackDataPoint.trackEngineEvent(
                drnEvent = "drn_page_error_enforce_upgrade_show",
                drnResult = true,
                drnDuration = 0L,
                drnBundleName = instanceConfig.bundleName,
                drnBundleVersion = instanceConfig.bundleVersion,
                drnPageName = instanceConfig.moduleName,
                drnBuildVersion = instanceConfig.buildVersion
            )
        }

    }

    private fun createForceUpgradeView(context: Context): View {

        // The view is inflated in the app's chosen language, defaulting to "zh-CN". It falls back
        // to the plain context when no wrapped context is returned.
        val curLangStr = DRNEngine.bundleManagerAdapter.params?.getLanguage() ?: "zh-CN"

        val newContext = Utils.wrapLocaleContext(context, curLangStr)

        return LayoutInflater.from(newContext ?: context).inflate(R.layout.force_upgrade_layout, null)
    }

    private fun createLoadingView(context: Context): View {

        // Same language handling as the force-upgrade view.
        val curLangStr = DRNEngine.bundleManagerAdapter.params?.getLanguage() ?: "zh-CN"

        val newContext = Utils.wrapLocaleContext(context, curLangStr)

        return LayoutInflater.from(newContext ?: context)
            .inflate(com.didi.drn.business.R.layout.loading_view_layout, null)
    }

    /**
     * Uses the business delegate's own loading view when it provides one. Otherwise it inflates
     * the default layout and loads the animated GIF with Glide, showing the static icon while
     * loading and on error.
     */
    private fun addLoadingView(parent: ViewGroup) {
        loadingView = drnDelegate?.createView(parent.context)
        if (loadingView == null) {
            loadingView = createLoadingView(parent.context)
            val gifImageView: ImageView? =
                loadingView?.findViewById<ImageView>(R.id.loading_gif_view)
            if (gifImageView != null) {
                Glide.with(parent.context)
                    .asGif()
                    .load(R.raw.loading)
                    .placeholder(R.drawable.icon_loading_static)
                    .error(R.drawable.icon_loading_static)
                    .into(gifImageView)
            }
        }
        if (loadingView != null) {
            // Index 0 places the loading view first in drawing order, behind the surface view
            // added later.
            parent.addView(loadingView, 0)
        }
    }

    /**
     * The view is only made INVISIBLE, not removed, so it keeps its place in the layout and reload
     * can add another one.
     */
    private fun removeLoadingView() {
        val view = loadingView
        if (view != null) {
            Logger.info(logTag, "removeLoading")
            traceContext?.emitter?.emit("DRN_REMOVE_LOADING_VIEW")
            view.visibility = View.INVISIBLE
        }
    }

    /**
     * Stops, detaches and clears the surface, then drops both the surface and the host, so later
     * null-safe host calls do nothing until a host is attached again.
     */
    private fun releaseSurface() {
        if (surface != null) {
            surface?.stop()
            surface?.detach()
            surface?.clear()
        }
        reactHostDelegate = null
        surface = null
    }

    override fun getFTraceId(): String = fTraceId

    override fun getDRNTraceId(): String? {
        return traceContext?.traceId
    }

    /**
     * The timer is cancelled before any check, so even an ignored callback stops the timeout.
     */
    override fun onRenderSuccess(surfaceID: Int) {
        renderTimer.cancel() // 取消定时器
        Logger.info(
            logTag,
            "onRenderSuccess() called,surfaceID is : ${surface?.surfaceID}, ReactHostPool is: ${DRNEngine.reactHostPool}"
        )
        // A page in the failed state (-1) does not report success.
        if (getContainerState() == -1) {
            return
        }
        val currentSurface = surface
        // Only the surface owned by this load counts; a callback for a surface replaced by reload
        // is ignored.
        if (currentSurface != null && currentSurface.surfaceID == surfaceID) {
            trackRenderResult2(true)
            // A successful render resets the error-view count used for bundle deletion.
            errorRetryCount.set(0)
            getDRNDelegate()?.onLoadResult(DRNLoadResult().success(true))
            trackPerformanceFcp()
            DRNTraceImpl()
                .trace(
                    "tech_drn_personal_diagnosis_drn", mapOf(
                    "event_name" to "DRN页面渲染",
                    "bundle_name" to instanceInfo?.instanceConfig?.bundleName,
                    "module_name" to instanceInfo?.instanceConfig?.moduleName,
                    "extra" to "渲染是否成功:是 ,traceId:${currentTraceId()},是否切换过前后台:${appInBackground.get()}"
                )
                )

            instanceInfo?.instanceConfig?.let { config ->
                trackPageRender(
                    result = "success",
                    bundle = config.bundleName,
                    bundleVersion = config.bundleVersion,
                    buildVersion = config.buildVersion,
                    module = config.moduleName,
                    localFlag = config.isLocalBundle
                )
            }

            // The loading view is removed on the UI thread, and only when the container is a
            // DRNView.
            UiThreadUtil.runOnUiThread {
                val container = viewGroup
                if (container != null && container is DRNView) {
                    Logger.info(logTag, "onRenderSuccess() called removeLoading ")
                    removeLoadingView()
                }
            }


            // 上报Fps数据
            fpsListener?.onPageRenderSuccess {
                // Bundle version comes from pageInfo's businessVersion, and the FCP time is
                // renderCost, which trackPerformanceFcp set just before this.
                val bundleName = instanceInfo?.instanceConfig?.bundleName ?: ""
                setBundleName(bundleName)
                val bundleVersion = pageInfo.get().optString("businessVersion", "")
                setBundleVersion(bundleVersion)
                setFcpTime(renderCost.get())
                setEngineReuseState(reactHostDelegate?.S() ?: 0)
                if (WsgSecInfo.isDebuggable()){
                    setReactContext(WeakReference(reactHostDelegate?.a()))
                }
            }
        }
    }

    override fun onAppHide() {
        super.onAppHide()
        // The host is paused along with the app, in addition to the default handling.
        reactHostDelegate?.onHostPause()
    }

    override fun onAppShow() {
        super.onAppShow()
        reactHostDelegate?.onHostResume()
    }

    override fun onDestroy(activity: Activity?) {
        val engine = reactHostDelegate
        val surfaceInstance = surface
        Logger.info(logTag, "onDestroy() called with: engine = $engine, surface=$surfaceInstance")

        // Captured before endPageTrace clears the context, so the trace cache cleared at the end
        // belongs to this page.
        val destroyedTraceId = currentTraceId()
        // 结束页面追踪
        endPageTrace()

        // 取消当前容器可能存在的 loadSubPackageCommand 回调
        LoadSubPackageCommand.cancelByContainer(instanceInfo?.container ?: viewGroup as? DRNContainer)

        // The FPS listener receives the page's bundle name and version as the page goes away.
        fpsListener?.onPageDestroy {
            val bundleName = instanceInfo?.instanceConfig?.bundleName ?: ""
            setBundleName(bundleName)
            val bundleVersion = pageInfo.get().optString("businessVersion", "")
            setBundleVersion(bundleVersion)
        }
        // 释放engine-page/多引擎对象
        if (containerType == ContainerType.Page) {
            // Only Page containers release the page engine.
            DRNEngine.releasePageEngine()
        }
        System.currentTimeMillis()
        instanceInfo?.let { info ->
            val config = info.instanceConfig
            // Sends a "fail" page_render only if no render result was reported earlier, because
            // trackPageRender runs once per container.
            trackPageRender(
                result = "fail",
                bundle = config.bundleName,
                bundleVersion = config.bundleVersion,
                buildVersion = config.buildVersion,
                module = config.moduleName,
                localFlag = config.isLocalBundle
            )
            DRNTraceImpl()
                .trace(
                    "tech_drn_personal_diagnosis_drn", mapOf(
                    "event_name" to "DRN页面退出",
                    "bundle_name" to config.bundleName,
                    "module_name" to config.moduleName,
                    "extra" to "traceId:${currentTraceId()}"
                )
                )

            // page_quit counts as success when the state is above 0, that is 1 resumed, 2 paused
            // or 3; it counts as fail for 0 and any negative state.
            TrackDataPoint.trackPagePerformance(
                drnEvent = "page_quit",
                drnBundleName = config.bundleName,
                drnFrom = trackKey,
                drnBundleVersion = config.bundleVersion,
                drnBuildVersion = config.buildVersion,
                drnResult = if (containerState.get() > 0) {
                    "success"
                } else {
                    "fail"
                },
                drnPageName = config.moduleName,
                drnIsLocal = config.isLocalBundle
            )
        }
        val bundle = instanceInfo?.instanceConfig?.bundleName
        val bundleVersion = instanceInfo?.instanceConfig?.bundleVersion
        Logger.info(logTag, "onDestroy reduceBundleReference() called with:bundleName:${bundle},bundleVersion:${bundleVersion}")
        // Releases the bundle reference this page held.
        DRNBundleManager.getReferenceManager().reduceBundleReference(
            instanceInfo?.instanceConfig?.bundleName.toString(),
            instanceInfo?.instanceConfig?.bundleVersion.toString()
        )
        // The local events are unregistered with the surface id before the surface field is
        // cleared below.
        surface?.let {
            val surfaceId = it.surfaceID
            LocalEventModule.unregister(surfaceId)
        }
        // 清理性能数据
        PerformanceRecorder.unregister(this)

        // The business delegate is told about destruction and unregistered before the field is
        // dropped.
        drnDelegate?.let {
            it.onDestroy(activity)
            DRNDelegateManager.unregister(it)
        }
        functionMap.clear()
        instanceInfo?.timestamps = null
        performanceItems.clear()
        instanceInfo = null
        drnDelegate = null
        TrackerPerformance.clear(fTraceId)
        DRNState.removeAppStateListener(this)
        // A failed page (negative state) keeps its negative value, because setContainerState2
        // refuses a positive state then.
        setContainerState2(3)
        reactHostDelegate?.let { host ->
            // 清理容器资源等
            viewGroup?.let { host.C(viewGroup as DRNContainer) }
            val style = host.S()
            Logger.info(logTag, "onDestroy: current style :$style")
            if (style != 3 && style != 4) {
                reactHostDelegate?.i(activity)
                reactHostDelegate?.B("DRN Container onDestroy")
            } else if (surface != null) {
                surface?.stop()
                surface?.detach()
                surface?.clear()
            }
        }
        Utils.clearTraceCache(destroyedTraceId)
        surface = null
        reactHostDelegate = null
    }

    /**
     * The host is stored, and its N() value becomes the trace engine id only while that id is
     * still empty, so the first host attached keeps its id.
     */
    override fun attachReactNative(reactHost: DRNReactHostDelegate) {
        val host = reactHost
        reactHostDelegate = host
        traceContext?.engineId?.compareAndSet("", "host-${host.N()}")
        Logger.info(logTag, "DRNRenderTrace attachReactNative traceId=${currentTraceId()} reactHost=$reactHostDelegate")
    }

    override fun getPerformanceEvent(traceId: String): JSONObject {
        val fcpData = TrackerPerformance.getEvents(traceId)
        Logger.info(logTag,"getPerformanceEvent() called fcp data:${fcpData}")
        return fcpData
    }

    /**
     * Blocks any positive state while the current one is negative. For example, with -1, a call
     * with 1 from onResume is logged and ignored, while a call with 0 from reload or -3 goes
     * through.
     */
    fun setContainerState2(state: Int) {
        if (containerState.get() < 0 && state > 0) {
            Logger.info(
                logTag,
                "setContainerState() with: state = $state" +
                    ",but Container is error : ${containerState.get()}"
            )
            return
        }
        containerState.getAndSet(state)
    }

    override fun getContainerState(): Int {

        return containerState.get()
    }

    override fun getDRNDelegate(): com.didi.drn.business.delegate.DRNDelegate? {
        return drnDelegate
    }

    /**
     * The delegate is handed this container as its messenger right after it is stored.
     */
    override fun setDRNDelegate(delegate: com.didi.drn.business.delegate.DRNDelegate) {
        drnDelegate = delegate
        delegate.onBindMessenger(this)
    }

    @Deprecated(
        message = "Use setDRNDelegate(delegate: DRNDelegate) instead.",
        replaceWith = ReplaceWith("com.didi.drn.business.delegate.DRNDelegate")
    )
    override fun setDelegate(delegate: DRNBusinessDelegate) {
        super<DRNContainer>.setDelegate(delegate)
    }

    @Deprecated(message = "Use getDRNDelegate() instead.")
    override fun getDelegate(): DRNBusinessDelegate? {
        return super<DRNContainer>.getDelegate()
    }

    override fun getReloadState(): Boolean = reloadState.get()

    /**
     * Returns the live synchronized map itself, not a copy.
     */
    override fun onPerformanceItem(item: String, time: Long):MutableMap<String, Long> {
        performanceItems[item] = time
        return performanceItems
    }

    override fun addLocalEvent(event: String, function: DRNFunction) {
        functionMap[event] = function
    }

    override fun acquirePageInfo(): JSONObject {
        return pageInfo.get()
    }

    /**
     * Stores the instance info that later reports read. It also builds the page arguments that JS
     * and the FPS reports read, and passes the local-bundle flag on to the trace.
     */
    override fun fetchArguments(drnInstanceInfo: DRNInstanceInfo, args: JSONObject?) {
        instanceInfo = drnInstanceInfo
        val arguments = JSONObject()
        arguments.put("url", drnInstanceInfo.originConfig.url)
        arguments.put("moduleName", drnInstanceInfo.instanceConfig.moduleName)
        arguments.put("businessVersion", drnInstanceInfo.instanceConfig.bundleVersion)
        arguments.put("bundleName", drnInstanceInfo.instanceConfig.bundleName)
        arguments.put("isLocalBundle", drnInstanceInfo.instanceConfig.isLocalBundle)
        arguments.put("buildVersion", drnInstanceInfo.instanceConfig.buildVersion)
        pageInfo.set(arguments)
        DRNTraceContextManager.setLocalBundleFlag(traceContext, drnInstanceInfo.instanceConfig.isLocalBundle)
    }

    override fun callJSFunction(eventName: String, args: JSONObject) {
        emitEvent(eventName, EmitEventType.BUSINESS, args)
    }

    /**
     * The interface's default handling runs first, then the event is sent to JS.
     */
    override fun emitEvent(eventName: String, eventType: EmitEventType, args: JSONObject?) {
        super.emitEvent(eventName, eventType, args)
        sendEventToJs(eventName, eventType, args)
    }

    /**
     * In state 1 on a Page container, it reloads straight away when Y() is true on the host and
     * otherwise shows the upgrade view. In state 2 (paused) it only sets -3, so the next onResume
     * carries out the upgrade. In other states nothing changes.
     */
    override fun enforceUpgrade() {
        traceContext?.emitter?.emit("DRN_ENFORCE_UPGRADE")
        val currentState = getContainerState()
        if (currentState == 1 && containerType == ContainerType.Page) {
            if (reactHostDelegate?.Y() == true) {
                Logger.info(logTag, "enforceUpgrade() called isForcedUpgradeDone")
                activityRef?.get()?.let {
                    reload(it, "enforceUpgrade")
                }
                return
            }
            viewGroup?.let { showForceUpgradeView(it) }
        } else if (currentState == 2) {
            Logger.info(logTag, "enforceUpgrade() called setContainerState RN_CONTAINER_STATE_RELOAD")
            setContainerState2(-3)
        }
    }

    override fun onEngineRemoved(errorViewDelegate: ErrorViewDelegate?) {
        Logger.info(logTag, "onEngineRemoved() called with: errorViewDelegate = $errorViewDelegate")
        // Sets state -2 so the next onResume passes the page to removeHandler.
        setContainerState2(-2)
        errorViewDelegate?.let { showErrorView(it) }
    }

    /**
     * The surface and host are released first. On the UI thread the container's children are then
     * replaced by the error view, whose retry action calls reload with reason "retry".
     */
    override fun showErrorView(errorViewDelegate: ErrorViewDelegate) {
        Logger.info(logTag, "showErrorView() called with: errorViewDelegate = $errorViewDelegate")
        traceContext?.emitter?.emit("DRN_SHOW_ERROR_VIEW")
        releaseSurface()
        UiThreadUtil.runOnUiThread {
            viewGroup?.let { parent ->
                val errorView = errorViewDelegate.createErrorView(parent.context) {
                    reload(parent.context, "retry")
                }
                parent.removeAllViews()
                parent.addView(errorView)
                errorRetryCount.incrementAndGet()
                // 错误页展示次数达到阈值后删除本地bundle
                val retryLimit = DRNTraceImpl().getConfigInt("drn_engine_config", "retry_times_delete_bundle", 0)
                // A limit of 0 turns deletion off. With a limit of 3, the third error view shown
                // without a success in between removes the local bundle and resets the count.
                if (retryLimit != 0 && errorRetryCount.get() >= retryLimit) {
                    instanceInfo?.instanceConfig?.bundleName?.let { DRNBundleManager.debugPanel().removeBundle(it, null) }
                    errorRetryCount.set(0)
                }
            }
        }
    }

    override fun onResume(activity: Activity?) {

        val containerStateSnapshot = getContainerState()
        Logger.info(
            logTag,
            "onResume() called with: activity = $activity" +
                ", container state =$containerStateSnapshot"
        )
        traceContext?.emitter?.emit("DRN_CONTAINER_RESUME")
        renderTimer.resume()
        // Reacts to failures recorded while the page was away: -2 hands the page to removeHandler,
        // and -3 reloads or shows the upgrade view as enforceUpgrade does. Here the reload uses
        // the activity from the previous resume, which is still unset on the first resume.
        when (getContainerState()) {
            -2 -> {
                Logger.info(logTag, "onResume removeExecution")
                removeHandler?.removeExecution(activity, this) // 自愈页面逻辑
            }
            -3 -> {
                if (reactHostDelegate?.Y() == true) {
                    Logger.info(logTag, "onResume isForcedUpgradeDone")
                    activityRef?.get()?.let {
                        reload(it, "enforceUpgrade")
                    }
                } else if (containerType == ContainerType.Page) {
                    viewGroup?.let { showForceUpgradeView(it) }
                }
            }
        }
        // 更新当前页面持有的引擎归属
        if (containerType == ContainerType.Page){
            // The owner key has the form bundle/scene, with empty names replaced, so bundle "" and
            // module "home" give "undefined/home".
            instanceInfo?.instanceConfig?.let { config ->
                val bundleName = config.bundleName.ifEmpty { "undefined" }
                val sceneName = config.moduleName.ifEmpty { "undefined" }
                DRNEngine.updatePageOwner(
                    "$bundleName/$sceneName",
                    config.bundleVersion
                )
            }
        }

        // Has no effect when the state is negative, so a failed or pending-upgrade page stays in
        // that state.
        setContainerState2(1)
        reactHostDelegate?.t(activity)
        reactHostDelegate?.let { host ->
            runCatching {
                // The bridge context prefers the activity and falls back to the container's
                // context; any failure is swallowed by runCatching.
                val uniContext: Context? = activity ?: viewGroup?.context
                if (uniContext != null) {
                    host.P("RTNUnifyBridge")?.let { module ->
                        if (module is UnifyBridgeModule) {
                            module.setUniBridgeContext(uniContext)
                        }
                    }
                }
            }
        }
        drnDelegate?.onResume(activity)
        emitAppearEvent()
        // Stored last, so the -3 branch above still sees the activity from the previous resume.
        activityRef = WeakReference(activity)

        // 上报Fps数据
        fpsListener?.onPageResume {
            val bundleName = instanceInfo?.instanceConfig?.bundleName ?: ""
            setBundleName(bundleName)
            val bundleVersion = pageInfo.get().optString("businessVersion", "")
            setBundleVersion(bundleVersion)
            if (WsgSecInfo.isDebuggable()){
                setReactContext(WeakReference(reactHostDelegate?.a()))
            }
        }
    }

    /**
     * Tears down the current surface and trace, then asks DRNInstance to build a new surface for
     * the same instance. It returns true only if onRootViewReady runs before reCreateSurface
     * returns. It returns false when the engine is not initialized or instanceInfo is null.
     */
    override fun reload(context: Context, reason: String): Boolean {
        Logger.info(logTag, "reload() called with: context = $context, reason = $reason")
        reloading = true
        var result = false

        if (reason == "enforceUpgrade") {
            instanceInfo?.apply {
                TrackDataPoint.trackEngineEvent(
                    drnEvent = "drn_page_error_enforce_upgrade",
                    drnResult = true,
                    drnDuration = 0L,
                    drnBundleName = instanceConfig.bundleName,
                    drnBundleVersion = instanceConfig.bundleVersion,
                    drnPageName = instanceConfig.moduleName,
                    drnBuildVersion = instanceConfig.buildVersion
                )
            }
        }

        // 判断是否是用户退到后台之后 开启超时reload
        if (reason == "background_render_timeout_reload") {
            instanceInfo?.apply {
                TrackDataPoint.trackEngineEvent(
                    drnEvent = "background_timeout_reload",
                    drnBundleName = instanceConfig.bundleName,
                    drnBundleVersion = instanceConfig.bundleVersion,
                    drnPageName = instanceConfig.moduleName,
                    drnBuildVersion = instanceConfig.buildVersion
                )
            }
        }
        // This early return comes after the reason-specific reports but before any state change,
        // so the page keeps its state.
        if (!DRNEngine.isInitialized()) {
            Logger.debug("reload click ,but DRNEngine  is not init")
            return result
        }
        // 0 is accepted even from a negative state, so a reload moves a failed page out of the
        // failed state.
        setContainerState2(0)
        // Only these per-load flags are cleared. renderStarted, pageRenderTracked,
        // bizBundleLoadStarted and the first-frame flag stay as they are, so first-render and
        // bundle-load reports are not repeated.
        surfaceStarted.set(false)
        fcpTracked.set(false)
        renderEndTracked.set(false)
        val info = instanceInfo
        if (info != null) {
            val previousTraceId = currentTraceId()
            // Ordering: the old trace is released and the old surface torn down before the new
            // trace is created, so markers from the old surface do not reach the new trace.
            releaseTraceForReload()
            surface?.let {
                it.stop()
                it.detach()
                it.clear()
            }
            surface = null

            val shouldReset = instanceInfo?.instanceConfig?.useBundleManager ?: true

            if (shouldReset) {
                // The previous trace is marked as reloaded only when the page uses the bundle
                // manager, or when its config is missing.
                Utils.markTraceReload(previousTraceId)
            }

            reloadState.compareAndSet(false, true)
            val newContext = createTraceContext(info.instanceConfig.bundleName, info.instanceConfig.moduleName)
            newContext?.emitter?.emit("DRN_PAGE_RELOAD")
            // The new trace id is written into the origin config's initial properties, creating
            // the map if it is absent, and into the initial bundle, so the new surface receives
            // it. A failure is only logged.
            runCatching {
                newContext?.traceId?.let { tid ->
                    val current = info.originConfig.initialProperties ?: WritableNativeMap().also {
                        info.originConfig.initialProperties = it
                    }
                    current.putString("drn_trace_id", tid)
                    info.originConfig.initialBundle?.putString("drn_trace_id", tid)
                }
            }.onFailure { error ->
                Logger.info(logTag, "copy initialProperties for reload failed, msg=${error.message}")
            }
            // The DRN fork bound the new trace id to the host here (h0); upstream hosts have no such hook.
            traceContext = newContext
            // Gives the new trace its own five-minute release window.
            scheduleTraceRelease()
            val existProperties: ViewGroup? = info.rootView
            // Views left in the old root view are removed before the new surface is created.
            existProperties?.removeAllViews()
            if (containerType == ContainerType.Page &&
                instanceInfo?.instanceConfig?.showLoading == true
            ) {
                viewGroup?.let {
                    Logger.info(logTag, "reload show upgrade View")
                    addLoadingView(it)
                }
            }
            // The render timer restarts from the origin config, and the open-page start moves to
            // now, while the openTime passed below is still the container's creation time.
            startRenderTimerIfNeeded(info.originConfig)
            // 更新模块启动时间
            onPerformanceItem("openPageStart",System.currentTimeMillis())
            // 补打open page事件
            putPerformanceEvent("OpenPage",System.currentTimeMillis(),"NA","metric","")
            instanceInfo?.instanceConfig?.currentStage = "open_page"
            loadGeneration.incrementAndGet()
            DRNInstance.reCreateSurface(
                context,
                info,
                currentTraceId(),
                openTime,
                if (getContainerState() < 2) {
                    0
                } else {
                    1
                },
                object : DRNInstance.ReactInstanceLoadedListener {
                    override fun onRootViewReady(drnView: DRNView) {
                        result = true
                    }

                    override fun onError(code: Int) {
                        result = false
                    }
                },
                System.currentTimeMillis()
            )
            // t(null) is called on the host after the surface is recreated.
            reactHostDelegate?.t(null)
            val bundle = instanceInfo?.instanceConfig?.bundleName
            val bundleVersion = instanceInfo?.instanceConfig?.bundleVersion
            Logger.info(logTag, "reload reduceBundleReference() called with:bundleName=${bundle},bundleVersion=$bundleVersion")
            // Releases the bundle reference held by the load being replaced.
            DRNBundleManager.getReferenceManager().reduceBundleReference(
                instanceInfo?.instanceConfig?.bundleName.toString(),
                instanceInfo?.instanceConfig?.bundleVersion.toString()
            )
        } else {
            result = false
        }
        return result
    }

    override fun onPause(activity: Activity?) {

        Logger.info(logTag, "onPause() called with: activity = $activity")
        traceContext?.emitter?.emit("DRN_CONTAINER_PAUSE")
        renderTimer.pause()
        appInBackground.set(true)
        // State 2 marks a paused page. enforceUpgrade uses it to defer the upgrade, and the render
        // timer does not report while it is set.
        setContainerState2(2)

        val config = instanceInfo?.instanceConfig
        // The host is paused when the config allows it, or when no config has been loaded yet.
        if (config == null || config.hostPauseEnabled) {
            Logger.info(logTag, "onHostPause() called with: activity = $activity")
            reactHostDelegate?.onHostPause()
        }
        drnDelegate?.onPause(activity)
        emitDisappearEvent()
    }

    // 上报engine state
    override fun onEngineState(state: String) {
        engineState.set(state)
    }

    override fun getCurEngineState() : String{
       return engineState.get()
    }

    override fun onAppForeground() {
        // 按需开启超时render 监控
        renderTimer.resume()
        traceContext?.emitter?.emit("DRN_APP_FOREGROUND")
        emitEvent("APP_ACTIVE", EmitEventType.GLOBAL, null)
    }

    override fun onAppBackground() {
        // 按需关闭超时render 监控
        renderTimer.pause()
        appInBackground.set(true)
        traceContext?.emitter?.emit("DRN_APP_BACKGROUND")
        emitEvent("APP_BACKGROUND", EmitEventType.GLOBAL, null)
    }

    override fun getReactHost(): DRNReactHostDelegate? {
        Logger.info(logTag, "getReactHost() called $reactHostDelegate")
        return reactHostDelegate
    }

    private fun initFpsListener() {
        fpsListener = DRNEngine.engineStateListener
    }

    /**
     * Starts a new load generation and returns its number.
     */
    override fun bumpLoadGeneration(): Int =
        loadGeneration.incrementAndGet()

    // 获取当前 LoadGeneration
    override fun getCurrentLoadGeneration(): Int = loadGeneration.get()

    override fun getCurrentContext(): Context? {
        return viewGroup?.context
    }

    /**
     * Returns an empty object, never null, when no instance is loaded or the bundle manager has no
     * config for the bundle.
     */
    override fun getBundleConfig(): JSONObject {
        val bundleName = instanceInfo?.instanceConfig?.bundleName
        var bundleConfig = bundleName?.let { DRNBundleManager.getBundleConfig(it) }
        if (bundleConfig == null) {
            bundleConfig = JSONObject()
        }
        return bundleConfig
    }

    /**
     * Ignored when the page has already failed (-1) or been destroyed (3), so one load reports
     * failure at most once. Otherwise it marks the page -1, reports the failed render, releases
     * the bundle reference, cancels the timer, and lets the business delegate decide between
     * closing the page and showing the error view.
     */
    override fun handleException(result: DRNLoadResult, errorViewDelegate: ErrorViewDelegate?) {

        if (getContainerState() == -1 || getContainerState() == 3) {
            Logger.info(logTag, "handleException but state is not illegal ，state is: ${getContainerState()}")
            return
        }
        traceContext?.emitter?.emit("DRN_EXCEPTION", null, mapOf(
            "errorMsg" to result.message
        ))
        // Set before the reports, so onRenderSuccess and the render timer treat the page as failed
        // from here on.
        setContainerState2(-1)
        trackRenderResult2(false)
        instanceInfo?.instanceConfig?.let {
            trackPageRender(
                result = "fail",
                bundle = it.bundleName,
                bundleVersion = it.bundleVersion,
                buildVersion = it.buildVersion,
                module = it.moduleName,
                localFlag = it.isLocalBundle
            )
            Logger.info(logTag,
                "handleException reduceBundleReference() called with:bundleName=${it.bundleName}" +
                   ",bundleVersion:${it.bundleVersion}"
            )
            DRNBundleManager.getReferenceManager().reduceBundleReference(it.bundleName, it.bundleVersion)
        }

        renderTimer.cancel()
        Utils.clearTraceCache(currentTraceId())

        DRNTraceImpl()
            .trace(
                "tech_drn_personal_diagnosis_drn", mapOf(
                "event_name" to "DRN页面渲染",
                "bundle_name" to instanceInfo?.instanceConfig?.bundleName,
                "module_name" to instanceInfo?.instanceConfig?.moduleName,
                "extra" to "渲染是否成功:否 失败原因:${result.message ?: "加载异常"}" +
                    "traceId:${currentTraceId()},是否切换过前后台:${appInBackground.get()}"
            )
            )

        Logger.info(logTag, "handleException() called with: result = $result, errorViewDelegate = $errorViewDelegate")
        try {
            var bizResponse: BizProcessResponse? = null
            val bizDelegate = getDRNDelegate()
            if (bizDelegate != null) {
                Logger.info(logTag, "callback to biz ,container is error !!!")
                bizResponse = bizDelegate.processLoadResult(result)
                Logger.info(logTag, "callback to biz ,bizResponse=$bizResponse")
            }
            // The error view is shown when there is no delegate, no response, or a response that
            // is not handled. A handled response with auto-finish closes the page only when its
            // context is a DRNActivity.
            if (bizResponse != null) {
                if (bizResponse.isHandled) {
                    if (bizResponse.isAutoFinish && getCurrentContext() is DRNActivity) {
                        Logger.info(logTag, "container is error and cur is activity ,auto finish !!!")
                        (getCurrentContext() as DRNActivity).finish()
                    }
                } else {
                    errorViewDelegate?.let { showErrorView(it) }
                }
            } else {
                Logger.info(logTag, "handleException: bizResponse is null ")
                errorViewDelegate?.let { showErrorView(it) }
            }
        } catch (exception: Exception) {
            exception.printStackTrace()

            // Any exception thrown while handling the failure is reported as a native error with
            // its cause, instead of being rethrown.
            val bizInfo = JSONObject().apply {
                put(
                    "cause",
                    "InternalDRNContainerDelegate.handleException"
                )
                put("exception", exception)
            }

            TrackDataPoint.trackNativeError(
                errorMsg = "处理业务异常时发生错误",
                errorTitle = "handle_exception_error",
                errorType = "native",
                extra = bizInfo
            )
        }
    }


    /**
     * Declared after init, so these are initialized only once init has finished; they are first
     * used by onFabricMarker.
     */
    private val bizBundleLoadStarted = AtomicBoolean(false)
    /**
     * Start and end process times per bundle path, recorded from RUN_JS_BUNDLE_START and
     * RUN_JS_BUNDLE_END markers.
     */
    private val bundleLoadTimes = HashMap<String, TimePair<Long, Long>>()
    /**
     * The second value sums the load time of all non-base bundles, reported as the
     * engine_bundle_load duration when the surface starts.
     */
    private val bizLoadTotal = TimePair("drn-biz-key", 0.toLong())
    private var baseBundleLoadDuration = 0.toLong()
    /**
     * Starts as success; a RUN_JS_BUNDLE_END_ERROR on the base bundle sets it to false for the
     * report sent at surface start.
     */
    private val baseBundleResult = AtomicBoolean(true)

    /**
     * Turns engine markers into page timings. Bundle start and end markers give per-bundle load
     * times and stage names, the surface-start marker closes the bundle stage and opens render,
     * the first content-appeared marker gives first-render time, and error markers are reported.
     */
    override fun onFabricMarker(markerName: ReactMarkerConstants?, bundlePath: String?, instanceHashCode: Int, processTimeMillis: Long) {
        if (markerName == ReactMarkerConstants.CONTENT_APPEARED) {
            if (firstFrameReported.compareAndSet(true, false)) {
                // 计算FSR时间

                val firstRenderFinish = System.currentTimeMillis()
                // First-frame cost counts from the start time given to prepareSurface. For
                // example, a start of 1000 and the first frame at 1640 give 640 ms.
                val fsrCost = firstRenderFinish - renderStartTime2.get()
                putPerformanceEvent("PageFirstRender",firstRenderFinish,"NA","metric","")
                Logger.info(logTag, "new render first frame ...,cost time is ${fsrCost}")
                // 埋点FSR
                instanceInfo?.let { info ->
                    val bundle = info.instanceConfig
                    TrackDataPoint.trackPagePerformance(
                        drnEvent = "page_FSR",
                        drnDuration = fsrCost,
                        drnBundleName = bundle.bundleName,
                        drnFrom=trackKey,
                        drnBundleVersion = bundle.bundleVersion,
                        drnBuildVersion = bundle.buildVersion,
                        drnPageName = bundle.moduleName,
                        drnIsLocal = bundle.isLocalBundle
                    )
                }
            }
        }
        if (markerName?.name == "CONTENT_DISPATCH_DRAW_ERROR") {
            val bizInfo = JSONObject().apply {
                put("cause", "InternalDRNContainerDelegate.onFabricMarker")
            }
            TrackDataPoint.trackNativeError(
                errorMsg = "RN组件树在绘制分发阶段发生异常",
                errorTitle = "dispatch_draw_error",
                errorType = "native",
                extra = bizInfo
            )
        }
        if (markerName == ReactMarkerConstants.RUN_JS_BUNDLE_START && bundlePath != null) {
            bundleLoadTimes[bundlePath] = TimePair(processTimeMillis, 0.toLong())
            // Only the first non-base bundle sets bizBundleLoadStart; starts of later non-base
            // bundles are kept only in bundleLoadTimes.
            if (!isBaseBundlePath(bundlePath) && bizBundleLoadStarted.compareAndSet(false, true)) {
                putTimestamp(instanceInfo, "bizBundleLoadStart", processTimeMillis)
                putPerformanceEvent("LoadBizBundleStart",processTimeMillis,"NA","stage","")
                instanceInfo?.instanceConfig?.currentStage = "bundle_load_biz"
            } else if (isBaseBundlePath(bundlePath)) {
                instanceInfo?.instanceConfig?.currentStage = "bundle_load_base"
            }
        }
        // An end marker counts only for a path whose start was seen and only before rendering
        // starts.
        if ((markerName == ReactMarkerConstants.RUN_JS_BUNDLE_END || markerName?.name == "RUN_JS_BUNDLE_END_ERROR") && bundlePath != null) {
            bundleLoadTimes[bundlePath]?.let { loadTime ->
                if (!renderStarted.get()) {
                    loadTime.second = processTimeMillis
                    if (isBaseBundlePath(bundlePath)) {
                        // The base bundle's timing goes into both the instance timestamps and the
                        // performance events.
                        baseBundleLoadDuration = processTimeMillis - loadTime.first
                        putTimestamp(instanceInfo, "baseBundleLoadStart", loadTime.first)
                        putPerformanceEvent("LoadBaseBundleStart",loadTime.first,"NA","stage","")
                        putTimestamp(instanceInfo, "baseBundleLoadEnd", processTimeMillis)
                        putPerformanceEvent("LoadBaseBundleEnd",processTimeMillis,"NA","stage","")
                        // The stage moves on to bundle_load_biz only from an earlier stage, so a
                        // stage that is already render is not moved back.
                        val stage = instanceInfo?.instanceConfig?.currentStage
                        if (stage == null || stage == "bundle_load_base" ||
                            stage == "get_engine" ||
                            stage == "open_page"
                        ) {
                            instanceInfo?.instanceConfig?.currentStage = "bundle_load_biz"
                        }
                        if (markerName?.name == "RUN_JS_BUNDLE_END_ERROR") {
                            val resultJson = JSONObject().apply {
                                put("name", "drn-base")
                                put("version", instanceInfo?.instanceConfig?.baseVersion)
                                put("result", false)
                                put("duration", baseBundleLoadDuration)
                            }
                            baseBundleResult.compareAndSet(true, false)
                            instanceInfo?.apply {
                                TrackDataPoint.trackEnginePerformance(
                                    drnEvent = "engine_bundle_load",
                                    drnResult = false,
                                    drnDuration = baseBundleLoadDuration,
                                    drnBundleName = instanceConfig.bundleName,
                                    drnFrom = trackKey,
                                    drnBundleVersion = instanceConfig.bundleVersion,
                                    drnBuildVersion = instanceConfig.buildVersion,
                                    drnPageName = instanceConfig.moduleName,
                                    drnIsLocal = instanceConfig.isLocalBundle,
                                    drnBundleDeps = resultJson
                                )
                            }
                        }
                    } else {
                        // Adds up the non-base bundles. For example, two bundles taking 120 ms and
                        // 80 ms give a total of 200 ms.
                        bizLoadTotal.second = bizLoadTotal.second + (processTimeMillis - loadTime.first)
                    }
                }
            }
        }

        if (markerName?.name == "DRN_START_SURFACE") {
            instanceInfo?.instanceConfig?.bundleName
            instanceInfo?.instanceConfig?.moduleName
            surfaceStarted.compareAndSet(false, true)
            renderStartTime = processTimeMillis
            val bizStart = instanceInfo?.timestamps?.optLong("bizBundleLoadStart")
            // bizBundleLoadEnd is written only when a biz start was recorded and rendering had not
            // started, so the biz stage ends where render begins.
            if (bizStart != null && bizStart > 0 && !renderStarted.get()) {
                putTimestamp(instanceInfo, "bizBundleLoadEnd", processTimeMillis)
                putPerformanceEvent("LoadBizBundleEnd",processTimeMillis,"NA","stage","")
            }
            putTimestamp(instanceInfo, "renderStart", processTimeMillis)
            instanceInfo?.instanceConfig?.currentStage = "render"
            putPerformanceEvent("PageRenderStart",processTimeMillis,"NA","stage","")
            renderStarted.compareAndSet(false, true)

            val baseInfo = JSONObject().apply {
                put("name", "drn-base")
                put("version", instanceInfo?.instanceConfig?.baseVersion)
                put("result", baseBundleResult.get())
                put("duration", baseBundleLoadDuration)
            }

            // Reports bundle loading as a success, with the summed non-base load time and the base
            // bundle result attached. Because renderStarted is not cleared by reload, the base and
            // biz figures stop changing after the first render start.
            instanceInfo?.apply {
                TrackDataPoint.trackEnginePerformance(
                    drnEvent = "engine_bundle_load",
                    drnResult = true,
                    drnDuration = bizLoadTotal.second,
                    drnBundleName = instanceConfig.bundleName,
                    drnFrom = trackKey,
                    drnBundleVersion = instanceConfig.bundleVersion,
                    drnBuildVersion = instanceConfig.buildVersion,
                    drnPageName = instanceConfig.moduleName,
                    drnIsLocal = instanceConfig.isLocalBundle,
                    drnBundleDeps = baseInfo
                )
            }
        }

        // Records a JS-to-native call error, tagged with the page URL from pageInfo or the text
        // "null".
        if (markerName?.name == "JS_CALL_NATIVE_ERROR") {
            Logger.info(logTag, "FabricListener: reactMarkerConstants = $markerName" +
                ", s = $bundlePath, i =$instanceHashCode, l = $processTimeMillis")
            DRNTraceImpl()
                .trace(
                    "tech_js_call_native_error", mapOf(
                    "url" to pageInfo.get().optString("url", "null")
                )
                )
        }
    }

    /**
     * Every event is stored under fTraceId, so getPerformanceEvent must be asked with that key to
     * read them back.
     */
    override fun putPerformanceEvent(
        eventName: String,
        ts: Long,
        source: String,
        type: String,
        attrs: String?
    ) {
        Logger.info(
            logTag,
            "putPerformanceEvent() called - eventName: $eventName, ts: $ts, source: $source, type: $type, attrs: $attrs"
        )
        TrackerPerformance.putEvent(fTraceId,  eventName,  ts, source, type, attrs)
    }

    @SuppressLint("RestrictedApi", "RestrictedApi")
    override fun prepareSurface(
        context: Context,
        parent: ViewGroup,
        moduleName: String,
        initialProps: WritableNativeMap?,
        startTime: Long):ReactSurface? {
        val currentState = getContainerState()
        // States -3, -2, -1 and 3 count as dead, and no surface is created for them; 0, 1 and 2
        // allow one.
        if (currentState == -3 ||
            currentState == -2 ||
            currentState == -1 ||
            currentState == 3) {
            Logger.info(logTag, "current container state is dead (state=${currentState}), cannot createSurface")
            return null
        }
        // Clearing the flag lets the new surface record its own render result.
        renderResultTracked.set(false)
        // The surface stays null when no host is attached or the host's surface is not a
        // ReactSurfaceImpl.
        surface = reactHostDelegate?.let {
            val createdSurface = it.k(context, moduleName, initialProps) as? ReactSurfaceImpl
            if (createdSurface != null) {
                bindTraceIdToSurface(createdSurface)
                createdSurface
            } else {
                null
            }
        }
        renderStartTime2.set(startTime)
        surface?.view?.let { view ->
            parent.addView(view)
            // The host activity is the context itself when that is an Activity; otherwise the
            // stored activity, and finally the activity found from the parent view.
            val activity = when (context) {
                is Activity -> context
                else -> activityRef?.get() ?: Utils.findActivity(parent)
            }
            reactHostDelegate?.t(activity)

            if (view is ReactRootView) {
                // This runs when the root view reports its attach event. Local events are
                // registered under the surface id, app-state callbacks are added, and the unify
                // bridge gets the context; the host then resumes through onAppShow even when the
                // surface is already gone.
                view.setEventListener {
                    surface?.let { surface ->
                        Logger.debug("onAttachedToReactInstance...||| ${surface.surfaceID}")
                        // The DRN fork attached the container to the React context here
                        // (attachContainer); upstream, the host's record of its containers does that.
                        instanceInfo?.container?.let { reactHostDelegate?.x(it) }
                        LocalEventModule.register(surface.surfaceID, functionMap)
                        DRNState.addAppStateListener(this)
                        runCatching {
                            val bindInfo = reactHostDelegate?.P("RTNUnifyBridge") as? UnifyBridgeModule
                            bindInfo?.let { module -> module.setUniBridgeContext(context) }
                        }
                    }
                    onAppShow()
                }
            }
        }
        return surface
    }

    /**
     * Same as prepareSurface followed by startPreparedSurface; the surface is started right away.
     */
    override fun createSurface(
        context: Context,
        parent: ViewGroup,
        moduleName: String,
        initialProps: WritableNativeMap?,
        startTime: Long
    ):ReactSurface? {
        var surface = prepareSurface(context,parent,moduleName,initialProps,startTime)
        startPreparedSurface()
        return surface
    }

    /**
     * Starts the surface from prepareSurface; it does nothing if preparation returned null.
     */
    override fun startPreparedSurface() {
        Logger.debug("onAttachedToReactInstance...")
        surface?.start()
    }

    private fun bindTraceIdToSurface(surface: ReactSurfaceImpl) {
        val traceId = getDRNTraceId() ?: return
        // A failure to tag the surface with the trace id is logged and does not stop surface
        // creation.
        // The DRN fork tagged the surface with it (ReactSurfaceImpl.o); upstream surfaces have no such hook.
        Logger.info(logTag, "bindDRNTraceIdToSurface skipped for $traceId: no surface hook")
    }

    companion object {
        /**
         * Writes one log line per marker event, with an empty text in place of a null diagnostic
         * code.
         */
        private fun logMarkerEvent(event: TraceMarkerEvent) {
            val log = buildString {
                append("marker=")
                append(event.markerName)
                append(", traceId=")
                append(event.traceId)
                append(", diagnostic=")
                append(event.diagnosticCode ?: "")
                append(", ts=")
                append(event.timestampMs)
            }
            Logger.info("DRNTraceMarker", log)
        }
    }
}
