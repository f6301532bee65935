/*
 * Builds and starts a Hermes-backed React host for the DRN engine and records bundle load times
 * for an instance. createReactHost picks a bundle loader from the path, wraps it with a base-load
 * id, and collects packages from createReactPackages. It wires them through a default host
 * delegate and a registered component factory into a ReactHostImpl, then starts the host and
 * returns it wrapped in DRNReactHostDelegate. On any exception it drops the route and lifecycle
 * attempt registered under the ids passed in, dispatches a fatal engine exception and returns
 * null. registerFabricListener writes base and business bundle timings into the instance info, and
 * reports JS-to-native call errors, until a surface starts.
 */
package com.didi.drn.core

import android.annotation.SuppressLint
import android.content.Context
import android.os.SystemClock
import com.didi.drn.DRNEngine
import com.didi.drn.api.core.DRNReactPackageProvider
import com.didi.drn.datamodel.DRNInstanceInfo
import com.didi.drn.exception.DRNExceptionUtils
import com.didi.drn.exception.ExceptionDistributionCenter
import com.didi.drn.exception.interceptor.ExceptionRequest
import com.didi.drn.exception.type.DRNException
import com.didi.drn.exception.type.DRNJavaFatalException
import com.didi.drn.exception.type.ExceptionFrom
import com.didi.drn.exception.type.ExceptionSource
import com.didi.drn.turbo.DRNTurboReactPackage
import com.didi.drn.util.Logger
import com.didi.drn.util.TimePair
import com.didi.drn.util.isAssetPath
import com.didichuxing.foundation.spi.ServiceLoader
import com.facebook.drn.trace.BundleTraceRouteRegistry
import com.facebook.drn.trace.DRNRouteAwareJSBundleLoader
import com.facebook.drn.trace.ReactLifecycleRouteRegistry
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.JSBundleLoader
import com.facebook.react.bridge.ReactMarker
import com.facebook.react.bridge.ReactMarkerConstants
import com.facebook.react.common.annotations.UnstableReactNativeAPI
import com.facebook.react.common.mapbuffer.ReadableMapBuffer
import com.facebook.react.defaults.DefaultComponentsRegistry
import com.facebook.react.defaults.DefaultReactHostDelegate
import com.facebook.react.defaults.DefaultTurboModuleManagerDelegate
import com.facebook.react.fabric.ComponentFactory
import com.facebook.react.interfaces.exceptionmanager.ReactJsExceptionHandler
import com.facebook.react.runtime.DRNReactHostDelegate
import com.facebook.react.runtime.ReactHostImpl
import com.facebook.react.runtime.hermes.HermesInstance
import com.facebook.react.shell.MainReactPackage
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

internal class DRNReactHostCreateHelper {

    private val logTag: String = "DRNReactHostCreateHelper"

    var baseBundleName = "drn_base_0.74.3.bundle"
    var isInitialized = false

    /**
     * Ids of zero or below are ignored. The failure path of createReactHost calls this so a
     * positive attempt id does not stay in ReactLifecycleRouteRegistry.
     */
    fun releaseLifecycleAttempt(attemptId: Long) {
        if (attemptId <= 0L) return
        // Best-effort cleanup; failures are ignored.
        runCatching {
            ReactLifecycleRouteRegistry.removeRoute(attemptId)
        }
    }

    /**
     * Called from createReactHost before the host starts. Ids of zero or below return without
     * logging.
     */
    fun bindInitialLifecycleAttempt(reactHost: ReactHostImpl, attemptId: Long) {
        if (attemptId <= 0L) return
        // The DRN fork bound the attempt to the host here (ReactHostImpl.Z1); upstream React Native
        // has no such hook, so the attempt stays unbound.
        Logger.log(logTag, "bindInitialLifecycleAttempt skipped: no lifecycle hook on ${reactHost.javaClass.simpleName}")
    }

