package com.draberio.bundle.manager

import android.content.Context
import android.content.SharedPreferences
import android.net.Uri
import com.didi.drn.download.pkg.BundleDownloadManager
import com.didi.drn.download.pkg.download.trigger.AppState
import com.didi.drn.download.pkg.download.trigger.DownloadTransferTrigger
import com.didi.drn.download.pkg.trace.BundleTrace
import com.didi.drn.trace.bundle.DRNSdkBundleTraceReporter
import com.didi.drn.download.pkg.trace.BundleTraceContext
import com.draberio.bundle.manager.core.BundleReferenceManager
import com.draberio.bundle.manager.core.LocalBundleManager
import com.draberio.bundle.manager.model.SingleBundle
import org.json.JSONObject
import com.draberio.bundle.manager.core.loader.impl.MainBundleLoader
import com.draberio.bundle.manager.core.loader.model.MainBundleParams
import com.draberio.bundle.manager.core.loader.storage.SingleDataStore
import com.draberio.bundle.manager.model.DrnBundleMeta
import com.draberio.bundle.manager.core.loader.impl.SubPackageLoader
import com.draberio.bundle.manager.core.loader.model.SubPackageParams
import com.draberio.bundle.manager.model.DRNBundleResult
import com.draberio.bundle.manager.model.DRNSubPackageMeta
import com.draberio.bundle.manager.model.DRNSubPackageParam
import java.lang.ref.WeakReference
import kotlinx.coroutines.launch
import java.io.File

/**
 * The bundle manager: bundles live under `<files>/drn_bundles/<name>/<version>`, where the download
 * chain renames them to; frozen versions, the environment and the trace switch are kept in
 * preferences.
 */
object DRNBundleManager {
    const val ROOT_DIR = "drn_bundles"
    const val BASE_BUNDLE = "drn-base"
    const val COMMON_BUNDLE = "drn-base-dependency-third-party"
    const val PREFS_NAME = "sp_drn_bundle_manager"
    private const val KEY_ENV = "env"
    private const val FROZEN_PREFIX = "frozen:"
    /** The folder of downloads in progress, beside the bundles. */
    private const val TEMP_DIR = "temp"
    /** The folder of a bundle's reusable sub-packages, beside its versions. */
    private const val SUB_PACKAGES_DIR = "subPackages"

    private var appContext: Context? = null

    val context: Context?
        @JvmName("context") get() = appContext

    var params: IBundleSDKParams? = null
        private set

    private val started = java.util.concurrent.atomic.AtomicBoolean(false)

    @Volatile
    var bundleTraceEnabled: Boolean = false
        private set

    /**
     * Keeps the context and the host's parameters; on the first call bundle traces go to the
     * engine's trace, unused sub-packages are cleaned, and downloads put off in the background or on
     * a weak network resume once the app is in front.
     */
    @JvmStatic
    fun init(context: Context, params: IBundleSDKParams?) {
        appContext = context.applicationContext ?: context
        this.params = params
        if (!started.compareAndSet(false, true)) return
        BundleTrace.setReporter(DRNSdkBundleTraceReporter())
        BundleTrace.setEnabled(bundleTraceEnabled)
        // Reusable sub-packages no local version refers to any more are removed once per process.
        BundleDownloadManager.downloadScope.launch { com.draberio.bundle.manager.core.SubPackageReuseCleaner.cleanAllBundlesOnce() }
        val trigger = DownloadTransferTrigger()
        trigger.startMonitoring()
        AppState.addObserver(object : AppState.AppLifecycleObserver {
            override fun onForeground() = trigger.onNetworkChanged()
            override fun onBackground() = Unit
        })
    }

    @JvmStatic
    fun getContext(): Context? = appContext

    /** The bundle server and sub-package CDN addresses. */
    val config = BundleManagerConfig()

    /** Callbacks the loaders hold only weakly, kept here while their load runs. */
    private val loadingCallbacks = java.util.Collections.synchronizedSet(HashSet<Any>())

    /** Runs [load], whose loader holds [callback] only weakly; [callback] stays reachable until the load is done. */
    internal suspend fun holdWhileLoading(callback: Any, load: suspend () -> Unit) {
        loadingCallbacks.add(callback)
        try {
            load()
        } finally {
            loadingCallbacks.remove(callback)
        }
    }

