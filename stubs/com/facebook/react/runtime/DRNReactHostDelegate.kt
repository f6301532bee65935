// Stand-in for the DRN fork's addition to react-android: a pooled bridgeless host with the engine's bookkeeping,
// and extra bundles loaded into its running instance.
package com.facebook.react.runtime

import android.app.Activity
import android.content.Context
import android.os.SystemClock
import com.didi.drn.DRNEngine
import com.didi.drn.api.core.DRNContainer
import com.didi.drn.datamodel.BundleKey
import com.facebook.react.ReactInstanceEventListener
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.interfaces.fabric.ReactSurface
import com.facebook.react.bridge.JSBundleLoaderDelegate
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

/**
 * One pooled React host (upstream [ReactHostImpl]) with the engine's bookkeeping about it: its load
 * state (J: 0 created, 1 context ready, 2 in use, 4 no longer shown), when that last changed (L),
 * which bundle and containers it serves, and whether common/biz bundles are already loaded in it.
 * The short member names are the ones the engine's callers use.
 */
class DRNReactHostDelegate(val reactHost: ReactHostImpl) {
    private val id = ids.incrementAndGet()
    private val state = AtomicInteger(0)
    @Volatile private var stateTime = SystemClock.uptimeMillis()
    @Volatile private var commonLoaded = false
    @Volatile private var bizPreloaded = false
    @Volatile private var style = 0
    @Volatile private var bundleKey: BundleKey? = null
    @Volatile private var upgradeDone = false
    @Volatile private var activity: WeakReference<Activity>? = null
    private val baseBuildVersion = AtomicLong(0)
    private val containers = mutableListOf<DRNContainer>()

    /** Id of this host. */
    fun N(): Long = id

    /** Load state, see the class comment. */
    fun J(): Int = state.get()

    fun e0(newState: Int) {
        state.set(newState)
        stateTime = SystemClock.uptimeMillis()
    }

    /** Uptime of the last state change. */
    fun L(): Long = stateTime

    /** Whether the common bundle is loaded. */
    fun X(): Boolean = commonLoaded

    fun i0(loaded: Boolean) {
        commonLoaded = loaded
    }

    /** Whether a business bundle was preloaded into it. */
    fun R(): Boolean = bizPreloaded

    fun g0(loaded: Boolean) {
        bizPreloaded = loaded
    }

    /** Engine style (0 new, 1 preloaded, 2 biz preloaded, 3 reused, 4 new router). */
    fun S(): Int = style

    fun j0(value: Int) {
        style = value
    }

    fun M(): AtomicLong = baseBuildVersion

    fun z(key: BundleKey) {
        bundleKey = key
    }

    /** True when no container shows it any more, so it may be dropped even while in use. */
    @Synchronized
    fun Z(): Boolean = containers.isEmpty()

    init {
        // A host shown before its context is ready registers its containers once it is.
        e(object : ReactInstanceEventListener {
            override fun onReactContextInitialized(context: ReactContext) = register(context, containers)
        })
    }

    /** Shows it in [container]; the engine's host manager learns which bundle and page it runs. */
    @Synchronized
    fun x(container: DRNContainer) {
        containers.remove(container)
        containers.add(container)
        a()?.let { register(it, listOf(container)) }
    }

    @Synchronized
    private fun register(context: ReactContext, shown: List<DRNContainer>) {
        val key = bundleKey ?: return
        val record = DRNEngine.getHostManager().register(context, key)
        shown.forEach { record.attach(it) }
    }

    /** No longer shown in [container]; with no container left the host is marked as not in use (4). */
    @Synchronized
    fun C(container: DRNContainer) {
        containers.remove(container)
        if (containers.isEmpty()) e0(4)
    }

    /** Whether the page's forced upgrade has been done on this host. */
    fun Y(): Boolean = upgradeDone

    fun k0(done: Boolean) {
        upgradeDone = done
    }

    /** The activity the host runs in now (null when it has none); the host resumes in it. */
    fun t(activity: Activity?) {
        this.activity = activity?.let { WeakReference(it) }
        activity?.let { reactHost.onHostResume(it) }
    }

    fun onHostResume() {
        activity?.get()?.let { reactHost.onHostResume(it) }
    }

    fun onHostPause() = reactHost.onHostPause()

    /** The activity is destroyed. */
    fun i(activity: Activity?) {
        if (activity != null) reactHost.onHostDestroy(activity) else reactHost.onHostDestroy()
    }

    /** Destroys the host for [reason]. */
    fun B(reason: String) {
        reactHost.destroy(reason, null)
    }

    /** A surface showing [moduleName] of the running bundle. */
    fun k(context: Context, moduleName: String, initialProps: WritableMap?): ReactSurface =
        reactHost.createSurface(context, moduleName, initialProps?.let { Arguments.toBundle(it) })

    /** The running instance's native module by name. */
    fun P(name: String): NativeModule? = a()?.catalystInstance?.getNativeModule(name)

    fun a(): ReactContext? = reactHost.currentReactContext

    fun e(listener: ReactInstanceEventListener) = reactHost.addReactInstanceEventListener(listener)

    fun h(listener: ReactInstanceEventListener) = reactHost.removeReactInstanceEventListener(listener)

    /** Loads one more bundle into the running instance; [callback] gets its source URL once it has loaded. */
    fun d0(loader: JSBundleLoader, callback: JSBundleLoadCallback) {
        reactHost.loadBundle(object : JSBundleLoader() {
            override fun loadScript(delegate: JSBundleLoaderDelegate): String =
                loader.loadScript(delegate).also { callback.onComplete(it) }
        })
    }

    /** Destroys the host. */
    fun V() {
        reactHost.destroy("DRN engine released", null)
    }

    override fun toString(): String = "DRNReactHostDelegate(id=$id, state=${state.get()}, key=$bundleKey)"

    companion object {
        private val ids = AtomicLong(0)
    }
}
