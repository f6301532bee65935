/*
 * Creates, looks up and releases per-page trace contexts, and turns the tracing pieces on or off
 * to match feature switches: the event assembler, the Hermes hook bridge and its listener, RN
 * markers and bundle tracing. Contexts are indexed twice, by page instance id and by trace id, and
 * leave both maps through releaseTraceContext only. Native calls go through a swappable
 * NativeBridgeController, and tri-state fields cache what was last applied, where null means
 * unknown and forces the next ensure call to reach native code again. refreshSwitches, driven by
 * switch-change listeners, and createTraceContext both run the same ensure sequence, while
 * disableIfIdle and disableAll undo it step by step.
 */
package com.didi.drn.trace.context

import android.os.SystemClock
import androidx.annotation.VisibleForTesting
import com.didi.drn.trace.DRNTraceFeatureSwitch
import com.didi.drn.trace.assembler.DRNTraceEventAssembler
import com.didi.drn.trace.assembler.DRNTraceEventStore
import com.didi.drn.trace.system.DRNSystemSnapshot
import com.didi.drn.util.Logger
import com.didichuxing.apollo.sdk.Apollo
import com.draberio.bundle.manager.DRNBundleManager
import com.facebook.drn.trace.HermesHookBridge
import java.security.SecureRandom
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

object DRNTraceContextManager {

    private const val TAG = "DRNTraceContext"
    private const val TRACE_KIND = "a"
    private const val DEFAULT_UID_HASH = "nouser"
    private const val TRACE_ID_VERSION = "drn1"
    private const val TRACE_ID_MISSING_PREFIX = "TRACE_ID_MISSING:"
    /**
     * Five minutes in milliseconds, measured against a context's wall-clock creation time by
     * releaseIfFcpTimedOut.
     */
    private const val FCP_TIMEOUT_MS = 5 * 60 * 1000L

    private val random = SecureRandom()
    /**
     * Shared by newPageInstanceId and buildTraceId, so each call to either consumes a distinct
     * sequence value.
     */
    private val nextSequence = AtomicLong(1)
    /**
     * Holds live contexts only: releaseTraceContext removes entries from both maps, and
     * createTraceContext uses this map to reject a duplicate page instance id.
     */
    private val contextsByPageInstanceId = ConcurrentHashMap<Long, DRNTraceContext>()
    private val contextsByTraceId = ConcurrentHashMap<String, DRNTraceContext>()

    @Volatile
    internal var markerRegistry: TraceMarkerRegistry = InMemoryTraceMarkerRegistry()
    @Volatile
    private var nativeBridgeController: NativeBridgeController = DefaultNativeBridgeController
    @Volatile
    private var hermesBridgeEnabledOverride: Boolean? = null
    @Volatile
    private var rnMarkerEnabledCache: Boolean? = null
    @Volatile
    private var assemblerEnabledState: Boolean? = null
    /**
     * Set once the Hermes listener has been handed to the native bridge, not when native install
     * succeeds.
     */
    private val hermesBridgeInstalled = AtomicBoolean(false)
    private val assemblerInstalled = AtomicBoolean(false)
    private val switchRefreshHooksRegistered = AtomicBoolean(false)

