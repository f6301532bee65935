/*
 * Builds React Native host delegates and hands them out to pages. It warms hosts ahead of time on
 * a small thread pool, using the base, common and business bundle paths recorded in DRNEngine, and
 * stores them in DRNEngine.reactHostPool under a BundleKey. When a page asks for an engine,
 * getReactHost picks the dev, preload or reuse path, fetching a pooled host or creating one
 * through doCreateReactHost, which is the single place hosts are built. initReactHost then tags
 * the host, reports its engine state and schedules an optional business preload. The shared paths
 * and versions live in DRNEngine fields, so getBaseBundle or getCommonBundle must have published
 * them before prepareReactHost can create anything.
 */
package com.didi.drn.core

import android.content.Context
import android.net.Uri
import android.os.SystemClock
import com.didi.drn.DRNEngine
import com.didi.drn.api.core.DRNContainer
import com.didi.drn.datamodel.BundleKey
import com.didi.drn.datamodel.DRNInstanceInfo
import com.didi.drn.offline.DRNOfflineBundleProcessor
import com.didi.drn.trace.DRNTraceImpl
import com.didi.drn.trace.context.DRNTraceContextManager
import com.didi.drn.trace.marker.DRNBusinessMarker
import com.didi.drn.trace.util.BundlePathNormalizer
import com.didi.drn.util.Logger
import com.didi.drn.util.TrackerPerformance
import com.draberio.bundle.manager.DRNBundleManager
import com.draberio.bundle.manager.model.DrnBundleMeta
import com.facebook.drn.trace.BundleTraceRouteRegistry
import com.facebook.drn.trace.DRNRouteAwareJSBundleLoader
import com.facebook.drn.trace.ReactLifecycleRouteRegistry
import com.facebook.react.ReactInstanceEventListener
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.UiThreadUtil
import com.facebook.react.runtime.DRNReactHostDelegate
import com.facebook.react.runtime.JSBundleLoadCallback
import java.util.HashMap
import java.util.concurrent.Executor
import java.util.concurrent.Executors

object DRNInstanceManager {
    /**
     * Shared by every host creation; it receives only the base bundle path, and common and
     * business bundles are loaded later by the listener set up in doCreateReactHost.
     */
    private val reactHostCreator = DRNReactHostCreateHelper()
    /**
     * Runs the background work of prepareBizReactHost2 and prepareReactHost; with three threads,
     * at most three hosts are prepared at once and further requests wait in the queue.
     */
    val executor: Executor = Executors.newFixedThreadPool(3)
    /**
     * Receives the tech_drn_get_engine_state event that initReactHost emits for every engine
     * handed out.
     */
    val trace = DRNTraceImpl()

    /**
     * Warms a host that already carries the given business bundles and pools it under a key tagged
     * "preload_biz". It returns at once, because the lookup and creation run on the executor.
     */
    fun prepareBizReactHost2(
        context: Context,
        isDebug: Boolean,
        bundleName: String,
        bizBundle: List<String>,
        data: DrnBundleMeta?,
    ) {
        Logger.log(
            TAG,
            "prepareBizReactHost() called with: context = $context, isDebug = $isDebug, bizBundle = $bizBundle, bundleName = $bundleName"
        )
        executor.execute {
            // Dependencies are matched by exact bundle name; when data or its dependency list is
            // null, both lookups are null, so the engine-wide base version and path are used and
            // the common version is empty.
            val preloadCommonData =
                data?.dependencies?.firstOrNull { it.bundleName == "drn-base-dependency-third-party" }
            val baseBundleInfo =
                data?.dependencies?.firstOrNull { it.bundleName == "drn-base" }
            val baseVersion = baseBundleInfo?.version ?: DRNEngine.baseVersion.get()
            val basePath = baseBundleInfo?.absolutePath ?: DRNEngine.basePath.get()
            val commonVersion = preloadCommonData?.version ?: ""
            val bizVersion = data?.version ?: ""
            // A missing build meta yields -1, the same build version that prepareReactHost puts in
            // its base-only keys.
            val buildVersion = data?.buildMeta?.buildVersion ?: -1
            val bundleKey =
                BundleKey(bizVersion, baseVersion, bundleName, buildVersion, commonVersion, null, "preload_biz")
            Logger.log(TAG, "async Pre-created Engine，bundle key is:$bundleKey")
            // A null common path makes doCreateReactHost skip the common bundle, so the host gets
            // only base plus business bundles.
            val createReactHost = doCreateReactHost(
                context,
                isDebug,
                basePath,
                preloadCommonData?.absolutePath,
                bizBundle
            )
            // Only a non-null host is pooled; a failed creation is dropped with no retry and no
            // log.
            if (createReactHost != null) {
                DRNEngine.reactHostPool.putReactHost(bundleKey, createReactHost)
            }
        }
    }

