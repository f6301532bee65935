/*
 * Suspends while the bundle manager's debug-panel view sums the sizes of all bundles, then
 * resolves the promise with SUCCESS and that total as data. A null promise drops the result.
 */
package com.didi.drn.debugpanel.core.impl

import com.didi.drn.debugpanel.core.DebugPanelStatus
import com.didi.drn.debugpanel.util.buildResponse
import com.draberio.bundle.manager.DRNBundleManager
import com.facebook.react.bridge.Promise

/**
 * Dev Panel 用：查询全部 Bundle 的大小总和，需在协程中调用。
 */
internal suspend fun allBundleSizeExecution(promise: Promise?) {
    val manager = DRNBundleManager.debugPanel()
    val total = manager.allBundleSize()
    promise?.resolve(
        buildResponse {
            code = DebugPanelStatus.SUCCESS.code
            data = total
        },
    )
}
