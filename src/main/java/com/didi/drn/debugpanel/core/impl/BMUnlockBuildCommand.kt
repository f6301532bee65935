/*
 * Reads one bundle name from params and calls unlockBuild for it, and no version is involved. A
 * null or empty name gets an error-code response and an error log. Otherwise the promise resolves
 * with success and an info log follows.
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

/**
 * 指定包解除buildVersion的锁定
 */
@ServiceProvider(ITurboModuleCommand::class)
class BMUnlockBuildCommand : AbsTurboModuleCommand() {
    override val name: String
        get() = "BMDefrostBuildForBundle"

    override fun execute(reactContext: ReactApplicationContext, params: ReadableMap?, promise: Promise?) {
        val packageName = params?.getString("name")
        // A null params yields a null name, so it also ends up in this branch.
        if (packageName.isNullOrEmpty()) {
            Logger.error("DRN-turbo-module", "缺少必要参数，name")
            promise?.resolve(createResponse {
                code = DebugPanelStatus.UNEXPECTED_NATIVE_ERROR.code
                message = "缺少必要参数，name"
            })
            return
        }
        // Smart cast after the isNullOrEmpty check lets packageName pass as a non-null String.
        DRNBundleManager.getManager().unlockBuild(packageName)

        promise?.resolve(createResponse {
            code = DebugPanelStatus.SUCCESS.code
            message = "BMDefrostBuildForBundle 成功"
        })

        // Logged only after the promise resolves, and only on the success path.
        Logger.info("DRN-turbo-module", "$packageName, 解锁buildVersion结束")
    }
}