    /**
     * Resolves the offline package for bundleName and, on success, prepares a host with the
     * package's URLs. Failures are only logged, so the caller gets no signal either way.
     */
    fun preloadBiz(context: Context, bundleName: String) {
        DRNOfflineBundleProcessor.loadOfflineBundle(
            DRNInstanceConfig(bundle = bundleName),
            "",
            0,
            object : DRNOfflineBundleProcessor.LoadDRNOfflinePkgListener {
                override fun onSuccess(config: DRNInstanceConfig, data: DrnBundleMeta?) {
                    val urls = config.urls
                    Logger.log(
                        TAG,
                        "onPreLoadSuccess() called with: config = $urls"
                    )
                    prepareBizReactHost2(context, false, bundleName, urls, data)
                }

                override fun onError(errorCode: Int, errorMsg: String, errorTitle: String) {
                    Logger.log(
                        TAG,
                        "onError() called with: errorCode = $errorCode, errorMsg = $errorMsg, errorTitle = $errorTitle"
                    )
                }

            }
        )
    }

    /**
     * Warms a host with the base bundle and, when commonVersion is non-empty, the common bundle.
     * It does nothing unless DRNEngine already holds a non-empty base path and base version. With
     * the default empty commonVersion, no common preload is consumed and no common bundle is
     * loaded.
     */
    fun prepareReactHost(application: Context, isDebug: Boolean, commonVersion: String = "") {
        val path = DRNEngine.basePath.get()
        if (path.isNotEmpty()) {
            val version = DRNEngine.baseVersion.get()
            if (version.isNotEmpty()) {
                executor.execute {
                    val basePreloadPath: String?
                    // 有 common 版本时消耗一次 common 预加载次数
                    if (commonVersion.isNotEmpty()) {
                        // The count drops when the task runs, before creation, so it is consumed
                        // even if doCreateReactHost later returns null.
                        DRNEngine.commonPreloadCount.decrementAndGet()
                        basePreloadPath = DRNEngine.commonPath.get()
                    } else {
                        basePreloadPath = null
                    }
                    val baseVersion = DRNEngine.baseVersion.get()
                    // Each call gets its own key name built from uptime, so repeated preloads are
                    // stored as separate pool entries rather than replacing one another.
                    val preloadName = "PRELOAD_" + SystemClock.uptimeMillis()
                    // An empty business version and build version -1 mark this as an engine
                    // holding no business bundle.
                    val bundleKey =
                        BundleKey("", baseVersion, preloadName, -1L, commonVersion, null)
                    var baseBuildVersion = 0L
                    // The callback also publishes the base build version to DRNEngine, falling
                    // back to 0 when the bundle data has no build meta.
                    DRNBundleManager.loadBaseBundle {
                        baseBuildVersion = it.data?.buildMeta?.buildVersion ?: 0L
                        DRNEngine.baseBuildVersion.set(baseBuildVersion)
                        Logger.log(TAG, "baseBuildVersion：$baseBuildVersion")
                    }

                    Logger.log(TAG, "async Pre-created Engine，bundle key is:$bundleKey")

                    // The base path is read again here at run time, not taken from the value
                    // checked before queuing.
                    val createReactHost =
                        doCreateReactHost(application, isDebug, DRNEngine.basePath.get(), basePreloadPath)
                    if (createReactHost != null) {
                        DRNEngine.reactHostPool.putReactHost(bundleKey, createReactHost)
                        createReactHost.M().set(baseBuildVersion)
                    }
                }
            }
        }

    }

