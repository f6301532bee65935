/*
 * Clears every Dev URL lock record, but only while DRNDevUrlLockStore reports it is enabled.
 * Otherwise it resolves an error-code response and leaves the store untouched. Params are never
 * read.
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
 * 删除所有Dev URL锁定记录
 */
@ServiceProvider(ITurboModuleCommand::class)
class RemoveAllDevUrlLockRecordsCommand : AbsTurboModuleCommand() {

    override val name = "RemoveAllDevUrlLockRecords"

    override fun execute(reactContext: ReactApplicationContext, params: ReadableMap?, promise: Promise?) {
        // This gate runs before any store access, so a disabled store never reaches clearAll.
        if (!DRNDevUrlLockStore.isEnabled()) {
            promise?.resolve(createResponse {
                code = DebugPanelStatus.UNEXPECTED_NATIVE_ERROR.code
                message = "Dev URL 锁定当前环境不可用"
            })
            return
        }
        // Nothing is read back from clearAll, and success is resolved as soon as the call returns.
        DRNDevUrlLockStore.clearAll()
        promise?.resolve(createResponse {
            code = DebugPanelStatus.SUCCESS.code
            message = "RemoveAllDevUrlLockRecords 成功"
        })
    }
}
