/*
 * Mirrors the bundle-list command for frozen bundles, placing the manager's frozen list as a
 * ReadableArray under the frozenBundles key of the SUCCESS data. Failures in fetching or
 * converting are caught as Exception, printed and logged. They are resolved, not rejected, with
 * UNEXPECTED_NATIVE_ERROR and the exception's toString as the message.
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
 * 查询全部冻结 Bundle 列表，结果放在 `frozenBundles` 字段中返回。
 */
@ServiceProvider(ITurboModuleCommand::class)
class BMListFrozenBundlesCommand : AbsTurboModuleCommand() {

    override fun commandName(): String = "BMListFrozenBundles"

    override fun execute(reactContext: ReactApplicationContext, params: ReadableMap?, promise: Promise?) {
        try {
            val bundlesReadableArray = toReadableArray(DRNBundleManager.debugPanel().listFrozenBundles())
            val payload = namedArrayMap("frozenBundles", bundlesReadableArray)
            promise?.resolve(
                buildResponse {
                    code = DebugPanelStatus.SUCCESS.code
                    data = payload
                },
            )
        } catch (e: Exception) {
            // Throwables that are not Exception subclasses, such as an Error, are not caught here
            // and escape execute.
            e.printStackTrace()
            Logger.debug("DRN-turbo-module", "e, $e")
            promise?.resolve(
                buildResponse {
                    code = DebugPanelStatus.UNEXPECTED_NATIVE_ERROR.code
                    // toString gives the class name followed by the message, for example
                    // java.lang.IllegalStateException: boom.
                    message = e.toString()
                },
            )
        }
    }
}
