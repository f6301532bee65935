/*
 * Implements the BMClearCache debug-panel command, registered as an ITurboModuleCommand service
 * provider. It ignores params, clears the bundle manager's cache through its debug-panel view and
 * resolves with SUCCESS and no data.
 */
package com.didi.drn.debugpanel.core.impl

import com.didi.drn.debugpanel.core.DebugPanelStatus
import com.didi.drn.debugpanel.core.base.AbsTurboModuleCommand
import com.didi.drn.debugpanel.core.base.ITurboModuleCommand
import com.didi.drn.debugpanel.util.buildResponse
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.draberio.bundle.manager.DRNBundleManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap

/**
 * 清除 Bundle 缓存，清理完成后直接返回响应。
 */
@ServiceProvider(ITurboModuleCommand::class)
class BMClearCacheCommand : AbsTurboModuleCommand() {

    override fun commandName(): String = "BMClearCache"

    override fun execute(reactContext: ReactApplicationContext, params: ReadableMap?, promise: Promise?) {
        // This call is not wrapped in try, so an exception here propagates out of execute and the
        // promise is never resolved.
        DRNBundleManager.debugPanel().clearCache()
        promise?.resolve(
            buildResponse {
                code = DebugPanelStatus.SUCCESS.code
            },
        )
    }
}