    fun doNothing() {
    }

    /**
     * Loads base bundle info, publishes its version, path and build version to DRNEngine, and then
     * queues preCount base-only host preparations. If a common version is already known, it also
     * queues commonPreloadCount common preparations. With preCount 0, only the state is published.
     * Each preparation is skipped while DRNEngine.application is null.
     */
    fun getBaseBundle(preCount: Int) {
        var baseVersion = ""
        var basePath = ""
        DRNBundleManager.loadBaseBundle {
            baseVersion = it.data?.version ?: "0.7702.1"
            // The path comes from the first moduleMap entry; with no modules it is empty, and
            // every prepareReactHost queued below then returns without creating anything.
            basePath = if (it.data?.moduleMap.isNullOrEmpty()) {
                ""
            } else {
                it.data?.moduleMap?.get(0)?.absolutePath ?: ""
            }
            val baseBuildVersion = it.data?.buildMeta?.buildVersion ?: 0L
            //base包预加载
            DRNEngine.baseVersion.set(baseVersion)
            DRNEngine.basePath.set(basePath)
            DRNEngine.baseBuildVersion.set(baseBuildVersion)
            repeat(preCount) {//循环预加载
                Logger.log(
                    TAG,
                    "getBaseBundle() called preCount:$preCount, curThread:${Thread.currentThread()},baseBuildVersion:$baseBuildVersion"
                )
                val app = DRNEngine.application
                if (app != null) {
                    prepareReactHost(app, false)
                }
            }

            //common包预加载
            if (DRNEngine.commonVersion.get().isNotEmpty()) {
                // The repeat count is read once, before any queued task has decremented the
                // counter, so a count of 2 queues exactly two common preparations.
                repeat(DRNEngine.commonPreloadCount.get()) {
                    Logger.log(
                        TAG,
                        "getBaseBundle() called preload common"
                    )
                    val app = DRNEngine.application
                    if (app != null) {

                        prepareReactHost(app, false, DRNEngine.commonVersion.get())
                    }
                }
            }
        }
    }

    /**
     * Loads common bundle info, publishes its path, version and build version to DRNEngine, and
     * then queues commonPreloadCount preparations using that version. If the loaded version is
     * empty, those preparations are base-only and consume no count.
     */
    fun getCommonBundle() {
        var commonVersion = ""
        var commonPath = ""
        DRNBundleManager.loadCommonBundle {
            Logger.log(TAG, "getCommonBundle() finished")
            // Same rule as the base path: the first moduleMap entry's absolute path, or empty when
            // there are no modules.
            commonPath = if (it.data?.moduleMap.isNullOrEmpty()) {
                ""
            } else {
                it.data?.moduleMap?.get(0)?.absolutePath ?: ""
            }
            val commonBuildVersion = it.data?.buildMeta?.buildVersion ?: 0L
            commonVersion = it.data?.version ?: ""
            //common包预加载
            DRNEngine.commonVersion.set(commonVersion)
            DRNEngine.commonPath.set(commonPath)
            DRNEngine.commonBuildVersion.set(commonBuildVersion)
            val count = DRNEngine.commonPreloadCount.get()
            repeat(count) {
                Logger.log(
                    TAG,
                    "getCommonBundle() called, curThread:${Thread.currentThread()}"
                )
                val app = DRNEngine.application
                if (app != null) {
                    prepareReactHost(app, false, DRNEngine.commonVersion.get())
                }
            }
        }
    }