    /**
     * Forwards native callbacks into the current markerRegistry, and each callback swallows and
     * logs its own exceptions so none reaches the native caller.
     */
    private val hermesBridgeListener = object : HermesHookBridge.Listener {
        override fun onDiagnostic(traceId: String?, diagnosticCode: String?) {
            runCatching {
                // An empty or null diagnostic code is dropped without emitting anything.
                diagnosticCode?.takeIf { it.isNotEmpty() }?.let {
                    markerRegistry.emitDiagnostic(traceId, it)
                }
            }.onFailure {
                Logger.log(TAG, "HermesHookBridge dispatch failed method=onDiagnostic: ${it.message}")
            }
        }

        override fun onMarker(
            traceId: String?,
            markerName: String?,
            bundlePath: String?,
            payload: Map<String, Any?>?
        ) {
            runCatching {
                markerName?.takeIf { it.isNotEmpty() }?.let { name ->
                    val data = payload?.toMap().orEmpty()
                    // A missing or non-numeric load_id becomes 0, and a numeric one is truncated
                    // to a Long, for example 3.9 becomes 3.
                    val loadId = (data["load_id"] as? Number)?.toLong() ?: 0L
                    if (!traceId.isNullOrEmpty()) {
                        markerRegistry.emit(
                            traceId,
                            name,
                            null,
                            loadId,
                            bundlePath?.takeIf { it.isNotEmpty() },
                            data
                        )
                    } else {
                        // A marker with no trace id becomes a diagnostic whose code has the marker
                        // name appended, for example marker "x" becomes "TRACE_ID_MISSING:x".
                        markerRegistry.emitDiagnostic(
                            traceId = null,
                            diagnosticCode = TRACE_ID_MISSING_PREFIX + name,
                            payload = data
                        )
                    }
                }
            }.onFailure {
                Logger.log(TAG, "HermesHookBridge dispatch failed method=onMarker: ${it.message}")
            }
        }
    }

    fun getMarkerRegistry(): TraceMarkerRegistry {
        return markerRegistry
    }

    fun registerSwitchRefreshHooks() {
        // Registers at most once, but the flag is cleared again on failure so a later call can
        // retry.
        if (!switchRefreshHooksRegistered.compareAndSet(false, true)) {
            return
        }
        runCatching {
            Apollo.addCacheLoadedListener { refreshSwitches("apollo_cache_loaded") }
            Apollo.addToggleChangedListener { refreshSwitches("apollo_toggle_changed") }
        }.onFailure {
            switchRefreshHooksRegistered.set(false)
            Logger.log(TAG, "register switch refresh hooks failed: ${it.javaClass.simpleName} ${it.message}")
        }
    }

    fun refreshSwitches(reason: String) {
        runCatching {
            Logger.log(TAG, "refreshSwitches reason=$reason")
            // Bundle tracing is synced first and independently, so it follows the switches even
            // when the ensure steps below throw.
            syncBundleTrace(reason)
            if (isFeatureEnabled()) {
                ensureAssemblerInstalled()
                ensureHermesHookBridgeInstalled()
                ensureRnMarkerEnabled()
            } else {
                // With the feature off, disableIfIdle decides between a full teardown and just
                // disabling the assembler.
                disableIfIdle()
            }
        }.onFailure {
            Logger.log(TAG, "refreshSwitches failed reason=$reason: ${it.javaClass.simpleName} ${it.message}")
        }
    }

    private fun syncBundleTrace(reason: String) {
        // Bundle tracing needs both the context switch and the bundle-manager switch.
        val enabled = isFeatureEnabled()
            && DRNTraceFeatureSwitch.isBundleManagerEnabled()

        runCatching {
            DRNBundleManager.setBundleTraceEnabled(enabled)
        }.onFailure {
            Logger.log(TAG, "syncBundleTrace failed reason=$reason: ${it.javaClass.simpleName} ${it.message}")
        }
    }

    @VisibleForTesting
    fun swapMarkerRegistry(registry: TraceMarkerRegistry): TraceMarkerRegistry {
        val previous = markerRegistry
        markerRegistry = registry
        return previous
    }

    /**
     * Ignored for a null or already released context, so a late caller cannot change the flag
     * after release.
     */
    internal fun setLocalBundleFlag(traceContext: DRNTraceContext?, isLocalBundle: Int) {
        if (traceContext == null || traceContext.released.get()) {
            return
        }
        traceContext.isLocalBundle.set(isLocalBundle)
    }

    internal fun getContextByPageInstanceId(pageInstanceId: Long): DRNTraceContext? {
        if (pageInstanceId == 0L) {
            return null
        }
        // A released context is not returned here because release removes it from this map.
        return contextsByPageInstanceId[pageInstanceId]
    }

