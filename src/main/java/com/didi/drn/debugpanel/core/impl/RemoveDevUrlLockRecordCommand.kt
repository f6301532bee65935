/*
 * Removes the Dev URL lock record for one bundle name, behind the same isEnabled gate as the
 * remove-all command. When the store is disabled, it resolves an error code and reads no params.
 */
package com.didi.drn.debugpanel.core.impl

import com.didi.drn.debugpanel.core.DebugPanelStatus
import com.didi.drn.debugpanel.core.base.AbsTurboModuleCommand
import com.didi.drn.debugpanel.core.base.ITurboModuleCommand
import com.didi.drn.debugpanel.devurl.DRNDevUrlLockStore
import com.didi.drn.debugpanel.util.createResponse
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap

/**
 * 删除指定bundle的Dev URL锁定记录
 */
@ServiceProvider(ITurboModuleCommand::class)
class RemoveDevUrlLockRecordCommand : AbsTurboModuleCommand() {

    override val name = "RemoveDevUrlLockRecord"

    override fun execute(reactContext: ReactApplicationContext, params: ReadableMap?, promise: Promise?) {
        if (!DRNDevUrlLockStore.isEnabled()) {
            promise?.resolve(createResponse {
                code = DebugPanelStatus.UNEXPECTED_NATIVE_ERROR.code
                message = "Dev URL 锁定当前环境不可用"
            })
            return
        }
        // A null params or a null name becomes "", which skips removal but still resolves success.
        // So execute(ctx, null, p) on an enabled store changes nothing and reports success.
        val bundleName = params?.getString("name") ?: ""
        if (bundleName.isNotEmpty()) {
            DRNDevUrlLockStore.remove(bundleName)
        }
        promise?.resolve(createResponse {
            code = DebugPanelStatus.SUCCESS.code
            message = "RemoveDevUrlLockRecord 成功"
        })
    }

}
