/*
 * Builds DRN React Native containers (a DRNView, optionally wrapped in a DRNFragment), gets the
 * offline bundle when the config asks for it, obtains a React host, loads the JS bundles and
 * starts the surface. Errors go to ExceptionDistributionCenter and to an optional
 * ReactInstanceLoadedListener. Control runs createRenderView, then fetchOfflineBundleForSurface in
 * offline mode, then createSurface, then loadBusinessBundleAndCreateSurface. That last step picks
 * one of two flows from a remote toggle. With the toggle off, bundles are submitted in order and
 * the surface is created at once. With it on, realLoadV2 prepares the surface on the UI thread
 * while bundles load concurrently, joins both through PreparedSurfaceStartGate, and guards each
 * step with the container's load generation.
 */
package com.didi.drn

import android.content.Context
import android.os.Bundle
import androidx.annotation.UiThread
import androidx.annotation.VisibleForTesting
import com.didi.drn.api.core.DRNContainer
import com.didi.drn.business.delegate.DRNBusinessDelegate
import com.didi.drn.business.delegate.DRNDelegate
import com.didi.drn.container.ContainerType
import com.didi.drn.container.DRNFragment
import com.didi.drn.container.DRNView
import com.didi.drn.container.InternalDRNContainerDelegate
import com.didi.drn.core.DRNInstanceConfig
import com.didi.drn.core.DRNInstanceManager
import com.didi.drn.core.ReloadRemoveExecutionHandler
import com.didi.drn.core.RemoveExecutionHandler
import com.didi.drn.datamodel.BundleKey
import com.didi.drn.datamodel.DRNInstanceInfo
import com.didi.drn.datamodel.DRNInstanceState
import com.didi.drn.debugpanel.devurl.DRNDevUrlLockConfigResolver
import com.didi.drn.exception.DRNExceptionUtils
import com.didi.drn.exception.ExceptionDistributionCenter
import com.didi.drn.exception.interceptor.ExceptionRequest
import com.didi.drn.exception.type.DRNException
import com.didi.drn.exception.type.DRNJavaFatalException
import com.didi.drn.exception.type.DRNNetWorkException
import com.didi.drn.exception.type.ExceptionFrom
import com.didi.drn.exception.type.ExceptionSource
import com.didi.drn.offline.DRNOfflineBundleProcessor
import com.didi.drn.trace.DRNTraceImpl
import com.didi.drn.trace.marker.DRNBusinessMarker
import com.didi.drn.trace.util.BundlePathNormalizer
import com.didi.drn.util.Logger
import com.didi.drn.util.TrackerPerformance
import com.didi.drn.util.Utils
import com.draberio.bundle.manager.DRNBundleManager
import com.draberio.bundle.manager.model.DrnBundleMeta
import com.facebook.drn.trace.BundleTraceRouteRegistry
import com.facebook.drn.trace.DRNRouteAwareJSBundleLoader
import com.facebook.react.ReactInstanceEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.runtime.DRNReactHostDelegate
import com.facebook.react.runtime.JSBundleLoadCallback
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Holds no mutable state of its own beyond the LOG_TAG constant. Per-load state lives in
 * DRNInstanceInfo, in the DRNView container and in locals captured by the callbacks, so two loads
 * on different containers share nothing here.
 */
object DRNInstance {
    const val LOG_TAG = "DRNInstance"

    /**
     * Fast-path 的 finish 入口（main thread）。
     * 校验 generation 后 prepare 并启动 surface。
     */
    private fun finishStartSurfaceOnMain(
        container: DRNContainer,
        capturedGeneration: Int,
        reactHostImpl: DRNReactHostDelegate,
        drnInstanceInfo: DRNInstanceInfo,
        listener: ReactInstanceLoadedListener?,
        rootView: DRNView,
        context: Context,
        startTime: Long,
    ) {
        // Posted to the UI thread by realLoadV2 when no bundles need loading. The generation
        // captured at the start of that round is compared with the container's current value. For
        // example, captured 4 and current 5 means the container's generation moved after this task
        // was queued, so the task neither prepares nor starts the surface.
        val currentGeneration = container.getCurrentLoadGeneration()
        if (currentGeneration != capturedGeneration) {
            Logger.log(LOG_TAG, "fast-path: stale generation drop on main. captured=$capturedGeneration current=$currentGeneration")
            return
        }
        finishStartSurface(reactHostImpl, drnInstanceInfo, listener, rootView, context, startTime)
    }

    /**
     * Fast-path 的 prepare 入口（main thread）。
     * 自己做 generation 校验，stale 时直接丢弃，不做 prepare。
     */
    private fun prepareSurfaceOnMain(
        container: DRNContainer,
        capturedGeneration: Int,
        gate: PreparedSurfaceStartGate,
        drnInstanceInfo: DRNInstanceInfo,
        rootView: DRNView,
        context: Context,
        startTime: Long,
    ) {
        // Runs on the UI thread alongside loadBundlesConcurrently, so it may finish before or
        // after the bundle callbacks. A generation mismatch drops the prepare, and the gate then
        // never sees surfacePrepared, so this round's surface is never started.
        val currentGeneration = container.getCurrentLoadGeneration()
        if (currentGeneration != capturedGeneration) {
            Logger.log(LOG_TAG, "prepareSurface: stale generation drop on main. captured=$capturedGeneration current=$currentGeneration")
            return
        }
        // The failure flag is read before preparing, because preparing a surface that can never be
        // started would be wasted work. The gate would refuse to start it anyway.
        if (gate.isLoadFailed()) {
            Logger.log(LOG_TAG, "prepareSurface: load already failed, skip prepare")
            return
        }
        // prepareStartSurface returns false for a container in a dead state. In that case the gate
        // is not told, so the start condition can never be met for this round.
        if (!prepareStartSurface(drnInstanceInfo, rootView, context, startTime)) return
        // If every bundle has already completed, this call is the second signal and starts the
        // surface right here on the UI thread.
        gate.onSurfacePrepared()
    }

    /**
     * prepareSurface 与 bundle 加载都完成后才启动 surface，且只启动一次；加载失败后不再启动。
     */
    class PreparedSurfaceStartGate(
        private val container: DRNContainer,
        private val capturedGeneration: Int,
        private val reactHostImpl: DRNReactHostDelegate,
        private val drnInstanceInfo: DRNInstanceInfo,
        private val listener: ReactInstanceLoadedListener?,
        private val rootView: DRNView,
    ) {
        /**
         * The gate joins two completions that can happen on different threads: the prepare on the
         * UI thread and the last bundle callback. Each flag is atomic for that reason. This one is
         * set only by onSurfacePrepared.
         */
        private val surfacePrepared = AtomicBoolean(false)
        /**
         * Set only through realLoadV2's onAllComplete, and only after that callback's own
         * generation check has passed.
         */
        private val allBundlesComplete = AtomicBoolean(false)
        /**
         * No code path clears this flag. Once set, both tryStartSurface and prepareSurfaceOnMain
         * bail out for the rest of this gate's life.
         */
        private val loadFailed = AtomicBoolean(false)
        /**
         * One-shot claim. Even if both signals call tryStartSurface at the same moment and both
         * see the two flags set, only one compareAndSet wins, so finishPreparedSurface runs at
         * most once per gate.
         */
        private val startTriggered = AtomicBoolean(false)

        /**
         * Polled by prepareSurfaceOnMain before it prepares, so a prepare can be skipped after a
         * failure is already known.
         */
        fun isLoadFailed(): Boolean = loadFailed.get()

        fun onSurfacePrepared() {
            // The flag is set before trying so that whichever signal arrives second sees both
            // flags true and performs the start.
            surfacePrepared.set(true)
            tryStartSurface("prepareSurface")
        }

        fun onAllBundlesComplete() {
            // Mirrors onSurfacePrepared. When the bundles finish first, this call returns early
            // inside tryStartSurface and the later prepare performs the start.
            allBundlesComplete.set(true)
            tryStartSurface("onAllComplete")
        }

        fun markLoadFailed() {
            // This only raises the flag. It does not undo a start that tryStartSurface has already
            // claimed.
            loadFailed.set(true)
        }

        private fun tryStartSurface(from: String) {
            // Checks run in a fixed order: failure first, then both prerequisites, then the
            // one-shot claim. For example, if the bundles finish first, allBundlesComplete is true
            // and surfacePrepared is false, so the call returns. A later onSurfacePrepared passes
            // both checks and claims the start.
            if (loadFailed.get()) return
            if (!surfacePrepared.get() || !allBundlesComplete.get()) return
            // The claim happens before the generation check. A stale drop below therefore still
            // uses up this gate's single start, and no later signal can retry it.
            if (!startTriggered.compareAndSet(false, true)) return

            // The generation is checked again at the final step because it may have moved between
            // the earlier checks in prepareSurfaceOnMain or onAllComplete and this point.
            val currentGen = container.getCurrentLoadGeneration()
            if (currentGen != capturedGeneration) {
                Logger.log(LOG_TAG, "$from: stale generation drop on final start. captured=$capturedGeneration current=$currentGen")
                return
            }

            // Runs on the thread of whichever signal arrived second: the UI thread for the
            // prepare, or the thread delivering the last bundle callback. finishPreparedSurface
            // moves only the listener call onto the UI thread.
            finishPreparedSurface(reactHostImpl, drnInstanceInfo, listener, rootView)
        }
    }

