/*
 * Handles "BMSwitchEnvironment" by reading an integer environmentId and asking the bundle manager
 * to switch to it. It then resolves a success response, or an error-code response when the key is
 * absent.
 */
package com.didi.drn.debugpanel.core.impl

import com.didi.drn.debugpanel.core.DebugPanelStatus
import com.didi.drn.debugpanel.core.base.AbsTurboModuleCommand
import com.didi.drn.debugpanel.core.base.ITurboModuleCommand
import com.didi.drn.debugpanel.util.createResponse
import com.didi.drn.util.Logger
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.draberio.bundle.manager.DRNBundleManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap

@ServiceProvider(ITurboModuleCommand::class)
class BMSwitchEnvCommand : AbsTurboModuleCommand() {
    override val name: String
        get() = "BMSwitchEnvironment"

    override fun execute(reactContext: ReactApplicationContext, params: ReadableMap?, promise: Promise?) {
        // The missing-key check runs only when params is non-null, so a null params skips it and
        // falls through.
        if (params != null && !params.hasKey("environmentId")) {
            promise?.resolve(createResponse {
                code = DebugPanelStatus.UNEXPECTED_NATIVE_ERROR.code
                message = "缺少environmentId"
            })
            Logger.error("DRN-turbo-module", "缺少environmentId")
            return
        }
        val environmentId = params?.getInt("environmentId")
        // When params is null, environmentId is null and the switch goes to 0, so execute(ctx,
        // null, p) calls switchEnv(0) and reports success.
        DRNBundleManager.getManager().switchEnv(environmentId ?: 0)

        promise?.resolve(createResponse {
            code = DebugPanelStatus.SUCCESS.code
            message = "BMSwitchEnvironment 成功"
        })
    }
}
