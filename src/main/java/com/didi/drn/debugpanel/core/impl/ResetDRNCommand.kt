/*
 * Clears the bundle manager's state, resets the debug panel manager, and then resolves a success
 * response, with params ignored.
 */
package com.didi.drn.debugpanel.core.impl

import com.didi.drn.debugpanel.core.DebugPanelStatus
import com.didi.drn.debugpanel.core.base.AbsTurboModuleCommand
import com.didi.drn.debugpanel.core.base.ITurboModuleCommand
import com.didi.drn.debugpanel.floatwindow.DebugPanelManager
import com.didi.drn.debugpanel.util.createResponse
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.draberio.bundle.manager.DRNBundleManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap

@ServiceProvider(ITurboModuleCommand::class)
class ResetDRNCommand : AbsTurboModuleCommand() {
    override val name: String
        get() = "ResetDRN"

    override fun execute(reactContext: ReactApplicationContext, params: ReadableMap?, promise: Promise?) {
        // The bundle manager state is cleared before the panel reset, and both calls return before
        // success is resolved.
        DRNBundleManager.getManager().clearState()
        DebugPanelManager.reset()
        promise?.resolve(createResponse {
            code = DebugPanelStatus.SUCCESS.code
            message = "ResetDRN 成功"
        })
    }
}