    @OptIn(UnstableReactNativeAPI::class)
    fun createReactHost(
        context: Context,
        isDebug: Boolean,
        bundlePath: String,
        initialBaseLoadId: Long,
        initialLifecycleAttemptId: Long
    ): DRNReactHostDelegate? {
        // Start of the window reported as the cost time once the host has been started.
        val start = SystemClock.uptimeMillis()
        Logger.log(logTag, "DRN baseBundlePath: $bundlePath")
        try {
            // Throwing here sends an empty path through the same catch as any other init failure:
            // routes are cleaned up, a fatal exception is reported and the method returns null.
            if (bundlePath.isEmpty()) {
                throw RuntimeException("base bundle path is empty!!!")
            }
            // The loader kind comes from createJsBundleLoader. The wrap takes initialBaseLoadId,
            // the same id the catch block removes from BundleTraceRouteRegistry.
            val jsBundleLoader = DRNRouteAwareJSBundleLoader.wrap(
                createJsBundleLoader(bundlePath, context, isDebug),
                initialBaseLoadId
            )
            // Falls back to 0 when the switch config gives no value for this key.
            val heapSize = DRNEngine.getSwitchConfig()
                .getIntParam("switch_drn_engine_heap_size", "main_engine_heap_size", 0)
            Logger.log(logTag, "DRN Engine heapSize is : $heapSize")
            val packages = createReactPackages()
            // Upstream HermesInstance takes no heap size (the fork's 3-argument form did).
            val drnHermesInstance = HermesInstance()
            // Exceptions handed to the delegate are logged by message and not rethrown.
            val exceptionHandler = { exception: Exception ->
                Logger.log(logTag, "DRN Exception Handler invoke: exception:${exception.message}")
            }

            // The bundle path also serves as the main module path.
            val drnHostDelegate = DefaultReactHostDelegate(
                jsMainModulePath = bundlePath,
                jsBundleLoader = jsBundleLoader,
                reactPackages = packages,
                jsRuntimeFactory = drnHermesInstance,
                exceptionHandler = exceptionHandler,
                turboModuleManagerDelegateBuilder = DefaultTurboModuleManagerDelegate.Builder()
            )
            val exceptionCreator = object : ReactJsExceptionHandler {
                override fun reportJsException(errorMap: ReadableMapBuffer?) {
                }
            }

            val componentFactory = ComponentFactory()
            // Default components are registered on the same factory instance that the host
            // receives below.
            DefaultComponentsRegistry.register(componentFactory)

            // The last argument turns on dev support only when DRNEngine reports itself debuggable
            // and the caller passed isDebug as true. Either one being false turns it off.
            val reactHost = ReactHostImpl(
                context,
                drnHostDelegate,
                componentFactory,
                true,
                exceptionCreator,
                DRNEngine.isDebuggable() && isDebug
            ).also {
                // The lifecycle attempt is handled before start(), so anything start() triggers
                // happens after that step.
                bindInitialLifecycleAttempt(it, initialLifecycleAttemptId)
                it.start()
            }

            Logger.log(logTag, "createReactHost: cost time${SystemClock.uptimeMillis() - start}")

            return DRNReactHostDelegate(reactHost)

        } catch (e: Exception) {
            // Cleanup uses the ids from the caller, not objects built in the try. This lets it run
            // even when the failure came before the loader was wrapped, for example with an empty
            // path.
            BundleTraceRouteRegistry.removeRoute(initialBaseLoadId)
            releaseLifecycleAttempt(initialLifecycleAttemptId)
            e.printStackTrace()
            Logger.log(logTag, "DRN init is failed, sdk is init ${DRNEngine.isInitialized()}")

            // Every init failure is reported as fatal, with the original message and a fixed
            // engine-init description.
            val exception = DRNJavaFatalException(e.message, "DRN引擎错误（引擎初始化失败）")
            val extraInfo = DRNExceptionUtils.buildExtraInfo(
                true,
                "createReactHost,create instance error"
            )

            // No container is attached, because no instance was returned to the caller.
            val request = ExceptionRequest(
                exception,
                null,
                extraInfo
            )
            ExceptionDistributionCenter.dispatch(request)

        }
        // Reached only after the catch block has run.
        return null
    }

    /**
     * The host's packages: the two built-in ones first, then every provider's from the service
     * registry, in registry order.
     */
    fun createReactPackages(): List<ReactPackage> {
        val packages: MutableList<ReactPackage> = ArrayList<ReactPackage>()
        packages.add(MainReactPackage())
        packages.add(DRNTurboReactPackage())
        val providers = ServiceLoader.load(DRNReactPackageProvider::class.java)
        providers.forEach {
            // A provider may return several packages, and they keep their order. An empty list
            // adds nothing.
            packages.addAll(it.addReactPackage())
        }
        return packages
    }

    @SuppressLint("SuspiciousIndentation")
    private fun createJsBundleLoader(
        bundlePath: String,
        context: Context,
        isDebug: Boolean
    ): JSBundleLoader {
        // An asset path selects the asset loader even in debug. Otherwise isDebug selects the
        // remote debugger loader, which gets the path as both its proxy and real URL. A non-debug,
        // non-asset path is read as a file.
        val jsBundleLoader = if (bundlePath.isAssetPath()) {
            JSBundleLoader.createAssetLoader(context, bundlePath, true)
        } else if (isDebug) {
            JSBundleLoader.createRemoteDebuggerBundleLoader(bundlePath, bundlePath)
        } else {
            JSBundleLoader.createFileLoader(bundlePath)
        }

        return jsBundleLoader
    }

