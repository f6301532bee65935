package com.didi.drn

import android.app.Application
import android.content.Context
import android.os.SystemClock
import com.didi.drn.core.BundleDebuggerConfig
import com.didi.drn.core.DRNInstanceManager
import com.didi.drn.core.DRNReactHostManager
import com.didi.drn.core.DRNSDKConfig
import com.didi.drn.debugpanel.floatwindow.view.DPEngineStateListener
import com.didi.drn.instancepool.ReactHostPool
import com.didi.drn.router.DRNRouter
import com.didi.drn.trace.DRNTraceImpl
import com.didi.drn.trace.context.DRNTraceContextManager
import com.didi.drn.util.Logger
import com.didichuxing.security.safecollector.WsgSecInfo
import com.draberio.bundle.manager.DRNBundleManager
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong
import java.util.concurrent.atomic.AtomicReference

/**
 * The engine's facade: the host initialises it once with [A] and every part reads the
 * application, the host's settings and the shared engine state from here.
 */
object DRNEngine {
    private const val TAG = "DRNEngine"

    @Volatile
    private var initialized = false

    private var config: DRNSDKConfig = DRNSDKConfig.Builder().build()

    private var app: Application? = null

    val application: Application?
        @JvmName("application") get() = app

    /** Uptime at the host's init call, for the time-since-init of page traces. */
    @JvmStatic
    var sdkInitUptime: Long = 0L
        private set

    private val router = DRNRouter()

    private val trace = DRNTraceImpl()

    private val hostManager = DRNReactHostManager()

    private val debuggerConfigs = java.util.concurrent.ConcurrentHashMap<String, BundleDebuggerConfig>()

    /** The React hosts kept for reuse: preloaded, reusable and dev-server ones. */
    val reactHostPool = ReactHostPool()

    /** Told when a host's React context is ready. */
    val reactContextManager: DRNReactHostManager
        get() = hostManager

    /** The base bundle (and the common bundle on top of it) that new hosts load first. */
    val baseVersion = AtomicReference("")
    val basePath = AtomicReference("")
    val baseBuildVersion = AtomicLong(0)
    val commonVersion = AtomicReference("")
    val commonPath = AtomicReference("")
    val commonBuildVersion = AtomicLong(0)

    /** How many hosts with the common bundle are still to be preloaded. */
    val commonPreloadCount = AtomicInteger(0)

    /** Most preloaded hosts kept, and most hosts kept for reuse. */
    @Volatile var maxPreloadPoolSize = 2
    @Volatile var maxReuseEngineCount = 3

    /** The bundle manager as the pages reach it. */
    val bundleManagerAdapter: DRNBundleManager
        get() = DRNBundleManager

    /** The debug panel's engine view, when the panel is open. */
    @Volatile
    var engineStateListener: DPEngineStateListener? = null

    /** The page (bundle/scene@version) that owns the page engine now, empty when none. */
    @Volatile
    var pageOwner: String = ""
        private set

    fun updatePageOwner(owner: String, version: String) {
        pageOwner = "$owner@$version"
    }

    fun releasePageEngine() {
        Logger.log(TAG, "page engine released by $pageOwner")
        pageOwner = ""
    }

    /** Remote switches (Apollo toggles and their params). */
    @JvmStatic
    val switchConfig: DRNTraceImpl
        @JvmName("switchConfig") get() = trace

    /** Called by the host at start; a later call replaces the settings. */
    @JvmStatic
    fun init(application: Application, config: DRNSDKConfig) {
        if (initialized) Logger.log(TAG, "initialized again")
        app = application
        this.config = config
        sdkInitUptime = SystemClock.uptimeMillis()
        DRNBundleManager.init(application, config.bundleManagementModuleConfig)
        DRNTraceContextManager.registerSwitchRefreshHooks()
        DRNTraceContextManager.refreshSwitches("sdk_init")
        initialized = true
        Logger.log(TAG, "initialized")
        if (config.preloadBundles) {
            DRNInstanceManager.getBaseBundle(maxPreloadPoolSize)
            DRNInstanceManager.getCommonBundle()
        }
    }

    @JvmStatic
    fun isInitialized(): Boolean = initialized

    @JvmStatic
    fun getTrace(): DRNTraceImpl = trace

    @JvmStatic
    fun getApolloConfig(): DRNTraceImpl = trace

    @JvmStatic
    fun getToggleService(): DRNTraceImpl = trace

    @JvmStatic
    fun getSwitchConfig(): DRNTraceImpl = trace

    @JvmStatic
    fun getHostManager(): DRNReactHostManager = hostManager

    @JvmStatic
    fun getReactHostManager(): DRNReactHostManager = hostManager

    /** The debugger a bundle's JavaScript attaches to, as the host's debug tooling set it. */
    @JvmStatic
    fun getBundleDebuggerConfig(bundleName: String): BundleDebuggerConfig? = debuggerConfigs[bundleName]

    @JvmStatic
    fun setBundleDebuggerConfig(bundleName: String, config: BundleDebuggerConfig?) {
        if (config == null) debuggerConfigs.remove(bundleName) else debuggerConfigs[bundleName] = config
    }

    @JvmStatic
    fun getRouter(): DRNRouter = router

    /** Debug switches follow the app's debuggable flag. */
    @JvmStatic
    fun isDebuggable(): Boolean = WsgSecInfo.isDebuggable()

    @JvmStatic
    fun getConfig(): DRNSDKConfig = config

    @JvmStatic
    fun getApplication(): Application? = app

    @JvmStatic
    fun getAppContext(): Context? = app?.applicationContext

    @JvmStatic
    fun getContext(): Context? = getAppContext()
}
