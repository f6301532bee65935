/*
 * Ignores params, asks the bundle manager to lift every bundle lock, then resolves a success
 * response and logs it.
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
class BMUnlockAllCommand : AbsTurboModuleCommand() {
    override val name: String
        get() = "BMDefrostAllBundles"

    override fun execute(reactContext: ReactApplicationContext, params: ReadableMap?, promise: Promise?) {
        // This is called directly on the calling thread, so the promise resolves only after
        // unlockAll returns.
        DRNBundleManager.getManager().unlockAll()

        promise?.resolve(createResponse {
            code = DebugPanelStatus.SUCCESS.code
            message = "BMDefrostAllBundles 成功"
        })

        Logger.info("DRN-turbo-module", "解除所有包锁定")
    }
}
