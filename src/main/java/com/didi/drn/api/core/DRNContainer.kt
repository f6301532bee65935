package com.didi.drn.api.core

import android.app.Activity
import android.content.Context
import android.view.ViewGroup
import com.didi.drn.api.DRNFunction
import com.didi.drn.api.DRNMessenger
import com.didi.drn.business.delegate.DRNBusinessDelegate
import com.didi.drn.business.delegate.DRNDelegate
import com.didi.drn.business.delegate.DRNLoadResult
import com.facebook.react.runtime.DRNReactHostDelegate
import com.didi.drn.datamodel.DRNInstanceInfo
import com.didi.drn.datamodel.EmitEventType
import com.facebook.drn.api.ErrorViewDelegate
import com.facebook.react.bridge.WritableNativeMap
import com.facebook.react.interfaces.fabric.ReactSurface
import org.json.JSONObject

/** A page container (activity, fragment or view) showing a DRN page. */
interface DRNContainer : DRNMessenger {
    /** The trace id of the page shown, null before it has one. */
    fun getDRNTraceId(): String?

    /** The page's info: url, bundle and page names. */
    fun acquirePageInfo(): JSONObject?

    /** The id the page's performance events are kept under. */
    fun getFTraceId(): String

    /** Records when a step of opening the page happened; returns all recorded so far. */
    fun onPerformanceItem(item: String, time: Long): MutableMap<String, Long>

    /** How the page got its engine: EMPTY, PRELOAD, REUSE or NOT_REUSE. */
    fun onEngineState(state: String)

    fun getCurEngineState(): String

    fun putPerformanceEvent(eventName: String, ts: Long, source: String, type: String, attrs: String?)

    fun getPerformanceEvent(traceId: String): JSONObject

    fun onRenderSuccess(surfaceID: Int)

    fun onResume(activity: Activity?)

    fun onPause(activity: Activity?)

    fun onDestroy(activity: Activity?)

    fun attachReactNative(reactHost: DRNReactHostDelegate)

    fun getReactHost(): DRNReactHostDelegate?

    /** 0 loading, 1 shown, 2 paused, 3 destroyed; -1 error, -2 engine removed, -3 upgrade pending. */
    fun getContainerState(): Int

    fun getReloadState(): Boolean

    fun getDRNDelegate(): DRNDelegate?

    fun setDRNDelegate(delegate: DRNDelegate)

    fun setDelegate(delegate: DRNBusinessDelegate) = setDRNDelegate(delegate)

    fun getDelegate(): DRNBusinessDelegate? = getDRNDelegate() as? DRNBusinessDelegate

    fun addLocalEvent(event: String, function: DRNFunction)

    fun fetchArguments(drnInstanceInfo: DRNInstanceInfo, args: JSONObject?)

    override fun emitEvent(eventName: String, eventType: EmitEventType, args: JSONObject?) {}

    fun enforceUpgrade()

    fun onEngineRemoved(errorViewDelegate: ErrorViewDelegate?)

    fun showErrorView(errorViewDelegate: ErrorViewDelegate)

    fun handleException(result: DRNLoadResult, errorViewDelegate: ErrorViewDelegate?)

    fun reload(context: Context, reason: String): Boolean

    fun bumpLoadGeneration(): Int

    fun getCurrentLoadGeneration(): Int

    fun getCurrentContext(): Context?

    fun getBundleConfig(): JSONObject

    fun prepareSurface(context: Context, parent: ViewGroup, moduleName: String, initialProps: WritableNativeMap?, startTime: Long): ReactSurface?

    fun createSurface(context: Context, parent: ViewGroup, moduleName: String, initialProps: WritableNativeMap?, startTime: Long): ReactSurface?

    fun startPreparedSurface()
}