    /**
     * 引擎加载完成（RootView 可用）或出错时的回调。
     */
    interface ReactInstanceLoadedListener {
        /**
         * In the toggle-on flow this is delivered on the UI thread after startPreparedSurface. In
         * the toggle-off flow it is called on the current thread right after the container's
         * createSurface.
         */
        fun onRootViewReady(drnView: DRNView)

        /**
         * The codes passed in this object are -100 (validateConfig rejected the config), -200
         * (React host or container missing), -300 (a concurrent bundle load failed to start) and
         * -400 (offline bundle fetch failed).
         */
        fun onError(code: Int)
    }

    /**
     * Resolves the dev URL lock config first and builds a Page-type view with the listener and no
     * delegate. The fragment then takes its style and flags from the resolved config, not the
     * original. Both log lines print the original and the resolved config so the two can be
     * compared.
     */
    @UiThread
    @JvmStatic
    fun renderInFragment2(
        context: Context,
        config: DRNInstanceConfig,
        listener: ReactInstanceLoadedListener?
    ): DRNFragment {
        Logger.log(LOG_TAG, "renderInFragment start ...,origin:$config")
        val resolvedConfig = resolveDevUrlLockConfig(config)
        Logger.log(LOG_TAG, "renderInFragment start ...,transf:$resolvedConfig")
        return DRNFragment(
            createRenderView(context, resolvedConfig, ContainerType.Page, listener, null),
            resolvedConfig.fragmentStyle,
            resolvedConfig.fragmentFlags
        )
    }

    /**
     * Forwards to renderInFragmentWithDelegate. The business delegate is accepted where a
     * DRNDelegate? is expected.
     */
    @JvmStatic
    @Deprecated(
        "Use renderInFragment(context, config, delegate: DRNDelegate?) instead.",
        ReplaceWith(
            "renderInFragment(context, config, delegate as DRNDelegate?)",
            "com.didi.drn.DRNInstance.renderInFragment",
            "com.didi.drn.business.delegate.DRNDelegate"
        )
    )
    @UiThread
    fun renderInFragmentWithBusinessDelegate(
        context: Context,
        config: DRNInstanceConfig,
        delegate: DRNBusinessDelegate
    ): DRNFragment {
        return renderInFragmentWithDelegate(context, config, delegate)
    }

    /**
     * Unlike the fragment entry points, this passes the config straight to createRenderView
     * without resolveDevUrlLockConfig, and it uses the View container type with a listener and no
     * delegate.
     */
    @Deprecated("This method is Deprecated(已废弃，替代方法参考replaceWith)",
            ReplaceWith("DRNInstance.renderInView(context:Context, config: DRNInstanceConfig, delegate: DRNDelegate)",
                "com.didi.drn.DRNInstance"))
    @UiThread
    @JvmStatic
    fun renderInView2(
        context: Context,
        config: DRNInstanceConfig,
        listener: ReactInstanceLoadedListener?
    ): DRNView {
        return createRenderView(context, config, ContainerType.View, listener, null)
    }

    /**
     * Forwards the caller's execution handler unchanged to renderInFragmentWithDelegateAndHandler.
     */
    @Deprecated(
        "Use renderInFragment(context, config, delegate: DRNDelegate, executionHandler) instead.",
        ReplaceWith(
            "renderInFragment(context, config, delegate as DRNDelegate, executionHandler)",
            "com.didi.drn.DRNInstance.renderInFragment",
            "com.didi.drn.business.delegate.DRNDelegate"
        )
    )
    @UiThread
    @JvmStatic
    fun renderInFragmentWithBusinessDelegateAndHandler(
        context: Context,
        config: DRNInstanceConfig,
        delegate: DRNBusinessDelegate,
        executionHandler: RemoveExecutionHandler
    ): DRNFragment {
        return renderInFragmentWithDelegateAndHandler(context, config, delegate, executionHandler)
    }


    /**
     * Forwards with no handler argument, so renderInViewWithDelegateAndHandler creates a new
     * ReloadRemoveExecutionHandler for this call.
     */
    @Deprecated(
        "Use renderInView(context, config, delegate: DRNDelegate?) instead.",
        ReplaceWith(
            "renderInView(context, config, delegate as DRNDelegate)",
            "com.didi.drn.DRNInstance.renderInView",
            "com.didi.drn.business.delegate.DRNDelegate"
        )
    )
    @UiThread
    @JvmStatic
    fun renderInViewWithBusinessDelegate(
        context: Context,
        config: DRNInstanceConfig,
        delegate: DRNBusinessDelegate
    ): DRNView {
        return renderInViewWithDelegateAndHandler(context, config, delegate)
    }

    /**
     * Forwards to renderInViewWithDelegateAndHandler with the given handler, or with the default
     * created per call.
     */
    @Deprecated(
        "Use renderInView(context, config, delegate: DRNDelegate, removeExecutionHandler) instead.",
        ReplaceWith(
            "DRNInstance.renderInView(context, config, delegate as DRNDelegate, removeExecutionHandler)",
            "com.didi.drn.DRNInstance",
            "com.didi.drn.business.delegate.DRNDelegate"
        )
    )
    @UiThread
    @JvmStatic
    fun renderInViewWithBusinessDelegateAndHandler(
        context: Context,
        config: DRNInstanceConfig,
        delegate: DRNBusinessDelegate,
        removeExecutionHandler: RemoveExecutionHandler = ReloadRemoveExecutionHandler()
    ): DRNView {
        return renderInViewWithDelegateAndHandler(context, config, delegate, removeExecutionHandler)
    }

    /**
     * Same flow as renderInFragment2, except the listener is null and the delegate is attached.
     * This object therefore sends no onRootViewReady or onError callbacks for this container;
     * errors still reach ExceptionDistributionCenter.
     */
    @UiThread
    @JvmStatic
    fun renderInFragmentWithDelegate(
        context: Context,
        config: DRNInstanceConfig,
        delegate: DRNDelegate?
    ): DRNFragment {
        Logger.log(LOG_TAG, "renderInFragment start ...,origin:$config")
        val resolvedConfig = resolveDevUrlLockConfig(config)
        Logger.log(LOG_TAG, "renderInFragment start ...,transf:$resolvedConfig")
        return DRNFragment(
            createRenderView(context, resolvedConfig, ContainerType.Page, null, delegate),
            resolvedConfig.fragmentStyle,
            resolvedConfig.fragmentFlags
        )
    }

    /**
     * Like renderInFragmentWithDelegate, but the execution handler goes into
     * InternalDRNContainerDelegate in place of the default ReloadRemoveExecutionHandler.
     */
    @UiThread
    @JvmStatic
    fun renderInFragmentWithDelegateAndHandler(
        context: Context,
        config: DRNInstanceConfig,
        delegate: DRNDelegate,
        executionHandler: RemoveExecutionHandler
    ): DRNFragment {
        Logger.log(LOG_TAG, "renderInFragment start ...,origin:$config")
        val resolvedConfig = resolveDevUrlLockConfig(config)
        Logger.log(LOG_TAG, "renderInFragment start ...,transf:$resolvedConfig")
        return DRNFragment(
            createRenderView(context, resolvedConfig, ContainerType.Page, null, delegate, executionHandler),
            resolvedConfig.fragmentStyle,
            resolvedConfig.fragmentFlags
        )
    }