    internal fun getContextByTraceId(traceId: String): DRNTraceContext? {
        if (traceId.isEmpty()) {
            return null
        }
        // The released check covers a release that has set the flag but has not yet removed the
        // map entry.
        return contextsByTraceId[traceId]?.takeIf { !it.released.get() }
    }

    internal fun markFcpComplete(traceContext: DRNTraceContext?) {
        if (traceContext == null || traceContext.released.get()) {
            return
        }
        traceContext.fcpCompleted.set(true)
    }

    /**
     * Mixes the owner's identity hash, the uptime and a running sequence into a page instance id.
     */
    fun newPageInstanceId(owner: Any): Long {
        return (System.identityHashCode(owner).toLong() and 0xffffffffL) xor
            (SystemClock.uptimeMillis() shl 32) xor
            nextSequence.getAndIncrement()
    }

    internal fun releaseIfFcpTimedOut(
        traceContext: DRNTraceContext?,
        nowWallClockMs: Long = System.currentTimeMillis()
    ): Boolean {
        // Example: with a context created at 0, a now of 299999 returns false and a now of 300000
        // emits the diagnostic and releases. A context that has already reached FCP is never
        // released here.
        if (traceContext == null
            || traceContext.released.get()
            || traceContext.fcpCompleted.get()
            || nowWallClockMs - traceContext.createWallClockMs < FCP_TIMEOUT_MS
        ) {
            return false
        }
        logFcpIncomplete(traceContext)
        releaseTraceContext(traceContext, ReleaseReason.FCP_TIMEOUT)
        return true
    }

    /**
     * Emits through the context's own registry, so the diagnostic carries the trace id.
     */
    private fun logFcpIncomplete(traceContext: DRNTraceContext?) {
        if (traceContext == null || traceContext.released.get()) {
            return
        }
        traceContext.registry.emitDiagnostic(
            traceId = traceContext.traceId,
            diagnosticCode = "TRACE_CONTEXT_FCP_INCOMPLETE"
        )
    }

    /**
     * Returns null when the feature is off, when the id is 0, or when the id is already in use. On
     * success the context is registered in both maps and bound to the registry's emitter.
     */
    internal fun createTraceContext(
        pageName: String?,
        pageShort: String?,
        uidHash: String?,
        pageInstanceId: Long,
        bundleName: String? = null,
        initialIsLocalBundle: Int = -1,
        downstreamListener: TraceMarkerListener? = null
    ): DRNTraceContext? {
        if (!isFeatureEnabled()) {
            disableIfIdle()
            return null
        }
        if (pageInstanceId == 0L) {
            markerRegistry.emitDiagnostic(null, "TRACE_CONTEXT_CREATE_INVALID")
            return null
        }
        // Quick rejection before any work. The putIfAbsent further down settles a race between
        // concurrent creators of the same id.
        if (contextsByPageInstanceId.containsKey(pageInstanceId)) {
            markerRegistry.emitDiagnostic(null, "TRACE_CONTEXT_PAGE_INSTANCE_DUPLICATED")
            return null
        }
        // Components are ensured before binding, so the assembler listener and the native hooks
        // are in place for the first events.
        ensureAssemblerInstalled()
        ensureHermesHookBridgeInstalled()
        ensureRnMarkerEnabled()
        // Captured once, so the emitter, the stored registry and the rollback path below all use
        // the same registry even if markerRegistry is swapped.
        val baseRegistry = markerRegistry
        val createWallClockMs = System.currentTimeMillis()
        val canonicalPageName = pageName?.takeIf { it.isNotBlank() } ?: "unknown"
        val canonicalBundleName = bundleName?.takeIf { it.isNotBlank() } ?: ""
        // pageShort is preferred for the id text and the page name is the fallback; both are
        // sanitized, falling back to "page" or the default uid hash.
        val pageTextForId = pageShort?.takeIf { it.isNotBlank() } ?: canonicalPageName
        val pageShortForId = sanitizeSegment(pageTextForId, "page")
        val uidHashForId = sanitizeSegment(uidHash?.takeIf { it.isNotBlank() }
            ?: DEFAULT_UID_HASH, DEFAULT_UID_HASH)
        val traceId = buildTraceId(
            pageShort = pageShortForId,
            uidHash = uidHashForId,
            timestampMs = createWallClockMs,
            pageInstanceId = pageInstanceId
        )
        val listenerContext = DRNTraceListenerContext(
            traceId = traceId,
            pageName = canonicalPageName,
            pageInstanceId = pageInstanceId,
            downstreamListener = downstreamListener
        )
        val emitter = baseRegistry.bind(traceId) { event ->
            dispatchTraceEvent(listenerContext, baseRegistry, event)
        }
        val traceContext = DRNTraceContext(
            traceId = traceId,
            pageName = canonicalPageName,
            bundleName = canonicalBundleName,
            isLocalBundle = AtomicInteger(initialIsLocalBundle),
            pageShort = pageShortForId,
            pageInstanceId = pageInstanceId,
            createWallClockMs = createWallClockMs,
            emitter = emitter,
            registry = baseRegistry,
            listenerContext = listenerContext,
            gcCountBaseline = DRNSystemSnapshot.getGcCount(),
            gcTimeBaseline = DRNSystemSnapshot.getGcTimeMs()
        )
        // The loser of a concurrent create undoes its listener context and registry binding before
        // reporting the duplicate.
        val previous = contextsByPageInstanceId.putIfAbsent(pageInstanceId, traceContext)
        if (previous != null) {
            listenerContext.release()
            baseRegistry.release(traceId)
            baseRegistry.emitDiagnostic(traceId, "TRACE_CONTEXT_PAGE_INSTANCE_DUPLICATED")
            return null
        }
        // Added to the trace-id index only after the page-id slot is won, so both maps point to
        // the same context.
        contextsByTraceId[traceId] = traceContext
        return traceContext
    }

