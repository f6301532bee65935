/*
 * Implements the debug-panel command for removing a cached bundle. It reads name and an optional
 * version from the params and answers MISSING_PARAMETERS when name is null or empty. Otherwise it
 * hands both values to the bundle manager's removeBundle and resolves with SUCCESS.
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
 * 删除 Bundle 缓存，命令名为 `BMRemoveBundle`。
 *
 * 参数：
 * - name（必需）：Bundle 名称；缺失时返回 MISSING_PARAMETERS
 * - version（可选）：Bundle 版本
 */
@ServiceProvider(ITurboModuleCommand::class)
class BMDeleteBundleCommand : AbsTurboModuleCommand() {

    override fun commandName(): String = "BMRemoveBundle"

    override fun execute(reactContext: ReactApplicationContext, params: ReadableMap?, promise: Promise?) {
        // When params is null both values are null, so a call without params falls into the
        // missing-name branch instead of failing.
        val name = params?.getString("name")
        val version = params?.getString("version")

        if (name.isNullOrEmpty()) {
            Logger.debug("DRN-turbo-module", "缺少必要参数，name")
            promise?.resolve(
                buildResponse {
                    code = DebugPanelStatus.MISSING_PARAMETERS.code
                    message = "缺少必要参数，name"
                },
            )
            return
        }

        // version may still be null here and is passed through as is. How a null version is
        // treated depends on removeBundle.
        DRNBundleManager.debugPanel().removeBundle(name, version)
        promise?.resolve(
            buildResponse {
                code = DebugPanelStatus.SUCCESS.code
            },
        )
    }
}