    /**
     * View entry point with no dev URL resolution. The handler comes from createRenderView's
     * default, a new ReloadRemoveExecutionHandler.
     */
    @UiThread
    @JvmStatic
    fun renderInViewWithDelegate(
        context: Context,
        config: DRNInstanceConfig,
        delegate: DRNDelegate?
    ): DRNView {
        return createRenderView(context, config, ContainerType.View, null, delegate)
    }

    /**
     * The default handler is created on each call, so containers never share a handler instance
     * through this default.
     */
    @UiThread
    @JvmStatic
    fun renderInViewWithDelegateAndHandler(
        context: Context,
        config: DRNInstanceConfig,
        delegate: DRNDelegate,
        removeExecutionHandler: RemoveExecutionHandler = ReloadRemoveExecutionHandler()
    ): DRNView {
        return createRenderView(context, config, ContainerType.View, null, delegate, removeExecutionHandler)
    }

    /**
     * Bundle 类型名称映射
     */
    private fun getBundleTypeName(bundleType: Int): String = when (bundleType) {
        // Uses the same codes as the bundle classification in loadBundlesSequentially and
        // loadBundlesConcurrently: 1 is base, 2 is common, 3 is biz, and any other value is
        // unknown.
        1 -> "base"
        2 -> "common"
        3 -> "biz"
        else -> "unknown"
    }

    /**
     * 解析开发态 URL 锁定配置
     */
    private fun resolveDevUrlLockConfig(config: DRNInstanceConfig): DRNInstanceConfig =
        DRNDevUrlLockConfigResolver.resolve(config)

    /**
     * 注册加载路由到 BundleTraceRouteRegistry，失败时返回 0
     */
    private fun registerTraceRoute(sourceURL: String, traceId: String, bundleType: Int): Long {
        val bundleTypeName = getBundleTypeName(bundleType)
        // runCatching covers both normalizeSafely and startPageRoute. Any throwable from either
        // leads to a diagnostic and a result of 0L, and that 0 is then used as the loadId for the
        // loader wrapper, the markers and removeRoute.
        return runCatching {
            BundleTraceRouteRegistry.startPageRoute(
                sourceURL,
                BundlePathNormalizer.normalizeSafely(sourceURL),
                traceId
            )
        }.getOrElse {
            DRNBusinessMarker.reportDiagnostic(traceId, "TRACE_ROUTE_SOURCE_URL_EMPTY")
            0L
        }
    }

    /**
     * 首先，先下载离线包，然后创建 Surface
     */
    private fun fetchOfflineBundleForSurface(
        config: DRNInstanceConfig,
        startTime: Long,
        dRNView: DRNView,
        context: Context,
        traceId: String,
        pageViewTimestamp: Long,
        isBackground: Int,
        isReload: Int,
        listener: ReactInstanceLoadedListener?
    ) {
        // 开始获取业务离线包
        dRNView.onPerformanceItem("bizBundleRequestStart", System.currentTimeMillis())
        // This mutates the caller's config, so onSuccess can copy the stage onto offlineConfig and
        // the error path keeps the stage that was reached.
        config.currentStage = "bundle_fetch_biz"
        TrackerPerformance.putEvent(dRNView.getFTraceId(), "FetchBundleStart", System.currentTimeMillis(), "NA", "stage", "")
        // The same attemptId travels in bundleExtraInfo on the START, END and FAIL markers, so one
        // fetch attempt's markers can be matched.
        val attemptId = DRNOfflineBundleProcessor.nextAttemptId()
        // Written only inside proceedAfterFetch. It is kept as a var so the nested function can
        // assign it.
        var bundleDownLoadTime = 0L
        val bundleMarker = "DRN_BUNDLE_GET"
        // reCreateSurface passes isReload 1, which gives "reload". createRenderView passes 0,
        // which gives "openPage".
        val bundleExtraInfo = mapOf(
            "attempt_id" to attemptId,
            "source" to if (isReload == 1) "reload" else "openPage"
        )
        DRNBusinessMarker.logMarker(traceId, bundleMarker, "START", null, 0L, null, bundleExtraInfo)
        DRNOfflineBundleProcessor.loadOfflineBundle(config, traceId, attemptId, object : DRNOfflineBundleProcessor.LoadDRNOfflinePkgListener {
            // From here on, offlineConfig becomes the instanceConfig while the original config
            // stays the originConfig of the DRNInstanceInfo built below.
            override fun onSuccess(offlineConfig: DRNInstanceConfig, bundleInfo: DrnBundleMeta?) {
                DRNBusinessMarker.logMarker(traceId, bundleMarker, "END", null, 0L, null, bundleExtraInfo)
                // The stage is copied onto offlineConfig before the advance check, so the check
                // sees the stage the original config reached.
                offlineConfig.currentStage = config.currentStage
                val bundleDownLoadEndTime = System.currentTimeMillis()
                dRNView.onPerformanceItem("bizBundleRequestEnd", bundleDownLoadEndTime)
                // Only the two early stages move forward. For example, "bundle_fetch_biz" becomes
                // "get_engine", while any later stage already recorded is kept as is.
                if (offlineConfig.currentStage in arrayOf(
                    "open_page",
                    "bundle_fetch_biz"
                )
            ) {
                    offlineConfig.currentStage = "get_engine"
                }
                TrackerPerformance.putEvent(dRNView.getFTraceId(), "FetchBundleEnd", System.currentTimeMillis(), "NA", "stage", "")
                // A local function, so the same body can run either inline or posted to the UI
                // thread, depending on the toggle below.
                fun proceedAfterFetch() {
                    // Measured from the startTime the caller captured before the fetch began, not
                    // from this request's start. For example, startTime 1000 and end 1350 give
                    // 350.
                    bundleDownLoadTime = bundleDownLoadEndTime - startTime
                    val extra = "本地是否有包:是 是否成功：是 完整的bundle信息 - URL: ${offlineConfig.urls ?: "无URL信息"}，版本号: ${offlineConfig.bundleVersion ?: "无版本信息"} ,traceId: $traceId"
                    val event = mapOf(
                        "event_name" to "DRN下载Bundle",
                        "bundle_name" to offlineConfig.bundleName,
                        "module_name" to offlineConfig.moduleName,
                        "extra" to extra
                    )
                    DRNTraceImpl().trace("tech_drn_personal_diagnosis_drn", event)

                    val requestInfo = JSONObject()
                    requestInfo.put("bundleDownLoadTime", bundleDownLoadTime)

                    // The origin is the caller's config and the instance is the downloaded
                    // offlineConfig. The BundleKey is built from the offline values plus the
                    // bundle metadata, which may be null.
                    val drnInstanceInfo = DRNInstanceInfo(
                        config,
                        offlineConfig,
                        DRNInstanceState.UNKNOWN,
                        dRNView,
                        dRNView,
                        requestInfo,
                        BundleKey(
                            offlineConfig.bundleVersion,
                            offlineConfig.baseVersion,
                            offlineConfig.bundleName,
                            offlineConfig.buildVersion,
                            offlineConfig.commonVersion,
                            bundleInfo
                        )
                    )

                    try {
                        // The view's arguments are refreshed with the downloaded config and
                        // requestInfo before createSurface reads the container from this info.
                        dRNView.fetchArguments(drnInstanceInfo, requestInfo)
                        createSurface(
                            context,
                            drnInstanceInfo,
                            traceId,
                            pageViewTimestamp,
                            isBackground,
                            isReload,
                            listener,
                            startTime
                        )
                    } catch (e: Exception) {
                        // This also catches validateConfig's IllegalStateException, which has
                        // already called listener.onError(-100). That exception's message becomes
                        // the dispatched title.
                        e.printStackTrace()
                        val title = (e as? IllegalStateException)?.message
                            ?: "DRN引擎错误（React RootView 创建失败）"
                        val request = ExceptionRequest(
                            DRNJavaFatalException(e.message, title),
                            dRNView,
                            DRNExceptionUtils
                                .buildExtraInfo(true, "findOfflineBundle.onSuccess")
                        )
                        // The dispatch is kept on the UI thread because, with the toggle on,
                        // proceedAfterFetch runs on whatever thread delivered onSuccess.
                        if (UiThreadUtil.isOnUiThread()) {
                            ExceptionDistributionCenter.dispatch(request)
                        } else {
                            UiThreadUtil.runOnUiThread {
                                ExceptionDistributionCenter
                                    .dispatch(request)
                            }
                        }
                    }
                }

                // With the toggle on, the rest of the flow runs on the thread that called
                // onSuccess, and realLoadV2 later posts surface work to the UI thread. With it
                // off, everything after the fetch is posted to the UI thread and a thread-switch
                // marker is logged.
                if (isStartSurfaceRaceFixEnabled()) {
                    proceedAfterFetch()
                } else {
                    UiThreadUtil.runOnUiThread {
                        DRNBusinessMarker.logMarker(traceId, "DRN_ANDROID_SWITCH_UI_THREAD")
                        proceedAfterFetch()
                    }
                }
            }

            override fun onError(errorCode: Int, errorMsg: String, errorTitle: String) {
                // The failure reason is the error code appended to a prefix. For example, code 7
                // gives "BUNDLE_GET_7".
                DRNBusinessMarker.logMarker(traceId, bundleMarker, "FAIL", "BUNDLE_GET_" + errorCode, 0L, null, bundleExtraInfo)
                val extra = "本地是否有包:否 是否成功：否 完整的bundle信息 - URL: ${config.urls ?: "无URL信息"}，版本号: ${config.bundleVersion ?: "无版本信息"} ,traceId: $traceId"
                val event = mapOf(
                    "event_name" to "DRN下载Bundle",
                    "bundle_name" to config.bundleName,
                    "module_name" to config.moduleName,
                    "extra" to extra
                )
                DRNTraceImpl().trace("tech_drn_personal_diagnosis_drn", event)
                // Only -1 is rewritten to 0. Any other offlineStatus value is left unchanged.
                if (config.offlineStatus == -1) config.offlineStatus = 0
                TrackerPerformance.putEvent(dRNView.getFTraceId(), "FetchBundleEnd", System.currentTimeMillis(), "NA", "stage", "")
                // Built from the caller's config for both origin and instance, with no
                // requestInfo. The view still gets its arguments even though no surface will be
                // created.
                val drnInstanceInfo = DRNInstanceInfo(
                    config,
                    config,
                    DRNInstanceState.UNKNOWN,
                    dRNView,
                    dRNView,
                    null,
                    BundleKey(
                        config.bundleVersion,
                        config.baseVersion,
                        config.bundleName,
                        config.buildVersion,
                        config.commonVersion,
                        null
                    )
                )
                dRNView.fetchArguments(drnInstanceInfo, null)
                val errorMessage = ExceptionRequest(
                    DRNNetWorkException(errorMsg, errorTitle),
                    dRNView,
                    DRNExceptionUtils
                        .buildExtraInfo(true, "findOfflineBundle, get offline bundle is error")
                )
                // Unlike the dispatch in onSuccess's catch, this one runs on the thread that
                // called onError. The listener then gets -400 and no surface is attempted.
                ExceptionDistributionCenter.dispatch(errorMessage)
                listener?.onError(-400)
            }
        })
    }