    private fun isBaseBundlePath(bundlePath: String): Boolean {
        // Matches a drn-base or drn_base directory inside the path or as its last segment. For
        // example, /x/drn-base/a.bundle and /x/drn_base count as base, while /x/drn-base2/a.bundle
        // does not.
        return bundlePath.contains("/drn-base/") || bundlePath.endsWith("/drn-base") || bundlePath.contains("/drn_base/") || bundlePath.endsWith(
            "/drn_base"
        )
    }

    /**
     * 使用timestamp式
     */
    private fun putTimestamp(instanceInfo: DRNInstanceInfo, paramName: String, time: Long) {
        // Creates timestamps on first use. Later calls add to the same object and overwrite a key
        // that is already present.
        val jsonObject = instanceInfo.timestamps
        if (jsonObject != null) {
            jsonObject.put(paramName, time)
        } else {
            val json = JSONObject()
            json.put(paramName, time)
            instanceInfo.timestamps = json
        }
    }

    fun registerFabricListener(info: DRNInstanceInfo) {
        // Flips only once, so bizBundleLoadStart holds the start of the first non-base bundle this
        // listener sees. Later business starts do not overwrite it.
        val isBundleReported = AtomicBoolean(false)
        // Maps a bundle tag to its start and end times. A repeated start for the same tag replaces
        // the earlier pair.
        val compositeDrnBizTimeMap = hashMapOf<String, TimePair<Long, Long>>()
        // Its second value sums the run time of every business bundle seen by this listener; runs
        // of 120 and 80 ms give 200.
        val compositeDrnBizBundle = TimePair("drn-biz-key", 0L)
        // ReactMarker holds this listener until DRN_START_SURFACE arrives. Markers are not
        // filtered by instanceKey.
        ReactMarker.addFabricListener(object : ReactMarker.FabricMarkerListener {
            @SuppressLint("LogNotTimber")
            override fun logFabricMarker(
                reactMarkerConstants: ReactMarkerConstants?,
                tag: String?,
                instanceKey: Int,
                timestamp: Long
            ) {
                Logger.log(logTag, "logMarker() called with: p0 = $reactMarkerConstants, p1 = $tag,p2 = $instanceKey, p3 = $timestamp")
                // Records every start, base or business, so that the matching end can be paired
                // with it by tag.
                if (reactMarkerConstants == ReactMarkerConstants.RUN_JS_BUNDLE_START && tag != null) {
                    compositeDrnBizTimeMap[tag] = TimePair(timestamp, 0L)
                    if (!isBaseBundlePath(tag)) {
                        if (isBundleReported.compareAndSet(false, true)) {
                            putTimestamp(info, "bizBundleLoadStart", timestamp)
                        }
                    }
                }

                // The error end is matched by name, so a failed run is timed like a successful
                // one. An end whose tag has no recorded start is ignored.
                if ((reactMarkerConstants == ReactMarkerConstants.RUN_JS_BUNDLE_END
                            || reactMarkerConstants?.name == "RUN_JS_BUNDLE_END_ERROR")
                    && tag != null
                ) {
                    val timePair = compositeDrnBizTimeMap[tag]
                    if (timePair != null) {
                        // For a base bundle, both of its timestamps are written only when it ends.
                        // A business bundle adds end minus start to the total; start 1000 and end
                        // 1150 add 150.
                        timePair.second = timestamp
                        if (isBaseBundlePath(tag)) {
                            val baseBundleStartTime = timePair.first
                            putTimestamp(info, "baseBundleLoadStart", baseBundleStartTime)
                            putTimestamp(info, "baseBundleLoadEnd", timestamp)
                        } else {
                            compositeDrnBizBundle.second = compositeDrnBizBundle.second + (timestamp - timePair.first)
                        }
                    }
                }
                // A surface start closes business loading. Removing the listener stops all further
                // markers, including JS_CALL_NATIVE_ERROR, from reaching this info.
                if (reactMarkerConstants?.name == "DRN_START_SURFACE") {
                    putTimestamp(info, "bizBundleLoadEnd", timestamp)
                    ReactMarker.removeFabricListener(this)
                }
                // The error is reported as non-fatal, from native code in the engine, and it is
                // tied to this instance's container. The listener keeps running afterwards.
                if (reactMarkerConstants?.name == "JS_CALL_NATIVE_ERROR") {
                    Logger.log(logTag, "FabricListener: reactMarkerConstants = $reactMarkerConstants, s = $tag, i =$instanceKey, l = $timestamp")
                    val exception = DRNException(
                        "JS_CALL_NATIVE_ERROR",
                        "DRN引擎错误（JS调用Native模块发生错误）",
                        false,
                        ExceptionSource.NATIVE,
                        ExceptionFrom.ENGINE
                    )
                    val request = ExceptionRequest(
                        exception,
                        info.container,
                        JSONObject().put("isFatal", false)
                    )
                    ExceptionDistributionCenter.dispatch(request)
                }
            }
        })
    }
}