    private fun dispatchTraceEvent(
        listenerContext: DRNTraceListenerContext,
        registry: TraceMarkerRegistry,
        event: TraceMarkerEvent
    ) {
        listenerContext.dispatch(event, registry)
    }

    internal fun releaseTraceContext(traceContext: DRNTraceContext?, reason: ReleaseReason) {
        // compareAndSet makes the release run at most once, even across threads.
        if (traceContext == null || !traceContext.released.compareAndSet(false, true)) {
            return
        }
        traceContext.listenerContext.release()
        traceContext.registry.release(traceContext.traceId)
        // Two-argument remove drops the entry only while it still maps to this context, so a newer
        // context with the same key survives.
        contextsByPageInstanceId.remove(traceContext.pageInstanceId, traceContext)
        contextsByTraceId.remove(traceContext.traceId, traceContext)
        DRNTraceEventStore.release(traceContext.traceId)
        Logger.log(TAG, "releaseTraceContext reason=$reason traceId=${traceContext.traceId}")
    }

    internal fun isFeatureEnabled(): Boolean {
        return DRNTraceFeatureSwitch.isContextEnabled()
    }

    /**
     * Does a full disableAll when any flag or cache shows something installed or enabled.
     * Otherwise it only turns the assembler off.
     */
    fun disableIfIdle() {
        if (assemblerInstalled.get()
            || hermesBridgeInstalled.get()
            || assemblerEnabledState == true
            || hermesBridgeEnabledOverride == true
            || rnMarkerEnabledCache == true
        ) {
            disableAll()
            return
        }
        DRNTraceEventAssembler.setEnabled(false)
        assemblerEnabledState = false
    }

