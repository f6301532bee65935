/*
 * Answers a getBundleDebuggerConfig call with the debugger settings of the bundle hosted in the
 * calling React context. It resolves the bundle name through the host delegate and looks up the
 * matching config in DRNEngine. On success it resolves the promise with an envelope holding code
 * 0, "Success" and a responseData object with bundleName, session and wsUrl. A missing bundle name
 * rejects with -10001, and a missing config rejects with -10000.
 */
package com.didi.drn.trace

import com.didi.drn.DRNEngine
import com.didi.drn.debugpanel.core.base.AbsTurboModuleCommand
import com.didi.drn.debugpanel.core.base.ITurboModuleCommand
import com.didi.drn.util.Logger
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.facebook.react.bridge.JSONArguments
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import org.json.JSONObject

@ServiceProvider(ITurboModuleCommand::class)
class GetBundleDebuggerConfigCommand: AbsTurboModuleCommand() {
    val logTag = GetBundleDebuggerConfigCommand::class.java.simpleName

    override fun getMethodName(): String {
        return "getBundleDebuggerConfig"
    }

    override fun executeCommand(
        reactContext: ReactApplicationContext,
        params: ReadableMap?,
        promise: Promise?
    ) {
        val reactHostDelegate = DRNEngine.getHostManager().getHostDelegate(reactContext)
        val responseJson = JSONObject()

        // A null delegate, a null bundle key and a null name all take this path.
        val bundleName = reactHostDelegate?.getBundleKey()?.bundleName
        if (bundleName == null) {
            promise?.reject("-10001", "bundleName is empty")
            return
        }

        val bundleDebuggerConfig = DRNEngine.getBundleDebuggerConfig(bundleName)
        if (bundleDebuggerConfig == null) {
            promise?.reject("-10000", "BundleDebuggerConfig is empty")
            return
        }

        responseJson.put("code", 0)
        responseJson.put("message", "Success")
        val responseData = JSONObject()

        responseData.put("bundleName", bundleName)
        responseData.put("session", bundleDebuggerConfig.session)
        responseData.put("wsUrl", bundleDebuggerConfig.wsUrl);
        responseJson.put("responseData", responseData)

        Logger.log(logTag, "executeCommand() called bundleName:${bundleName} ,session:${bundleDebuggerConfig.session},wsUrl:${bundleDebuggerConfig.wsUrl}")

        // The nested JSONObject is converted into a bridge map so the JS side receives a plain
        // object, not a string.
        promise?.resolve(JSONArguments.fromJSONObject(responseJson))

    }

}
