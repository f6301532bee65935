/*
 * Answers BMListBundles by converting the bundle manager's list into a ReadableArray, wrapping it
 * in a map under the bundles key and resolving with SUCCESS. Any Exception raised while listing or
 * converting is caught, printed and logged. It then becomes an UNEXPECTED_NATIVE_ERROR response
 * whose message is the exception text, so a given promise is resolved either way.
 */
package com.didi.drn.debugpanel.core.impl

import com.didi.drn.debugpanel.core.DebugPanelStatus
import com.didi.drn.debugpanel.core.base.AbsTurboModuleCommand
import com.didi.drn.debugpanel.core.base.ITurboModuleCommand
import com.didi.drn.debugpanel.util.buildResponse
import com.didi.drn.debugpanel.util.namedArrayMap
import com.didi.drn.debugpanel.util.toReadableArray
import com.didi.drn.util.Logger
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.draberio.bundle.manager.DRNBundleManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap

/**
 * 查询 Bundle 列表，结果放在 `bundles` 字段中返回。
 */
@ServiceProvider(ITurboModuleCommand::class)
class BMListBundlesCommand : AbsTurboModuleCommand() {

    override fun commandName(): String = "BMListBundles"

    override fun execute(reactContext: ReactApplicationContext, params: ReadableMap?, promise: Promise?) {
        try {
            val bundlesReadableArray = toReadableArray(DRNBundleManager.debugPanel().listBundles())
            // Callers read the list as data.bundles rather than as data itself.
            val bundles = namedArrayMap("bundles", bundlesReadableArray)
            promise?.resolve(
                buildResponse {
                    code = DebugPanelStatus.SUCCESS.code
                    data = bundles
                },
            )
        } catch (e: Exception) {
            e.printStackTrace()
            Logger.debug("DRN-turbo-module", "e, $e")
            promise?.resolve(
                buildResponse {
                    code = DebugPanelStatus.UNEXPECTED_NATIVE_ERROR.code
                    message = e.toString()
                },
            )
        }
    }
}