    /**
     * debug模式下调用，直接builderJSContext
     */
    fun getOrCreateDevReactHost(
        bundleName: String,
        application: Context,
        isDebug: Boolean,
        basePath: String,
        commonPath: String?,
        bizUrl: List<String>? = null
    ): DRNReactHostDelegate? {
        // Returns the dev host cached under bundleName, creating and caching one on the first
        // call. Later calls return the cached host without comparing the other arguments. If
        // creation yields null, nothing is cached and the next call tries again.
        Logger.log(
            TAG,

            "getOrCreateDevReactHost size:" + DRNEngine.reactHostPool.getDevReactHosts().size + " "
        )

        var hostDelegate: DRNReactHostDelegate? = DRNEngine.reactHostPool.getDevReactHost(bundleName)

        if (hostDelegate == null) {
            hostDelegate = doCreateReactHost(
                application, isDebug, basePath, commonPath, bizUrl
            )
            if (hostDelegate != null) {
                DRNEngine.reactHostPool.putDevReactHost(bundleName, hostDelegate);
            }
        }
        return hostDelegate;
    }

    /**
     * Differs from the preload paths only by forwarding traceId, which makes doCreateReactHost
     * record page routes instead of preload routes.
     */
    fun createReactHost(
        traceId: String?,
        application: Context,
        isDebug: Boolean,
        basePath: String,
        commonPath: String?,
        bizUrl: List<String>? = null
    ): DRNReactHostDelegate? {
        return doCreateReactHost(application, isDebug, basePath, commonPath, bizUrl, traceId);
    }

    /**
     * The steps run in a fixed order: install the trace hooks, open a base route and an
     * INITIAL_CREATE lifecycle attempt, then create the host with the base bundle. Common and
     * business bundles are loaded only inside onReactContextInitialized, after the context exists.
     * A route or lifecycle id of 0 means nothing was recorded.
     */
    private fun doCreateReactHost(
        application: Context,
        isDebug: Boolean,
        basePath: String,
        commonPath: String?,
        bizUrl: List<String>? = null,
        traceId: String? = null
    ): DRNReactHostDelegate? {
        DRNTraceContextManager.ensureHermesHookBridgeInstalled()
        DRNTraceContextManager.ensureRnMarkerEnabled()
        val baseRouteId = recordRouteBegin(basePath, traceId, "base")
        val lifecycleId = beginLifecycleAttempt(traceId, "INITIAL_CREATE")
        val reactHostDelegate = reactHostCreator.createReactHost(
            application,
            isDebug, basePath, baseRouteId, lifecycleId
        )
        // ReactContext 初始化完成后再加载 common 包和业务包
        reactHostDelegate?.let { host ->
            host.e(object : ReactInstanceEventListener {
                // Runs on context initialization. The common bundle is queued before the business
                // bundles, and the business bundles are queued in list order.
                override fun onReactContextInitialized(context: ReactContext) {
                    Logger.log(
                        TAG,

                        "doCreateReactHost onReactContextInitialized() called with: context = $context"
                    )
                    // The common bundle is loaded only for a non-null, non-empty path. If queuing
                    // the loader throws, its route is removed before the error is rethrown, so the
                    // registry keeps no route for a bundle that never started loading.
                    commonPath?.let { path ->
                        if (path.isNotEmpty()) {
                            val routeId = recordRouteBegin(path, traceId, "common")
                            val loader =
                                DRNRouteAwareJSBundleLoader.wrap(JSBundleLoader.createFileLoader(path), routeId)
                            try {
                                host.d0(loader!!, object : JSBundleLoadCallback {
                                    override fun onComplete(sourceURL: String) {
                                        host.i0(true)
                                        Logger.log(TAG, "JSBundleLoadCallback common bundle onComplete :$sourceURL")
                                    }
                                })
                            } catch (e: Throwable) {
                                BundleTraceRouteRegistry.removeRoute(routeId)
                                throw e
                            }
                        }
                    }

                    // Each business URL gets its own route and wrapped loader, with the same
                    // remove-then-rethrow handling when queuing fails.
                    bizUrl?.forEach { //直出加载biz
                        val routeId = recordRouteBegin(it, traceId, "biz")
                        val loader =
                            DRNRouteAwareJSBundleLoader.wrap(JSBundleLoader.createFileLoader(it), routeId)
                        try {
                            host.d0(loader!!, object : JSBundleLoadCallback {
                                override fun onComplete(sourceURL: String) {
                                    Logger.log(
                                        TAG,
                                        "JSBundleLoadCallback preload biz bundle onComplete :$sourceURL"
                                    )
                                    host.g0(true)
                                }
                            })
                        } catch (e: Throwable) {
                            BundleTraceRouteRegistry.removeRoute(routeId)
                            throw e
                        }
                    }
                    host.e0(1)
                    host.h(this)
                    // The context is passed to reactContextManager only when host.a() returns
                    // non-null.
                    host.a()?.let {
                        DRNEngine.reactContextManager.onContextInitialized(it)
                    }
                }
            })
        }
        return reactHostDelegate
    }