    private fun disableAll() {
        // Each teardown step has its own runCatching, so one failure does not skip the rest.
        runCatching {
            DRNBundleManager.setBundleTraceEnabled(false)
        }.onFailure {
            Logger.log(TAG, "disable BundleTrace failed: ${it.javaClass.simpleName} ${it.message}")
        }

        runCatching {
            Logger.log(TAG, "disableAll")
            if (assemblerInstalled.compareAndSet(true, false)) {
                markerRegistry.removeGlobalListener(DRNTraceEventAssembler)
            }
            DRNTraceEventAssembler.setEnabled(false)
            assemblerEnabledState = false
        }.onFailure {
            assemblerInstalled.set(false)
            assemblerEnabledState = null
            Logger.log(TAG, "disable assembler failed: ${it.message}")
        }

        var disableInstallSucceeded = false
        runCatching {
            disableInstallSucceeded = nativeBridgeController.installHermesHookBridge(false)
        }.onFailure {
            Logger.log(TAG, "disable HermesHookBridge install failed: ${it.javaClass.simpleName} ${it.message}")
        }
        runCatching {
            nativeBridgeController.uninstallHooks()
            nativeBridgeController.setHermesListener(null)
            // false is recorded only when native install(false) confirmed it. Otherwise null makes
            // the next ensure call retry natively.
            hermesBridgeEnabledOverride = if (disableInstallSucceeded) false else null
            hermesBridgeInstalled.set(false)
        }.onFailure {
            // On failure a true override is kept and any other value becomes unknown.
            if (hermesBridgeEnabledOverride != true) {
                hermesBridgeEnabledOverride = null
            }
            Logger.log(TAG, "disable HermesHookBridge uninstall failed: ${it.javaClass.simpleName} ${it.message}")
        }
        runCatching {
            val disableMarkerSucceeded = nativeBridgeController.setRnMarkerEnabled(false)
            // The cache is set to false only on confirmed success. On failure a true value is kept
            // and anything else becomes null.
            if (disableMarkerSucceeded) {
                rnMarkerEnabledCache = false
            }
        }.onFailure {
            if (rnMarkerEnabledCache != true) {
                rnMarkerEnabledCache = null
            }
            Logger.log(TAG, "disable RN marker failed: ${it.javaClass.simpleName} ${it.message}")
        }
    }

    /**
     * Listener add and removal are guarded by assemblerInstalled, so the global listener is
     * registered at most once. On any exception both the flag and the state are reset to their
     * unknown values.
     */
    private fun ensureAssemblerInstalled() {
        val isEnabled = isFeatureEnabled() && DRNTraceFeatureSwitch.isAssemblerEnabled()
        Logger.log(TAG, "ensureAssemblerInstalled isEnabled $isEnabled")
        runCatching {
            if (isEnabled) {
                DRNTraceEventAssembler.refreshFromSwitch()
                if (assemblerInstalled.compareAndSet(false, true)) {
                    markerRegistry.addGlobalListener(DRNTraceEventAssembler)
                }
            } else {
                if (assemblerInstalled.compareAndSet(true, false)) {
                    markerRegistry.removeGlobalListener(DRNTraceEventAssembler)
                }
                DRNTraceEventAssembler.setEnabled(false)
            }
            assemblerEnabledState = isEnabled
        }.onFailure {
            assemblerInstalled.set(false)
            assemblerEnabledState = null
            Logger.log(TAG, "assembler install/uninstall failed: ${it.message}")
        }
    }

    /**
     * Returns whether the bridge is enabled. The early return skips native calls when the listener
     * is set and the last applied value already matches the switches.
     */
    fun ensureHermesHookBridgeInstalled(): Boolean {
        val hermesHookEnabled = DRNTraceFeatureSwitch.isHermesHookEnabled()
        val apolloEnabled = isFeatureEnabled() && hermesHookEnabled
        val toggleChanged = hermesBridgeEnabledOverride != null
        Logger.log(TAG, "ensureHermesHookBridgeInstalled isEnabled $apolloEnabled")
        if (hermesBridgeInstalled.get() && hermesBridgeEnabledOverride == apolloEnabled) {
            return hermesBridgeEnabledOverride == true
        }

        // Disabling reaches native code only if an earlier install left a known value. If nothing
        // was ever applied, the call returns false without touching the bridge.
        if (!apolloEnabled) {
            if (!toggleChanged) {
                Logger.log(TAG, "HermesHookBridge install skipped: disabled by Apollo")
                return false
            }
            return runCatching {
                val installed = nativeBridgeController.installHermesHookBridge(false)
                if (installed) {
                    hermesBridgeEnabledOverride = false
                }
                nativeBridgeController.setHermesListener(null)
                hermesBridgeInstalled.set(false)
                installed
            }.onFailure {
                hermesBridgeEnabledOverride = null
                Logger.log(TAG, "HermesHookBridge disable skipped: ${it.javaClass.simpleName} ${it.message}")
            }.getOrDefault(false)
        }

        return runCatching {
            // The listener is set before native install, so callbacks arriving during or right
            // after install have a receiver. The override changes only when install returns true.
            ensureHermesHookBridgeListener()
            val installed = nativeBridgeController.installHermesHookBridge(apolloEnabled)
            if (installed) {
                hermesBridgeEnabledOverride = apolloEnabled
            } else {
                Logger.log(TAG, "HermesHookBridge install returned false")
            }
            installed
        }.onFailure {
            Logger.log(TAG, "HermesHookBridge install skipped: ${it.javaClass.simpleName} ${it.message}")
            markerRegistry.emitDiagnostic(null, "HERMES_BRIDGE_INSTALL_FAILED")
        }.getOrDefault(false)
    }