    /**
     * 根据配置信息创建 DRNView，并启动引擎与 bundle 的加载流程，返回该容器视图
     */
    @UiThread
    @JvmStatic
    fun createRenderView(
        context: Context,
        config: DRNInstanceConfig,
        containerType: ContainerType,
        listener: ReactInstanceLoadedListener?,
        delegate: DRNDelegate?,
        removeExecutionHandler: RemoveExecutionHandler = ReloadRemoveExecutionHandler()
    ): DRNView {
        // Builds the container and view, seeds the view's arguments, then either starts the async
        // offline fetch or calls createSurface directly. The view is returned whatever happens;
        // later work and errors arrive asynchronously or through ExceptionDistributionCenter.
        Logger.log(LOG_TAG, "$config")
        // The delegate is attached only when it is non-null. The removal handler always goes to
        // InternalDRNContainerDelegate.
        val containerDelegate = InternalDRNContainerDelegate(config, removeExecutionHandler).also { containerDelegate ->
            if (delegate != null) {
                containerDelegate.setDRNDelegate(delegate)
            }
        }
        val drnView = DRNView(context, containerType, containerDelegate)
        // 构建 DRNInstanceInfo 用于 fetchArguments 入参
        val drnInstanceInfo = DRNInstanceInfo(
            config,
            config,
            DRNInstanceState.UNKNOWN,
            drnView,
            drnView,
            null,
            BundleKey(
                config.bundleVersion,
                config.baseVersion,
                config.bundleName,
                config.buildVersion,
                config.commonVersion,
                null
            )
        )
        // Arguments are set before any check, so the view has them even if the engine check below
        // throws and an error is dispatched against this view.
        drnView.fetchArguments(drnInstanceInfo, null)
        // Both paths share this startTime. The offline path's bundleDownLoadTime and the surface's
        // start timing are measured from here.
        val startTime = System.currentTimeMillis()

        // Picks the title: a DRNException keeps its own title (such as the engine-not-initialized
        // case below), an IllegalStateException uses its message or the default, and anything else
        // uses the default. The error is always dispatched as a DRNJavaFatalException against
        // drnView.
        fun handleRenderError(e: Throwable) {
            e.printStackTrace()
            val title = when (e) {
                is DRNException -> e.title
                is IllegalStateException -> e.message ?: "DRN引擎错误（视图创建阶段发生错误）"
                else -> "DRN引擎错误（视图创建阶段发生错误）"
            }
            val drnException = DRNJavaFatalException(e.message, title)
            val errorInfo = DRNExceptionUtils.buildExtraInfo(true, "internalRenderInView")
            ExceptionDistributionCenter.dispatch(
                ExceptionRequest(drnException, drnView, errorInfo)
            )
        }

        try {
            // Thrown inside the try so that it lands in handleRenderError; the view is still
            // returned to the caller.
            if (!DRNEngine.isInitialized()) {
                throw DRNException(
                    "DRN Engine is not installed",
                    "DRN引擎错误（引擎未启动）",
                    true,
                    ExceptionSource.JAVA,
                    ExceptionFrom.DRN_CONTAINER
                )
            }

            // In offline mode createSurface runs later, from the fetch's onSuccess. isBackground
            // is 0 when the container state is below 2 and 1 otherwise, and isReload is 0.
            if (config.isOfflineMode()) {
                // 首先，先下载离线包，然后创建 Surface
                fetchOfflineBundleForSurface(
                    config,
                    startTime,
                    drnView,
                    context,
                    containerDelegate.currentTraceId(),
                    containerDelegate.getPageOpenTime(),
                    if (containerDelegate.getContainerState() < 2) 0 else 1,
                    0,
                    listener
                )
            } else {
                // A fresh DRNInstanceInfo is built here, separate from the one used for the first
                // fetchArguments, and it is the one createSurface works on.
                val drnInstanceInfo = DRNInstanceInfo(
                    config,
                    config,
                    DRNInstanceState.UNKNOWN,
                    drnView,
                    drnView,
                    null,
                    BundleKey(
                        config.bundleVersion,
                        config.baseVersion,
                        config.bundleName,
                        config.buildVersion,
                        config.commonVersion,
                        null
                    )
                )
                drnView.fetchArguments(drnInstanceInfo, null)
                // 容器状态小于 2 时 isBackground = 0，否则为 1
                createSurface(
                    context,
                    drnInstanceInfo,
                    containerDelegate.currentTraceId(),
                    containerDelegate.getPageOpenTime(),
                    if (containerDelegate.getContainerState() < 2) 0 else 1,
                    0,
                    listener,
                    startTime
                )
                Logger.log(LOG_TAG, "renderInView is rnEnvInitTime")
            }
        } catch (e: Exception) {
            // Only Exception subclasses reach this handler. Other Throwables propagate out of
            // createRenderView.
            handleRenderError(e)
        }
        Logger.log(LOG_TAG, "renderInView is finished")
        // The view is returned even after a dispatched error. Surface creation may still be
        // pending on callbacks.
        return drnView
    }