    /**
     * Returns the route id for a bundle, or 0 when the URL is null or empty or when the registry
     * call throws. With a non-empty traceId it opens a page route using both the raw and
     * normalized paths; otherwise it opens a preload route tagged with bundleType, such as "base",
     * "common" or "biz". The diagnostic is sent only when traceId is non-null.
     */
    private fun recordRouteBegin(
        sourceURL: String?,
        traceId: String?,
        bundleType: String,
    ): Long {
        if (sourceURL.isNullOrEmpty()) {
            if (traceId != null) {
                DRNBusinessMarker.reportDiagnostic(traceId, "TRACE_ROUTE_SOURCE_URL_EMPTY")
            }
            return 0L
        }

        return runCatching {
            val normalizedPath = BundlePathNormalizer.normalizeSafely(sourceURL)
            if (!traceId.isNullOrEmpty()) {
                BundleTraceRouteRegistry.startPageRoute(sourceURL, normalizedPath, traceId)
            } else {
                BundleTraceRouteRegistry.startPreloadRoute(normalizedPath, bundleType)
            }
        }.getOrElse {
            if (traceId != null) {
                DRNBusinessMarker.reportDiagnostic(traceId, "TRACE_ROUTE_SOURCE_URL_EMPTY")
            }
            0L
        }
    }

    /**
     * reasonName must match a LifecycleReason constant exactly, because valueOf throws otherwise.
     * Any failure, whether from the lookup or from the registry, is logged and turned into 0.
     */
    private fun beginLifecycleAttempt(traceId: String?, reasonName: String): Long {
        val result = runCatching {
            val reason = ReactLifecycleRouteRegistry.LifecycleReason.valueOf(reasonName)
            if (!traceId.isNullOrEmpty()) {
                ReactLifecycleRouteRegistry.startPageRoute(traceId, reason)
            } else {
                ReactLifecycleRouteRegistry.startGlobalRoute(reason)
            }
        }
        result.exceptionOrNull()?.let { error ->
            Logger.log(
                TAG,
                "beginLifecycleAttempt skipped: ${error.javaClass.simpleName} ${error.message}"
            )
        }
        return result.getOrDefault(0L)
    }

    /**
     * Yields null when there is no container or when reading the trace id throws.
     */
    fun getDrnTraceId(info: DRNInstanceInfo): String? {
        return runCatching {
            info.container?.getDRNTraceId()
        }.getOrNull()
    }