    /**
     * Idempotent through hermesBridgeInstalled. disableAll and the disable branch clear that flag
     * so the listener can be set again later.
     */
    private fun ensureHermesHookBridgeListener() {
        if (hermesBridgeInstalled.get()) {
            return
        }
        Logger.log(TAG, "ensureHermesHookBridgeListener isEnabled")
        nativeBridgeController.setHermesListener(hermesBridgeListener)
        hermesBridgeInstalled.set(true)
    }

    /**
     * Follows the same pattern as the Hermes bridge: skip if the cached value matches, skip
     * disabling if nothing was ever applied, and update the cache only when native code reports
     * success.
     */
    fun ensureRnMarkerEnabled() {
        val rnMarkerEnabled = DRNTraceFeatureSwitch.isRnMarkerEnabled()
        val apolloEnabled = isFeatureEnabled() && rnMarkerEnabled
        val toggleChanged = rnMarkerEnabledCache != null
        Logger.log(TAG, "ensureRnMarkerEnabled isEnabled $apolloEnabled")
        if (rnMarkerEnabledCache == apolloEnabled) {
            return
        }
        if (!apolloEnabled && !toggleChanged) {
            Logger.log(TAG, "setDRNMarkerEnabled skipped: disabled by Apollo")
            return
        }
        runCatching {
            // The Hermes listener is ensured first, even when disabling, so marker callbacks have
            // somewhere to go.
            ensureHermesHookBridgeListener()
            val applied = nativeBridgeController.setRnMarkerEnabled(apolloEnabled)
            if (applied) {
                rnMarkerEnabledCache = apolloEnabled
            }
        }.onFailure {
            Logger.log(TAG, "setDRNMarkerEnabled skipped: ${it.javaClass.simpleName} ${it.message}")
        }
    }

    private fun buildTraceId(
        pageShort: String,
        uidHash: String,
        timestampMs: Long,
        pageInstanceId: Long
    ): String {
        // Sequence and random bits are mixed in so two ids for the same page and millisecond still
        // differ. Base-36 digits are cut to the last 12 and left-padded to at least 8, so 35
        // becomes "0000000z".
        val tail = java.lang.Long.toUnsignedString(pageInstanceId xor random.nextLong() xor nextSequence.getAndIncrement(), 36)
            .takeLast(12)
            .padStart(8, '0')
        // Example: page "home_page", default uid hash, time 1000 and tail "0000000z" give
        // "drn1-a-home_page-nouser-1000-0000000z".
        return "$TRACE_ID_VERSION-$TRACE_KIND-$pageShort-$uidHash-$timestampMs-$tail"
    }

    // Keeps only [a-z0-9_], trims surrounding underscores and limits the segment to 48 chars.
    private fun sanitizeSegment(value: String, fallback: String): String {
        // Example: "Home Page!" becomes "home_page_" and then "home_page", while "!!!" becomes
        // empty and returns the fallback.
        val sanitized = value.lowercase(Locale.US)
            .map { ch -> if (ch in 'a'..'z' || ch in '0'..'9' || ch == '_') ch else '_' }
            .joinToString("")
            .trim('_')
            .take(48)
        return sanitized.ifEmpty { fallback }
    }