    /**
     * isSameBundle is created once per load round. Its compareAndSet makes the first completed
     * bundle add the single reference for config.bundleName and bundleVersion. For example, three
     * completed bundles in offline mode produce one addBundleReference call. Outside offline mode
     * the flag is never touched.
     */
    private fun addBundleReference(config: DRNInstanceConfig, isSameBundle: AtomicBoolean) {
        // 离线包模式下，每轮加载只增加一次 bundle 引用
        if (config.isOfflineMode() && isSameBundle.compareAndSet(false, true)) {
            Logger.log(LOG_TAG, "loadBundleCompletion addBundleReference() called with:bundleName:${config.bundleName},bundleVersion:${config.bundleVersion}")
            DRNBundleManager.getReferenceManager().addBundleReference(config.bundleName, config.bundleVersion)
        }
    }

    /**
     * getLoadExecuteMarker returns null for base (1) and unknown types, so base bundle loads log
     * no START, END or FAIL markers here.
     */
    private fun reportBundleLoadStage(
        traceId: String,
        bundleType: Int,
        loadId: Long,
        action: String,
        bundlePath: String?
    ) {
        val marker = getLoadExecuteMarker(bundleType) ?: return
        DRNBusinessMarker.logMarker(traceId, marker, action, null, loadId, bundlePath)
    }

    /**
     * 按配置顺序逐个加载 bundle，已加载过的 Common bundle 跳过。
     */
    private fun loadBundlesSequentially(
        context: Context,
        reactHostImpl: DRNReactHostDelegate,
        config: DRNInstanceConfig,
        traceId: String,
        pageViewTimestamp: Long,
        isBackground: Int,  // 是否为后台
        isReload: Int
    ) {
        // This is the toggle-off loader. Each path is classified and submitted through d0 in
        // config order. The method returns after submitting and does not wait for any
        // JSBundleLoadCallback.
        try {
            // Shared by every callback in this call, so addBundleReference counts this round once.
            val isSameBundle = AtomicBoolean(false)
            for (path in config.urls) {
                System.currentTimeMillis()

                // Common is tested before base, so a path that matches both is classified as 2.
                val bundleType =
                    if (Utils.isCommonBundle(path)) {
                        2
                    } else if (Utils.isBaseBundle(path)) {
                        1
                    } else {
                        Utils.getBizBundleName(path, config.bundleName)
                        3
                    }
                // A common bundle is skipped when X() returns true. No route is registered and no
                // marker is logged for it.
                if (Utils.isCommonBundle(path) && reactHostImpl.X()) {
                    Logger.log(LOG_TAG, "Common bundle is already load ...,url: $path")
                } else {
                    if (path.startsWith("assets://")) {
                        // 注册 route
                        val loadId = registerTraceRoute(path, traceId, bundleType)
                        val bundlePathStr = BundlePathNormalizer.normalizeSafely(path)
                        Logger.log(LOG_TAG, "loadForAssets ...")
                        reportBundleLoadStage(traceId, bundleType, loadId, "START", bundlePathStr)
                        try {
                            val delegateLoader = DRNRouteAwareJSBundleLoader.wrap(
                                JSBundleLoader.createAssetLoader(context, path, false),
                                loadId
                            )
                            reactHostImpl.d0(delegateLoader, JSBundleLoadCallback {
                                reportBundleLoadStage(traceId, bundleType, loadId, "END", bundlePathStr)
                                addBundleReference(config, isSameBundle)
                            })
                        } catch (e: Throwable) {
                            // A synchronous failure in building or submitting the loader removes
                            // the route, reports FAIL and rethrows. The outer catch then ends the
                            // loop, so the remaining paths are not attempted.
                            BundleTraceRouteRegistry.removeRoute(loadId)
                            reportBundleLoadStage(traceId, bundleType, loadId, "FAIL", bundlePathStr)
                            throw e
                        }
                    } else {
                        // 注册 route
                        val loadId = registerTraceRoute(path, traceId, bundleType)
                        val bundlePathStr = BundlePathNormalizer.normalizeSafely(path)
                        Logger.log(LOG_TAG, "loadForFile ... $bundlePathStr")
                        reportBundleLoadStage(traceId, bundleType, loadId, "START", bundlePathStr)
                        try {
                            val delegateLoader = DRNRouteAwareJSBundleLoader.wrap(
                                JSBundleLoader.createFileLoader(path),
                                loadId
                            )
                            reactHostImpl.d0(delegateLoader, JSBundleLoadCallback {
                                Logger.log(LOG_TAG, "JSBundleLoadCallback onComplete :$it")
                                reportBundleLoadStage(traceId, bundleType, loadId, "END", bundlePathStr)
                                addBundleReference(config, isSameBundle)
                            })
                        } catch (e: Throwable) {
                            BundleTraceRouteRegistry.removeRoute(loadId)
                            reportBundleLoadStage(traceId, bundleType, loadId, "FAIL", bundlePathStr)
                            throw e
                        }
                    }
                }
            }
        } catch (t: Throwable) {
            // Printed and swallowed. The listener is not notified, and the caller goes on to
            // create the surface.
            t.printStackTrace()
        }
    }

    /**
     * 对每个待加载的 bundle 发起加载，全部完成后回调 onAllComplete，
     * 任一加载发起失败时只回调一次 onLoadFailed。
     */
    private fun loadBundlesConcurrently(
        context: Context,
        reactHostImpl: DRNReactHostDelegate,
        config: DRNInstanceConfig,
        traceId: String,
        pageViewTimestamp: Long,
        isBackground: Int,  // 是否为后台
        isReload: Int,
        onAllComplete: () -> Unit,
        onLoadFailed: (Throwable) -> Unit,
    ) {
        // Skipped common bundles are filtered out first, so remainingLoads counts only loads that
        // are actually issued.
        val bundlePaths = ArrayList<String>()
        for (path in config.urls) {
            val skipCommonBundle = Utils.isCommonBundle(path) && reactHostImpl.X()
            if (skipCommonBundle) {
                Logger.log(LOG_TAG, "Common bundle is already load ...,url: $path (v2)")
            } else {
                bundlePaths.add(path)
            }
        }
        // When nothing needs loading (every path is a skipped common bundle or the list is empty),
        // onAllComplete runs synchronously on the caller's thread before this method returns.
        if (bundlePaths.isEmpty()) {
            onAllComplete()
            return
        }

        val isSameBundle = AtomicBoolean(false)
        // Each accepted callback decrements this counter. For example, with 3 loads the callbacks
        // take it from 3 to 2 to 1 to 0, and the callback that reaches 0 fires onAllComplete.
        val remainingLoads = AtomicInteger(bundlePaths.size)
        // Once set, later callbacks still log and add references but no longer decrement, so
        // onAllComplete can never follow a reported failure.
        val failureReported = AtomicBoolean(false)
        // Shared by the success and failure paths, so onAllComplete and onLoadFailed are mutually
        // exclusive and each fires at most once.
        val completionDispatched = AtomicBoolean(false)

        for (path in bundlePaths) {
            val bundleType =
                if (Utils.isCommonBundle(path)) {
                    2
                } else if (Utils.isBaseBundle(path)) {
                    1
                } else {
                    Utils.getBizBundleName(path, config.bundleName)
                    3
                }
            val loadId = registerTraceRoute(path, traceId, bundleType)
            val bundlePathStr = BundlePathNormalizer.normalizeSafely(path)
            val isAssetLoad = path.startsWith("assets://")
            Logger.log(LOG_TAG, if (isAssetLoad) "loadForAssets ... (v2)" else "loadForFile ... (v2)")
            reportBundleLoadStage(traceId, bundleType, loadId, "START", bundlePathStr)
            // Per load, the callback and the catch race to claim this flag. A load whose callback
            // already ran before d0 threw is therefore not counted as a failure as well.
            val callbackDispatched = AtomicBoolean(false)
            try {
                val jsBundleLoader =
                    if (isAssetLoad) {
                        JSBundleLoader.createAssetLoader(context, path, false)
                    } else {
                        JSBundleLoader.createFileLoader(path)
                    }
                reactHostImpl.d0(
                    DRNRouteAwareJSBundleLoader.wrap(jsBundleLoader, loadId),
                    JSBundleLoadCallback {
                        // A repeated callback for the same load is ignored, so the counter drops
                        // once per load.
                        if (!callbackDispatched.compareAndSet(false, true)) {
                            return@JSBundleLoadCallback
                        }
                        Logger.log(LOG_TAG, "JSBundleLoadCallback onComplete :$it (v2)")
                        reportBundleLoadStage(traceId, bundleType, loadId, "END", bundlePathStr)
                        addBundleReference(config, isSameBundle)
                        // After a failure, the END marker and the bundle reference are still
                        // recorded, but completion is never reported.
                        if (failureReported.get()) {
                            return@JSBundleLoadCallback
                        }
                        // Only the decrement that reaches exactly zero, combined with winning
                        // completionDispatched, calls onAllComplete.
                        if (remainingLoads.decrementAndGet() == 0 &&
                            completionDispatched.compareAndSet(false, true)
                        ) {
                            onAllComplete()
                        }
                    }
                )
            } catch (t: Throwable) {
                // The loop continues after a failure, so later paths are still registered and
                // submitted.
                BundleTraceRouteRegistry.removeRoute(loadId)
                reportBundleLoadStage(traceId, bundleType, loadId, "FAIL", bundlePathStr)
                if (callbackDispatched.compareAndSet(false, true)) {
                    // Only the first failure calls onLoadFailed. Later failures get their FAIL
                    // marker and removed route but no callback.
                    if (failureReported.compareAndSet(false, true) &&
                        completionDispatched.compareAndSet(false, true)
                    ) {
                        onLoadFailed(t)
                    }
                }
            }
        }
    }