    /**
     * Gets a sub-package of a bundle build on the device (from disk, else downloaded) and answers
     * through the callback; the trace id and load id tie its markers to the page.
     */
    @JvmStatic
    fun getSubPackage(
        params: DRNSubPackageParam,
        callback: (DRNBundleResult<DRNSubPackageMeta>) -> Unit,
        traceId: String = "",
        loadId: Long = 0L,
    ) {
        BundleDownloadManager.downloadScope.launch {
            val wasLocal = LocalBundleManager.hasSubPackage(params.bundleName, params.bundleVersion, params.subPackageName)
            // A loaded sub-package is answered with its meta and the path of its bundle file.
            val held: (DRNBundleResult<DRNSubPackageMeta>) -> Unit = { result ->
                if (result.code == 0 && result.data == null) {
                    result.data = LocalBundleManager.subPackageMeta(params.bundleName, params.bundleVersion, params.subPackageName)
                        ?.also { it.isLocal = wasLocal }
                }
                callback(result)
            }
            holdWhileLoading(held) {
                SubPackageLoader().load(
                    SubPackageParams(
                        params.bundleName, params.bundleVersion, params.buildVersion, params.subPackageName, WeakReference(held),
                        com.didi.drn.download.pkg.trace.BundleTraceContext(
                            traceId = traceId, attemptId = loadId, bundleName = params.bundleName,
                            bundleVersion = params.bundleVersion, buildVersion = params.buildVersion,
                            subPackageName = params.subPackageName, bundleRole = "subpackage",
                        ),
                    )
                )
            }
        }
    }

    /** The latest version record of a bundle the server gave, null before any. */
    @JvmStatic
    fun getMainBundle(name: String): SingleBundle? = SingleDataStore.get(name)

    /** The meta.json of the bundle's latest version on the device, null when there is none. */
    @JvmStatic
    fun getBundleConfig(name: String): JSONObject? {
        val version = SingleDataStore.get(name)?.bundleVersion ?: return null
        val file = LocalBundleManager.bundleDir(name, version)?.let { File(it, "meta.json") } ?: return null
        return runCatching { JSONObject(file.readText()) }.getOrNull()
    }

    /** Which bundle versions open pages use; the cleaner keeps them. */
    @JvmStatic
    fun getReferenceManager(): BundleReferenceManager = BundleReferenceManager

    /** Gets the base bundle (drn-base) onto the device; the callback gets its meta. */
    @JvmStatic
    fun loadBaseBundle(callback: (DRNBundleResult<DrnBundleMeta>) -> Unit) = loadEngineBundle(BASE_BUNDLE, callback)

    /** Gets the common bundle (the base's third-party dependency) onto the device; the callback gets its meta. */
    @JvmStatic
    fun loadCommonBundle(callback: (DRNBundleResult<DrnBundleMeta>) -> Unit) = loadEngineBundle(COMMON_BUNDLE, callback)

    private fun loadEngineBundle(name: String, callback: (DRNBundleResult<DrnBundleMeta>) -> Unit) {
        BundleDownloadManager.downloadScope.launch {
            val held: (DRNBundleResult<DrnBundleMeta>) -> Unit = { result ->
                if (result.code == 0 && result.data == null) {
                    result.data = LocalBundleManager.readMeta(name, SingleDataStore.get(name)?.bundleVersion.orEmpty())
                }
                callback(result)
            }
            holdWhileLoading(held) {
                MainBundleLoader().load(MainBundleParams(name, "", WeakReference(held), BundleTraceContext(bundleName = name, source = "engine")))
            }
        }
    }

    @JvmStatic
    fun downloadSubPackage(params: DRNSubPackageParam, callback: (DRNBundleResult<DRNSubPackageMeta>) -> Unit) =
        getSubPackage(params, callback)

    @JvmStatic
    fun setBundleTraceEnabled(enabled: Boolean) {
        bundleTraceEnabled = enabled
        BundleTrace.setEnabled(enabled)
    }

    fun rootDir(): File? = appContext?.let { File(it.filesDir, ROOT_DIR) }

