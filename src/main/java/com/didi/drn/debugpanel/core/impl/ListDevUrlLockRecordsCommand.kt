/*
 * Reads every record from DRNDevUrlLockStore, keeps only each record's name and devServerUrl, and
 * returns them to JS under the "devUrlLockRecords" key of the response data. Unlike the two remove
 * commands, it does not check DRNDevUrlLockStore.isEnabled() first.
 */
package com.didi.drn.debugpanel.core.impl

import com.didi.drn.debugpanel.core.DebugPanelStatus
import com.didi.drn.debugpanel.core.base.AbsTurboModuleCommand
import com.didi.drn.debugpanel.core.base.ITurboModuleCommand
import com.didi.drn.debugpanel.devurl.DRNDevUrlLockStore
import com.didi.drn.debugpanel.util.createResponse
import com.didi.drn.debugpanel.util.readableMapOf
import com.didi.drn.debugpanel.util.toReadableArray
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap

/**
 * 获取Dev URL锁定记录
 */
@ServiceProvider(ITurboModuleCommand::class)
class ListDevUrlLockRecordsCommand : AbsTurboModuleCommand() {

    override val name = "ListDevUrlLockRecords"

    override fun execute(reactContext: ReactApplicationContext, params: ReadableMap?, promise: Promise?) {
        // Each record becomes a two-key map, and no other fields of the record are sent. An empty
        // store gives an empty array with a success code.
        val list = DRNDevUrlLockStore.all().map { it ->
            mapOf("name" to it.name, "devServerUrl" to it.devServerUrl)
        }
        // The list of maps is converted to a ReadableArray and wrapped in a single-entry
        // ReadableMap, which becomes responseData.
        val responseMap = readableMapOf("devUrlLockRecords", list.toReadableArray())
        promise?.resolve(createResponse {
            code = DebugPanelStatus.SUCCESS.code
            message = "ListDevUrlLockRecords 成功"
            responseData = responseMap
        })
    }
}