    /**
     * 校验 createSurface 的入参，不合法时回调错误并抛出 IllegalStateException
     *
     * @return true 表示校验通过
     */
    fun validateConfig(
        config: DRNInstanceConfig,
        listener: ReactInstanceLoadedListener?
    ): Boolean {
        // The checks run in order: urls, moduleName, bundleName. On the first failure, the
        // listener gets -100, the error is logged and an IllegalStateException is thrown, so the
        // method returns true only when all three pass.
        if (config.urls.isEmpty()) {
            listener?.onError(-100)
            Logger.error("DRN链接参数错误（url参数不合法）")
            throw IllegalStateException("DRN链接参数错误（url参数不合法）")
        }
        if (config.moduleName.isEmpty()) {
            listener?.onError(-100)
            Logger.error("DRN链接参数错误（moduleName为空）")
            throw IllegalStateException("DRN链接参数错误（moduleName为空）")
        }
        if (config.bundleName.isEmpty()) {
            listener?.onError(-100)
            Logger.error("DRN链接参数错误（bundleName为空）")
            throw IllegalStateException("DRN链接参数错误（bundleName为空）")
        }
        return true
    }

    /**
     * 获取 RN 引擎，引擎就绪后加载业务 Bundle 并创建 Surface。
     */
    fun createSurface(
        context: Context,
        drnInstanceInfo: DRNInstanceInfo,
        traceId: String,
        pageViewTimestamp: Long,
        isBackground: Int,
        isReload: Int,
        listener: ReactInstanceLoadedListener?,
        startTime: Long
    ) {
        // This time is passed down as dRNStartTime to both loading flows.
        val drnEngineStartTime = System.currentTimeMillis()
        drnInstanceInfo.originConfig.moduleName
        drnInstanceInfo.instanceConfig.bundleName
        // 开始获取RN执行引擎
        DRNBusinessMarker.logMarker(traceId, "DRN_ENGINE_FIND", "START")
        // The container is read from the info, so callers control which view receives the
        // arguments and the React host.
        val drnContainer = drnInstanceInfo.container
        drnContainer?.fetchArguments(drnInstanceInfo, null)

        // A failure here throws to the caller after the START marker, leaving DRN_ENGINE_FIND
        // without an END or FAIL marker.
        if (!validateConfig(drnInstanceInfo.instanceConfig, listener)) return

        // The host is requested with the application context. The reuse flag is false when no
        // reuseEngineConfig is set.
        val appContext = context.applicationContext
        val reactHostImpl = DRNInstanceManager.getReactHost(
            appContext,
            drnInstanceInfo,
            DRNEngine.getConfig().reuseEngineConfig?.isReuseEngine(drnInstanceInfo.originConfig.bundleName) ?: false
        )

        if (reactHostImpl != null) {
            // The host is attached to the container before the readiness branch, so the container
            // already holds it while waiting for context initialization.
            drnInstanceInfo.container?.attachReactNative(reactHostImpl)
            // When J() returns 0, loading waits for onReactContextInitialized through the listener
            // passed to e(). Any other value loads right away on this thread.
            if (reactHostImpl.J() == 0) {
                // 用于等待 ReactContext 创建完成的回调
                val reactInstanceEventListener = object : ReactInstanceEventListener {
                    override fun onReactContextInitialized(reactContext: ReactContext) {
                        Logger.log(LOG_TAG, "onReactContextInitialized，cur thread is ${Thread.currentThread()}")
                        // e0(1) runs before the END marker and before loading starts.
                        reactHostImpl.e0(1)

                        DRNBusinessMarker.logMarker(traceId, "DRN_ENGINE_FIND", "END")

                        drnInstanceInfo.container?.run {
                            TrackerPerformance.putEvent(this.getFTraceId(), "GetEngineEnd", System.currentTimeMillis(), "NA", "stage", "")
                            this.onPerformanceItem("getEngineEnd", System.currentTimeMillis())
                        }
                        val getEngineType = drnInstanceInfo.instanceConfig.currentStage
                        // Stages up to "get_engine" move to "bundle_load_base". A later stage
                        // already recorded is kept.
                        if (getEngineType in arrayOf(
                                "open_page",
                                "bundle_fetch_biz",
                                "get_engine")
                        ) {
                            drnInstanceInfo.instanceConfig.currentStage = "bundle_load_base"
                        }
                        loadBusinessBundleAndCreateSurface(
                            reactHostImpl,
                            drnInstanceInfo,
                            context,
                            listener,
                            drnEngineStartTime,
                            startTime,
                            traceId,
                            pageViewTimestamp,
                            isBackground,
                            isReload
                        )
                        // The listener passes itself to h only after loading and surface creation
                        // have been triggered.
                        reactHostImpl.h(this)
                    }
                }

                reactHostImpl.e(reactInstanceEventListener)
            } else {
                // In this branch currentStage is not advanced to "bundle_load_base".
                DRNBusinessMarker.logMarker(traceId, "DRN_ENGINE_FIND", "END")

                loadBusinessBundleAndCreateSurface(
                    reactHostImpl,
                    drnInstanceInfo,
                    context,
                    listener,
                    drnEngineStartTime,
                    startTime,
                    traceId,
                    pageViewTimestamp,
                    isBackground,
                    isReload
                )
            }
        } else {
            // With no React host, a FAIL marker is logged, a fatal error is dispatched against the
            // rootView and the listener gets -200. No surface is attempted.
            DRNBusinessMarker.logMarker(traceId, "DRN_ENGINE_FIND", "FAIL", "ENGINE_FIND_REACT_HOST_NULL_-200")
            Logger.log(LOG_TAG, "DRN Instance is null,error code -200")
            val request = ExceptionRequest(
                DRNJavaFatalException(
                    "DRN Instance is null,error code -200",
                    "DRN引擎错误（引擎为空）"
                ),
                drnInstanceInfo.rootView,
                DRNExceptionUtils.buildExtraInfo(true, "createSurface, get DRN Instance is null")
            )
            ExceptionDistributionCenter.dispatch(request)
            listener?.onError(-200)
        }
    }

