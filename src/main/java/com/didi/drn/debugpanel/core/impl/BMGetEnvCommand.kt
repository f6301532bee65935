/*
 * Answers the BMGetCurrentEnvironment command. It reads the current environment from the bundle
 * manager's debug-panel view and resolves the promise with SUCCESS and that value as data; params
 * are ignored.
 */
package com.didi.drn.debugpanel.core.impl

import com.didi.drn.debugpanel.core.DebugPanelStatus
import com.didi.drn.debugpanel.core.base.AbsTurboModuleCommand
import com.didi.drn.debugpanel.core.base.ITurboModuleCommand
import com.didi.drn.debugpanel.util.buildResponse
import com.didi.drn.util.Logger
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.draberio.bundle.manager.DRNBundleManager
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap

/**
 * 获取当前 DRN 环境。
 */
@ServiceProvider(ITurboModuleCommand::class)
class BMGetEnvCommand : AbsTurboModuleCommand() {

    override fun commandName(): String = "BMGetCurrentEnvironment"

    override fun execute(reactContext: ReactApplicationContext, params: ReadableMap?, promise: Promise?) {
        val env = DRNBundleManager.debugPanel().currentEnv()
        promise?.resolve(
            buildResponse {
                code = DebugPanelStatus.SUCCESS.code
                data = env
            },
        )
        // Logging runs after resolve, so it records the value already sent back, and it runs even
        // when the promise is null.
        Logger.info("${commandName()}, execute env = $env")
    }
}