    /**
     * Entry point that gives a page its engine. It records the start marks, prepares the instance
     * config, and then takes the dev path, the plain path (neither reuse nor new router) or the
     * reuse/new-router path. It requires instanceConfig.urls to be non-empty after prepare(),
     * because the first URL is read unconditionally.
     */
    fun getReactHost(
        application: Context,
        info: DRNInstanceInfo,
        isReuse: Boolean
    ): DRNReactHostDelegate? {
        val drnContainer = info.container

        drnContainer?.onPerformanceItem("getEngineStart", System.currentTimeMillis())
        info.instanceConfig.currentStage = "get_engine"
        drnContainer?.getFTraceId()?.let { traceId ->
            TrackerPerformance.putEvent(
                traceId,
                "GetEngineStart",
                System.currentTimeMillis(),
                "NA",
                "stage",
                ""
            )
        }
        val instanceConfig = info.instanceConfig
        val drnId = instanceConfig.page
        val bundleName = instanceConfig.bundleName
        val version = instanceConfig.bundleVersion
        instanceConfig.prepare()

        val commonPath = instanceConfig.commonPath
        val bundleKey = info.bundleKey
        val path = instanceConfig.urls[0]
        val drnTraceId = getDrnTraceId(info)
        // Only the exact string "1" enables the new router; null or any other value leaves it off.
        val isNewRouter = "1" == instanceConfig.useNewRouter


        val attr = hashMapOf<String, Any?>().apply {
            this["bundle_name"] = bundleName
            this["module_name"] = drnId
            this["version"] = version
        }
        // The key type is set before any pool lookup. When both flags are true, "reuse" wins; when
        // neither is, the key keeps its existing type.
        if (isReuse) {
            bundleKey.keyType = "reuse"
        } else if (isNewRouter) {
            bundleKey.keyType = "new_router"
        }
        // A URL counts as a dev server only when its path is exactly "/dev"; a trailing slash or
        // extra segments fall through to the normal paths. A dev host uses the URL itself as its
        // base path and loads no common bundle.
        val uri = Uri.parse(path)
        if (uri.path == "/dev") {

            instanceConfig.setLoadMode(DRNInstanceConfig.DRNInstanceLoadMode.SINGLE_MODULE)
            val reactHost: DRNReactHostDelegate?
            val engineState: String
            var style: Int
            // With the new router, one dev host is cached per bundle name, and it is reported as
            // REUSE only when J() exceeds 1. Without it, every call creates a fresh host, reported
            // as EMPTY with style 0.
            if (isNewRouter) {
                Logger.log(TAG, "getReactHost isDebug , is reuse ")
                reactHost =
                    getOrCreateDevReactHost(bundleName, application, true, path, null)
                engineState = if ((reactHost?.J() ?: 0) > 1) "REUSE" else "EMPTY"
                style = 4
            } else {
                Logger.log(TAG, "getReactHost isDebug , not reuse ")
                reactHost = createReactHost(drnTraceId, application, true, path, null)
                style = 0
                engineState = "EMPTY"
            }

            //debug模式直接构建engine
            initReactHost(
                reactHost,
                drnContainer,
                engineState,
                attr,
                style,
                bundleKey,
                drnTraceId
            )

            return reactHost
        }
        Logger.log(
            TAG,
            "getReactHost: bundleKey is :$bundleKey"
        )
        //过滤不需要加载业务包的场景
        if (!isReuse && !isNewRouter) {
            //首先找预加载的页面
            var reactHost = DRNEngine.reactHostPool.fetchPreloadReactHost(bundleKey)
            // A host taken from the preload pool is not put back into the pool here; initReactHost
            // only registers it.
            if (reactHost == null) {
                //没有预加载的页面需要重新创建一个
                reactHost = createReactHost(drnTraceId, application, false, instanceConfig.basePath, commonPath)
            }

            // For example, a preloaded host whose J() is 1 and whose R() is false gives PRELOAD
            // with style 1, while a host for which R() is true always gets style 2, whatever its
            // state.
            val engineState =
                if (reactHost != null && reactHost.J() > 0) "PRELOAD" else "NOT_REUSE"
            Logger.log(
                TAG,
                "getReactHost is not reuse, engine state is $engineState"
            )
            val style = if (reactHost != null && reactHost.R()) 2 else if ("PRELOAD" == engineState) 1 else 0
            Logger.log(
                TAG,
                "getReactHost cur engine style is : $style"
            )
            initReactHost(
                reactHost,
                drnContainer,
                engineState,
                attr,
                style,
                bundleKey,
                drnTraceId
            )
            return reactHost
        } else {

            //根据bundleKey查找复用的engine
            val reactHost = DRNEngine.reactHostPool.fetchReactHost(bundleKey, isNewRouter)
            if (reactHost != null) {
                Logger.log(
                    TAG,
                    "getReactHost: hit reusable Engine :$reactHost"
                )
                val engineState = if (reactHost.J() > 1) "REUSE" else "PRELOAD"
                val style = if (!isNewRouter) 3 else 4
                initReactHost(
                    reactHost,
                    drnContainer,
                    engineState,
                    attr,
                    style,
                    bundleKey,
                    drnTraceId
                )
                // 将可复用的engine放到最顶层
                DRNEngine.reactHostPool
                    .putReactHost(bundleKey, reactHost)
                return reactHost
            } else {
                //没有可以复用的engine就新建一个
                Logger.log(
                    TAG,
                    "getReactHost: there is no reusable engine, create a new one and return it."
                )
                // A new host is pooled under the key before initReactHost runs. If creation
                // returns null, nothing is pooled and initReactHost is skipped, so the container
                // gets neither the GetEngineEnd mark nor an engine state.
                val newReactHost =
                    createReactHost(drnTraceId, application, false, instanceConfig.basePath, commonPath)
                if (newReactHost != null) {
                    DRNEngine.reactHostPool
                        .putReactHost(bundleKey, newReactHost)
                    val style = if (!isNewRouter) {
                        if (isReuse) 3 else 0
                    } else {
                        4
                    }
                    initReactHost(
                        newReactHost,
                        drnContainer,
                        "EMPTY",
                        attr,
                        style,
                        bundleKey,
                        drnTraceId
                    )
                }
                return newReactHost
            }
        }

    }