    /**
     * 重新创建 Surface（isReload = 1），失败时上报异常。
     */
    fun reCreateSurface(
        context: Context,
        drnInstanceInfo: DRNInstanceInfo,
        traceId: String,
        pageViewTimestamp: Long,
        isBackground: Int,
        listener: ReactInstanceLoadedListener?,
        startTime: Long
    ) {
        // The origin config is used, so an offline reload fetches again from the caller's original
        // settings rather than the previously downloaded ones.
        val config = drnInstanceInfo.originConfig
        drnInstanceInfo.instanceConfig
        try {
            // In offline mode with a null rootView nothing happens: no fetch, no error, no
            // listener call.
            if (config.isOfflineMode()) {
                val drnView = drnInstanceInfo.rootView
                if (drnView != null) {
                    // isReload 1 makes the bundle markers carry source "reload".
                    fetchOfflineBundleForSurface(
                        config,
                        startTime,
                        drnView,
                        context,
                        traceId,
                        pageViewTimestamp,
                        isBackground,
                        1,
                        listener
                    )
                }
            } else {
                // initialProperties is replaced by a map built from originConfig.extras, with
                // every value stored as a string. For example, extras a→"1" becomes a property a =
                // "1".
                drnInstanceInfo.instanceConfig.initialProperties =
                    Arguments.fromBundle(Bundle().apply { drnInstanceInfo.originConfig.extras.forEach { (k, v) -> putString(k, v) } }) as WritableNativeMap
                createSurface(context, drnInstanceInfo, traceId, pageViewTimestamp, isBackground, 1, listener, startTime)
            }
        } catch (e: Exception) {
            // Only synchronous failures land here, such as validateConfig's throw. They are
            // dispatched with no container view, and the only listener call is the -100 that
            // validateConfig itself makes.
            e.printStackTrace()
            var title = "DRN引擎错误（重试失败)"
            if (e is IllegalStateException) {
                val message = e.message
                if (message != null) {
                    title = message
                }
            }
            val request = ExceptionRequest(
                DRNJavaFatalException(e.message, title),
                null,
                DRNExceptionUtils.buildExtraInfo(true, "reCreateSurface")
            )
            ExceptionDistributionCenter.dispatch(request)
        }
    }

    /**
     * 加载业务 Bundle 并创建 Surface。引擎的创建是一个异步过程，在回调中调用
     */
    private fun loadBusinessBundleAndCreateSurface(
        reactHostImpl: DRNReactHostDelegate,
        drnInstanceInfo: DRNInstanceInfo,
        context: Context,
        listener: ReactInstanceLoadedListener?,
        dRNStartTime: Long,
        startTime: Long,
        traceId: String,
        pageViewTimestamp: Long,
        isBackground: Int,
        isReload: Int
    ) {
        // The toggle is read again here, independently of the read in
        // fetchOfflineBundleForSurface. When on, realLoadV2 handles everything and this method
        // returns.
        if (isStartSurfaceRaceFixEnabled()) {
            DRNInstance.realLoadV2(
                reactHostImpl = reactHostImpl,
                drnInstanceInfo = drnInstanceInfo,
                context = context,
                listener = listener,
                dRNStartTime = dRNStartTime,
                startTime = startTime,
                traceId = traceId,
                pageViewTimestamp = pageViewTimestamp,
                isBackground = isBackground,
                isReload = isReload
            )
            return
        }
        // Toggle-off path. Bundles load only when J() returns less than 2, R() returns false and
        // the load mode is MULTI_MODULE.
        val loadState = reactHostImpl.J()
        val bizPreLoad = reactHostImpl.R()
        Logger.log(LOG_TAG, " load business bundle bizPreLoad=$bizPreLoad ...")
        if (loadState < 2 && !bizPreLoad) {
            // 开始加载业务包
            if (drnInstanceInfo.instanceConfig.getLoadMode() == DRNInstanceConfig.DRNInstanceLoadMode.MULTI_MODULE) {
                loadBundlesSequentially(
                    context,
                    reactHostImpl,
                    drnInstanceInfo.instanceConfig,
                    traceId,
                    pageViewTimestamp,
                    isBackground,
                    isReload
                )
            }
            // Logged after submission, not after the loads complete.
            Logger.log(LOG_TAG, " load business bundle end ...")
            // 加载结束
        }
        // The diagnosis trace is sent only when J() returns 1 at this point. It is marked as
        // reused when S() returns 3.
        if (reactHostImpl.J() == 1) {

            // 上报引擎复用信息
            val traceBase = DRNTraceImpl()
            val isReuseNum = reactHostImpl.S()
            val isReuseStr = if (isReuseNum == 3) "是" else "否"
            val coreApplicationPageStack = drnInstanceInfo.instanceConfig.urls ?: "无"
            var extra = "是否复用:$isReuseStr"
            extra += " 当前引擎页面栈:$coreApplicationPageStack"
            val map = mapOf(
                "event_name" to "DRN引擎加载Bundle",
                "bundle_name" to drnInstanceInfo.instanceConfig.bundleName,
                "module_name" to drnInstanceInfo.instanceConfig.moduleName,
                "extra" to extra
            )
            traceBase.trace("tech_drn_personal_diagnosis_drn", map)
        }

        // e0(2) is called before the surface is created.
        reactHostImpl.e0(2)
        val rnInstance = drnInstanceInfo.rootView
        // A surface is created only when both rootView and container exist. The listener below is
        // still called whenever rootView is non-null.
        if (null != rnInstance) {
            val dRNContainer = drnInstanceInfo.container
            if (null != dRNContainer) {
                dRNContainer.createSurface(
                    context,
                    rnInstance,
                    drnInstanceInfo.instanceConfig.moduleName,
                    drnInstanceInfo.instanceConfig.initialProperties,
                    startTime
                )
            }
        }
        Logger.log(LOG_TAG, "return view")
        // Called synchronously on the current thread, right after createSurface returns.
        drnInstanceInfo.rootView?.run {
            listener?.onRootViewReady(this)
        }
    }

