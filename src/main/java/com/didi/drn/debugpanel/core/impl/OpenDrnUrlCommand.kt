/*
 * Passes a URL from JS to the engine's custom router on the UI thread and then resolves success.
 * If the "drnUrl" value is null or empty, it returns an error-code response right away.
 */
package com.didi.drn.debugpanel.core.impl

import com.didi.drn.DRNEngine
import com.didi.drn.debugpanel.core.DebugPanelStatus
import com.didi.drn.debugpanel.core.base.AbsTurboModuleCommand
import com.didi.drn.debugpanel.core.base.ITurboModuleCommand
import com.didi.drn.debugpanel.util.createResponse
import com.didi.drn.util.Logger
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.UiThreadUtil

@ServiceProvider(ITurboModuleCommand::class)
class OpenDrnUrlCommand : AbsTurboModuleCommand() {

    override val name = "OpenDrnUrl"

    override fun execute(reactContext: ReactApplicationContext, params: ReadableMap?, promise: Promise?) {
        val drnUrl = params?.getString("drnUrl")
        // The URL is logged before validation, so null or empty values are logged as well.
        Logger.info("DRN-turbo-module", "OpenDrnUrlCommand, url: $drnUrl")
        if (drnUrl.isNullOrEmpty()) {
            promise?.resolve(createResponse {
                code = DebugPanelStatus.UNEXPECTED_NATIVE_ERROR.code
                message = "缺少drnUrl"
            })
            return
        }
        // Routing and the success resolve both run inside the posted block, so execute can return
        // before the promise resolves.
        UiThreadUtil.runOnUiThread {
            val router = DRNEngine.getRouter().getCustomRouter()
            // If getCustomRouter returns null, nothing is opened, but the next line still resolves
            // success.
            router?.openUrl(drnUrl)
            promise?.resolve(createResponse {
                code = DebugPanelStatus.SUCCESS.code
                message = "OpenDrnUrl 成功"
            })
        }
    }

}