    /**
     * Applies the key to the host and sends the engine-end marks, the engine state and the trace
     * event. It then registers the host and attaches the container, and finally posts a delayed
     * business-preload check. With a null host the reporting still happens and only the host steps
     * are skipped. It writes engine_state into the caller's attr map.
     */
    fun initReactHost(
        reactHost: DRNReactHostDelegate?,
        drnContainer: DRNContainer?,
        engineState: String,
        attr: HashMap<String, Any?>,
        style: Int,
        bundleKey: BundleKey,
        traceId: String?
    ) {
        reactHost?.z(bundleKey)
        Logger.log(
            TAG,

            "DRNRenderTrace initReactHost traceId=$traceId reactHost=$reactHost engineState=$engineState"
        )


        drnContainer?.let { TrackerPerformance.putEvent(it.getFTraceId(), "GetEngineEnd", System.currentTimeMillis(), "NA", "stage", "") }
        drnContainer?.onPerformanceItem("getEngineEnd", System.currentTimeMillis())
        drnContainer?.onEngineState(engineState)

        attr["engine_state"] = engineState
        trace.trace("tech_drn_get_engine_state", attr)
        reactHost?.j0(style)
        if (reactHost != null) {
            DRNEngine.reactHostPool.registerReactHost(reactHost)
        }
        if (drnContainer != null && reactHost != null) {
            reactHost.x(drnContainer)
        }
        // 延迟300ms检查开关，按需预加载业务包
        UiThreadUtil.runOnUiThread({
            Logger.log(TAG, "async preload biz.")
            val exportBizInfo =
                DRNEngine.switchConfig.getString("switch_drn_preload_biz", "preload_biz", "")
            val isRender =
                DRNEngine.switchConfig.getInt("switch_drn_preload_biz", "page_view_preload", 0)
            val bizList = exportBizInfo.split(",".toRegex())
                .dropLastWhile { it.isEmpty() }
            if (isRender == 1 && bizList.contains(bundleKey.bundleName)) {
                if (!DRNEngine.reactHostPool.containsReactHost(bundleKey.bundleName)) {
                    val context = DRNEngine.application
                    if (context != null) {
                        preloadBiz(context, bundleKey.bundleName)
                    }
                }
            }
        }, 300)

    }

    private const val TAG = "DRNInstanceManager"
}