    /**
     * 新的加载流程：
     * - rootView 为空时直接跳过；container 为空时回调错误
     * - 需要加载业务 Bundle 时，prepareSurface 与 Bundle 加载并行，两者都完成后才启动 surface
     * - 否则直接在主线程 prepare 并启动 surface
     */
    @VisibleForTesting
    fun realLoadV2(
        reactHostImpl: DRNReactHostDelegate,
        drnInstanceInfo: DRNInstanceInfo,
        context: Context,
        listener: ReactInstanceLoadedListener?,
        dRNStartTime: Long,
        startTime: Long,
        traceId: String,
        pageViewTimestamp: Long,
        isBackground: Int,
        isReload: Int
    ) {
        // Read before the generation bump, using the same J() and R() checks as the toggle-off
        // path.
        val loadState = reactHostImpl.J()
        val bizPreLoad = reactHostImpl.R()
        Logger.log(LOG_TAG, " load business bundle bizPreLoad=$bizPreLoad ... (v2)")

        val drRootView = drnInstanceInfo.rootView
        // A null rootView returns silently: no listener call and no generation bump.
        if (drRootView == null) {
            Logger.log(LOG_TAG, "realLoadV2: drRootView is null, skip")
            return
        }
        
        val drnContainer = drnInstanceInfo.container
        // A null container reports a diagnostic and -200. Like the rootView case, it returns
        // before any generation is assigned.
        if (drnContainer == null) {
            Logger.log(LOG_TAG, "realLoadV2: drnContainer is null, cannot proceed")
            DRNBusinessMarker.reportDiagnostic(traceId, "DRN_CONTAINER_NULL_IN_V2")
            listener?.onError(-200)
            return
        }

        // 分配新的 generation 用于防护当前这轮加载
        val currentGeneration = drnContainer.bumpLoadGeneration()

        // The bundle-loading condition matches the toggle-off path: J() below 2, R() false and
        // MULTI_MODULE mode.
        if (loadState < 2 && !bizPreLoad &&
            drnInstanceInfo.instanceConfig.getLoadMode() == DRNInstanceConfig.DRNInstanceLoadMode.MULTI_MODULE
        ) {
            // ━━━━━━━━━ Fast-path: 业务 Bundle 需要加载 ━━━━━━━━━
            // prepareSurface + Bundle 加载并行执行，两者都完成后才调 surface.start()
            val gate = PreparedSurfaceStartGate(
                container = drnContainer,
                capturedGeneration = currentGeneration,
                reactHostImpl = reactHostImpl,
                drnInstanceInfo = drnInstanceInfo,
                listener = listener,
                rootView = drRootView,
            )
            // The prepare is queued for the UI thread while bundle loading starts immediately on
            // this thread. Either may finish first.
            UiThreadUtil.runOnUiThread {
                prepareSurfaceOnMain(drnContainer, currentGeneration, gate, drnInstanceInfo, drRootView, context, startTime)
            }

            // onAllComplete can run synchronously inside this call when nothing needs loading, or
            // later on a bundle callback thread.
            loadBundlesConcurrently(
                context, reactHostImpl, drnInstanceInfo.instanceConfig,
                traceId, pageViewTimestamp, isBackground, isReload,
                onAllComplete = {
                    // generation 校验
                    val currentGen = drnContainer.getCurrentLoadGeneration()
                    if (currentGen != currentGeneration) {
                        // On a stale generation the gate is not told, so this round's surface is
                        // never started.
                        Logger.log(LOG_TAG, "onAllComplete: stale generation drop. captured=$currentGeneration current=$currentGen")
                    } else {
                        Logger.log(LOG_TAG, " load business bundle end ... (v2)")
                        gate.onAllBundlesComplete()
                    }
                },
                onLoadFailed = { t ->
                    // 先标记 gate，阻止后续 prepareSurface 启动 surface
                    gate.markLoadFailed()

                    Logger.log(LOG_TAG, "loadForFileOrAssetsV2 failed: ${t.message}")
                    val drnException = DRNJavaFatalException(t.message, "DRN引擎错误（业务包加载失败）")
                    val errorInfo = ExceptionRequest(
                        drnException,
                        drRootView,
                        DRNExceptionUtils.buildExtraInfo(true, "loadForFileOrAssetsV2.onLoadFailed")
                    )
                    val reportTask = Runnable {
                        // The error dispatch and the -300 listener call always run on the UI
                        // thread.
                        ExceptionDistributionCenter.dispatch(errorInfo)
                        listener?.onError(-300)
                    }
                    if (UiThreadUtil.isOnUiThread()) {
                        reportTask.run()
                    } else {
                        UiThreadUtil.runOnUiThread(reportTask)
                    }
                }
            )
            // The gate now owns the start. This method has no more work for this round.
            return
        }
        // 无需加载业务 Bundle，直接在主线程 prepare 并启动 surface（含 generation 校验）
        Logger.log(LOG_TAG, "realLoadV2: no bundles to load, finishStartSurface immediately")
        // Used when J() is 2 or more, R() is true, or the load mode is not MULTI_MODULE. Prepare
        // and start then happen in one UI-thread task, guarded by the generation captured above.
        UiThreadUtil.runOnUiThread {
            finishStartSurfaceOnMain(
                drnContainer,
                currentGeneration,
                reactHostImpl,
                drnInstanceInfo,
                listener,
                drRootView,
                context,
                startTime
            )
        }
    }

    /**
     * Read anew on each call. A missing parameter gives the default 0, which means off, and any
     * exception from the toggle service also gives false.
     */
    private fun isStartSurfaceRaceFixEnabled(): Boolean {
        return runCatching {
            DRNEngine.getToggleService().getIntParam("switch_drn_start_surface_race_fix", "enable", 0) == 1
        }.getOrDefault(false)
    }

    /**
     * prepareStartSurface
     * - container 已销毁时跳过并返回 false
     * - 否则调用 drnContainer.prepareSurface(...) 并返回 true
     */
    @UiThread
    @VisibleForTesting
    fun prepareStartSurface(
        drnInstanceInfo: DRNInstanceInfo,
        rootView: DRNView,
        context: Context,
        startTime: Long
    ): Boolean {
        // A null container gives a null state, which is not in the dead list. The ?. call then
        // skips prepareSurface and the method still returns true.
        val drnContainer = drnInstanceInfo.container
        val containerState = drnContainer?.getContainerState()
        // These four state values are the ones treated as a dead container, as the log message
        // says.
        if (containerState == -1 || containerState == 3 ||
            containerState == -2 || containerState == -3) {
            Logger.log(LOG_TAG, "prepareStartSurface: container dead (state=$containerState), skip prepare")
            return false
        }
        drnContainer?.prepareSurface(
            context,
            rootView,
            drnInstanceInfo.instanceConfig.moduleName,
            drnInstanceInfo.instanceConfig.initialProperties,
            startTime
        )
        return true
    }

    /**
     * finishStartSurface
     * - 先 prepareStartSurface，成功后再 finishPreparedSurface
     */
    @UiThread
    @VisibleForTesting
    fun finishStartSurface(
        reactHostImpl: DRNReactHostDelegate,
        drnInstanceInfo: DRNInstanceInfo,
        listener: ReactInstanceLoadedListener?,
        rootView: DRNView,
        context: Context,
        startTime: Long,
    ) {
        // If prepare is skipped because the container is dead, nothing is started and the listener
        // is not called.
        if (!prepareStartSurface(drnInstanceInfo, rootView, context, startTime)) {
            return
        }
        finishPreparedSurface(reactHostImpl, drnInstanceInfo, listener, rootView)
    }

    /**
     * finishPreparedSurface
     * - 只负责：引擎 tracker、drnContainer.startPreparedSurface()、listener 回调（在主线程）
     * - generation 校验由调用方在进入前完成
     */
    @VisibleForTesting
    fun finishPreparedSurface(
        reactHostImpl: DRNReactHostDelegate,
        drnInstanceInfo: DRNInstanceInfo,
        listener: ReactInstanceLoadedListener?,
        rootView: DRNView,
    ) {
        // The dead states are checked again because the container may have changed state between
        // prepare and this start, for example while waiting for bundle loads.
        val drnContainer = drnInstanceInfo.container
        // container 已销毁时不再启动
        val containerState = drnContainer?.getContainerState()
        if (containerState == -1 ||
            containerState == 3 ||
            containerState == -2 ||
            containerState == -3) {
            Logger.log(LOG_TAG, "finishPreparedSurface: container dead (state=$containerState), skip start")
            return
        }

        // Same reuse diagnosis as the toggle-off path: sent only when J() returns 1, and marked as
        // reused when S() returns 3.
        if (reactHostImpl.J() == 1) {
            val traceBase = DRNTraceImpl()
            val isReuseNum = reactHostImpl.S()
            val isReuseStr = if (isReuseNum == 3) "是" else "否"
            val coreApplicationPageStack = drnInstanceInfo.instanceConfig.urls ?: "无"
            var extra = "是否复用:$isReuseStr"
            extra += " 当前引擎页面栈:$coreApplicationPageStack"
            val map = mapOf(
                "event_name" to "DRN引擎加载Bundle",
                "bundle_name" to drnInstanceInfo.instanceConfig.bundleName,
                "module_name" to drnInstanceInfo.instanceConfig.moduleName,
                "extra" to extra
            )
            traceBase.trace("tech_drn_personal_diagnosis_drn", map)
        }

        // e0(2) is called before the prepared surface is started.
        reactHostImpl.e0(2)
        // Runs on the caller's thread, which can be a bundle callback thread when the gate's last
        // signal comes from loading.
        drnContainer?.startPreparedSurface()
        Logger.log(LOG_TAG, "return view (v2)")
        // Only the listener notification is forced onto the UI thread.
        val notifyListenerTask = Runnable {
            listener?.onRootViewReady(rootView)
        }
        if (UiThreadUtil.isOnUiThread()) {
            notifyListenerTask.run()
        } else {
            UiThreadUtil.runOnUiThread(notifyListenerTask)
        }
    }

    /**
     * 获取 bundle 加载执行阶段的 marker，base 及未知类型不上报
     */
    private fun getLoadExecuteMarker(bundleType: Int): String? {
        // Only common (2) and biz (3) bundles have markers. Base and unknown types return null,
        // and reportBundleLoadStage then skips them.
        return when (bundleType) {
            2 -> "DRN_COMMON_BUNDLE_LOAD_AND_EXECUTE"
            3 -> "DRN_BIZ_BUNDLE_LOAD_AND_EXECUTE"
            else -> null
        }
    }
}
