/*
 * Suspends while the bundle manager's debug-panel view measures one bundle by name and version,
 * then resolves the promise with SUCCESS and that length as data. Nothing here catches a failure,
 * so an exception propagates to the calling coroutine.
 */
package com.didi.drn.debugpanel.core.impl

import com.didi.drn.debugpanel.core.DebugPanelStatus
import com.didi.drn.debugpanel.util.buildResponse
import com.draberio.bundle.manager.DRNBundleManager
import com.facebook.react.bridge.Promise

/**
 * Dev Panel 用：查询单个 Bundle 的大小，需在协程中调用。
 */
internal suspend fun bundleSizeExecution(name: String, version: String, promise: Promise?) {
    val manager = DRNBundleManager.debugPanel()
    val length = manager.bundleSize(name, version)
    promise?.resolve(
        buildResponse {
            code = DebugPanelStatus.SUCCESS.code
            data = length
        },
    )
}