    /**
     * The seam for all native bridge calls. The Boolean results report whether the native side
     * applied the request, and the caches rely on them.
     */
    interface NativeBridgeController {
        fun uninstallHooks()
        fun setRnMarkerEnabled(enabled: Boolean): Boolean
        fun installHermesHookBridge(enabled: Boolean): Boolean
        fun setHermesListener(listener: HermesHookBridge.Listener?)
    }

    /**
     * Production implementation that delegates each call directly to HermesHookBridge.
     */
    private object DefaultNativeBridgeController : NativeBridgeController {
        override fun installHermesHookBridge(enabled: Boolean): Boolean {
            return HermesHookBridge.install(enabled)
        }

        override fun uninstallHooks() {
            HermesHookBridge.uninstall()
        }

        override fun setHermesListener(listener: HermesHookBridge.Listener?) {
            HermesHookBridge.setListener(listener)
        }

        override fun setRnMarkerEnabled(enabled: Boolean): Boolean {
            return HermesHookBridge.setDRNMarkerEnabled(enabled)
        }
    }

    @VisibleForTesting
    internal object TestSupport {
        interface NativeBridgeController {
            fun uninstallHooks()
            fun setRnMarkerEnabled(enabled: Boolean): Boolean
            fun installHermesHookBridge(enabled: Boolean): Boolean
            fun setHermesListener(listener: HermesHookBridge.Listener?)
        }

        /**
         * Runs the full teardown so that flags and caches start from a known state.
         */
        fun resetForTest() {
            disableAll()
        }

        /**
         * Clears the listener flag and both tri-state caches, so the next ensure calls reach the
         * new controller instead of taking a cached shortcut. The previous controller is returned
         * wrapped in the test interface so it can be restored.
         */
        fun swapNativeBridgeController(controller: TestSupport.NativeBridgeController): TestSupport.NativeBridgeController {
            val previousProductionController = nativeBridgeController

            nativeBridgeController = controller.toProductionController()
            hermesBridgeInstalled.set(false)
            hermesBridgeEnabledOverride = null
            rnMarkerEnabledCache = null
            return previousProductionController.toTestController()
        }

        /**
         * Adapter from the test interface to the production interface. Every call is forwarded
         * unchanged.
         */
        private fun TestSupport.NativeBridgeController.toProductionController(): DRNTraceContextManager.NativeBridgeController {
            return object : DRNTraceContextManager.NativeBridgeController {
                override fun installHermesHookBridge(enabled: Boolean): Boolean {
                    return this@toProductionController.installHermesHookBridge(enabled)
                }

                override fun uninstallHooks() {
                    this@toProductionController.uninstallHooks()
                }

                override fun setHermesListener(listener: HermesHookBridge.Listener?) {
                    this@toProductionController.setHermesListener(listener)
                }

                override fun setRnMarkerEnabled(enabled: Boolean): Boolean {
                    return this@toProductionController.setRnMarkerEnabled(enabled)
                }
            }
        }

        /**
         * Reverse adapter, used to return the previous production controller through the test
         * interface.
         */
        private fun DRNTraceContextManager.NativeBridgeController.toTestController(): TestSupport.NativeBridgeController {
            return object : TestSupport.NativeBridgeController {
                override fun installHermesHookBridge(enabled: Boolean): Boolean {
                    return this@toTestController.installHermesHookBridge(enabled)
                }

                override fun uninstallHooks() {
                    this@toTestController.uninstallHooks()
                }

                override fun setHermesListener(listener: HermesHookBridge.Listener?) {
                    this@toTestController.setHermesListener(listener)
                }

                override fun setRnMarkerEnabled(enabled: Boolean): Boolean {
                    return this@toTestController.setRnMarkerEnabled(enabled)
                }
            }
        }
    }
}
