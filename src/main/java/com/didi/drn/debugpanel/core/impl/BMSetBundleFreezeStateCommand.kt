/*
 * Handles the BMSetBundleFreezeState command by reading a package name, version and isFrozen flag
 * from the params map and passing them to the bundle manager's setBundleFreezeState. If any value
 * is missing or empty, it resolves the promise with an error-code response instead of rejecting
 * it. On success, it resolves with a success code and then logs whether the bundle was locked or
 * unlocked.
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
class BMSetBundleFreezeStateCommand : AbsTurboModuleCommand() {

    override val name: String
        get() = "BMSetBundleFreezeState"

    override fun execute(reactContext: ReactApplicationContext, params: ReadableMap?, promise: Promise?) {
        // 锁包每次传递的是单个包
        val packageName = params?.getString("name")
        val version = params?.getString("version")
        // Yields null when params is null or the key is absent or null, so getBoolean is only
        // reached for a real value.
        val isFrozen = params?.takeIf { it.hasKey("isFrozen") && !it.isNull("isFrozen") }?.getBoolean("isFrozen")
        // 包名、版本号，是否锁定状态
        if (packageName.isNullOrEmpty() || version.isNullOrEmpty() || isFrozen == null) {
            Logger.error("DRN-turbo-module", "缺少必要参数，name、version、isFrozen")
            // The failure path resolves rather than rejects, so callers must inspect the response
            // code.
            promise?.resolve(createResponse {
                code = DebugPanelStatus.UNEXPECTED_NATIVE_ERROR.code
                message = "缺少必要参数，name、version、isFrozen"
            })
            return
        }
        DRNBundleManager.getManager().setBundleFreezeState(packageName, version, isFrozen)

        // Reached only if setBundleFreezeState returns without throwing.
        promise?.resolve(createResponse {
            code = DebugPanelStatus.SUCCESS.code
            message = "BMSetBundleFreezeState 成功"
        })

        Logger.info(
            "DRN-turbo-module", if (isFrozen) {
                "$packageName@$version, 锁包成功"
            } else {
                "$packageName@$version, 解包成功"
            }
        )
    }
}