    private fun preferences(): SharedPreferences? =
        appContext?.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    /**
     * A bundle router link `drn://router/bundle?name=<bundle>&version=<version>` freezes that local
     * version, so the page keeps it; any other link is not the bundle manager's.
     */
    @JvmStatic
    fun checkBundle(url: String, callback: (Boolean) -> Unit): Boolean {
        val uri = runCatching { Uri.parse(url) }.getOrNull() ?: return false
        if (uri.scheme != "drn" || uri.host != "router" || uri.path != "/bundle") return false
        val name = uri.getQueryParameter("name")
        val version = uri.getQueryParameter("version")
        if (name.isNullOrEmpty() || version.isNullOrEmpty()) return false
        val frozen = getManager().setBundleFreezeState(name, version, true)
        callback(frozen)
        return true
    }

    @JvmStatic
    fun getManager(): Manager = Manager

    @JvmStatic
    fun debugPanel(): DebugPanel = DebugPanel

    /** Local state: frozen versions and the environment. */
    object Manager {
        /** Freezing needs the version on disk; unfreezing only drops the record of that version. */
        fun setBundleFreezeState(name: String, version: String, isFrozen: Boolean): Boolean {
            val prefs = preferences() ?: return false
            if (isFrozen) {
                val dir = rootDir()?.let { File(it, "$name/$version") }
                if (dir == null || !dir.isDirectory) return false
                prefs.edit().putString(FROZEN_PREFIX + name, version).apply()
            } else if (prefs.getString(FROZEN_PREFIX + name, null) == version) {
                prefs.edit().remove(FROZEN_PREFIX + name).apply()
            }
            return true
        }

        fun frozenVersion(name: String): String? = preferences()?.getString(FROZEN_PREFIX + name, null)

        fun unlockBuild(name: String) {
            preferences()?.edit()?.remove(FROZEN_PREFIX + name)?.apply()
        }

        fun unlockAll() {
            val prefs = preferences() ?: return
            val editor = prefs.edit()
            prefs.all.keys.filter { it.startsWith(FROZEN_PREFIX) }.forEach { editor.remove(it) }
            editor.apply()
        }

        fun switchEnv(environmentId: Int) {
            preferences()?.edit()?.putInt(KEY_ENV, environmentId)?.apply()
        }

        fun currentEnv(): Int = preferences()?.getInt(KEY_ENV, 0) ?: 0

        /** Forgets frozen versions and the environment; bundles on disk stay. */
        fun clearState() {
            preferences()?.edit()?.clear()?.apply()
        }
    }

    /** What the debug panel lists and removes. */
    object DebugPanel {
        fun listBundles(): List<Map<String, Any?>> {
            val root = rootDir() ?: return emptyList()
            return (root.listFiles()?.filter { it.isDirectory && it.name != TEMP_DIR } ?: emptyList()).sortedBy { it.name }.flatMap { bundle ->
                (bundle.listFiles()?.filter { it.isDirectory && it.name != SUB_PACKAGES_DIR } ?: emptyList()).sortedBy { it.name }.map { version ->
                    mapOf(
                        "name" to bundle.name,
                        "version" to version.name,
                        "isFrozen" to (Manager.frozenVersion(bundle.name) == version.name),
                        "size" to sizeOf(version),
                    )
                }
            }
        }

        fun listFrozenBundles(): List<Map<String, Any?>> {
            val prefs = preferences() ?: return emptyList()
            return prefs.all.filterKeys { it.startsWith(FROZEN_PREFIX) }.toSortedMap().map { (key, version) ->
                mapOf("name" to key.removePrefix(FROZEN_PREFIX), "version" to version)
            }
        }

        /** A null or empty version removes every version of the bundle. */
        fun removeBundle(name: String, version: String?) {
            val root = rootDir() ?: return
            val target = if (version.isNullOrEmpty()) File(root, name) else File(root, "$name/$version")
            target.deleteRecursively()
            if (version.isNullOrEmpty() || Manager.frozenVersion(name) == version) Manager.unlockBuild(name)
        }

        fun clearCache() {
            rootDir()?.deleteRecursively()
        }

        fun currentEnv(): Int = Manager.currentEnv()

        fun bundleSize(name: String, version: String): Long =
            rootDir()?.let { sizeOf(File(it, "$name/$version")) } ?: 0L

        fun allBundleSize(): Long = rootDir()?.let { sizeOf(it) } ?: 0L

        private fun sizeOf(file: File): Long = file.walkBottomUp().filter { it.isFile }.sumOf { it.length() }
    }
}
