/*
 * Gives every subclass fixed version strings for the bundle SDK, takes the extensions-cache flag
 * from the debug panel, and returns getUserId() as the extra info.
 */
package com.didi.drn.core

import com.didi.drn.debugpanel.floatwindow.DebugPanelManager
import com.draberio.bundle.manager.IBundleSDKParams

abstract class BundleManagementModuleConfig : IBundleSDKParams {

    override fun cleanExtensionsCache(): Boolean {
        return DebugPanelManager.shouldCleanExtensionsCache()
    }

    override fun getVersionName(): String {
        return "0.77.2"
    }

    override fun getVersionCode(): String {
        return "0.7702.2901"
    }

    override fun getSdkVersion(): String {
        return "2.0.0"
    }

    fun getExtraInfo(): String? = getUserId()
}
