/*
 * Handles the AddDevUrlLockRecord debug-panel command. It reads name and devServerUrl from the
 * params and rejects missing or empty values. It then checks that the URL points at that bundle's
 * dev endpoint before asking DRNDevUrlLockStore to record the lock. Every outcome, failures
 * included, resolves the promise through sendResponse with a status code and message rather than
 * rejecting it.
 */
package com.didi.drn.debugpanel.core.impl

import android.net.Uri
import com.didi.drn.debugpanel.core.DebugPanelStatus
import com.didi.drn.debugpanel.core.base.AbsTurboModuleCommand
import com.didi.drn.debugpanel.core.base.ITurboModuleCommand
import com.didi.drn.debugpanel.devurl.DRNDevUrlLockStore
import com.didi.drn.debugpanel.util.buildResponse
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap

/**
 * 添加调试地址锁定记录
 *
 * 校验 name 与 devServerUrl 后，委托 [DRNDevUrlLockStore] 锁定 Bundle。
 */
@ServiceProvider(ITurboModuleCommand::class)
class AddDevUrlLockRecordCommand : AbsTurboModuleCommand() {

    override fun commandName(): String = "AddDevUrlLockRecord"

    override fun execute(reactContext: ReactApplicationContext, params: ReadableMap?, promise: Promise?) {
        if (params == null) {
            sendResponse(promise, DebugPanelStatus.MISSING_PARAMETERS, "缺少参数")
            return
        }
        // A null from getString becomes an empty string, so one emptiness check below covers both
        // absent and blank values.
        val name = params.getString("name").orEmpty()
        val devServerUrl = params.getString("devServerUrl").orEmpty()

        // name 或 devServerUrl 为空时返回 MISSING_PARAMETERS
        if (name.isEmpty() || devServerUrl.isEmpty()) {
            sendResponse(promise, DebugPanelStatus.MISSING_PARAMETERS, "name 或 devServerUrl 为空")
            return
        }

        // 校验协议、路径和参数
        if (!isValidDevUrl(devServerUrl, name)) {
            sendResponse(promise, DebugPanelStatus.UNEXPECTED_NATIVE_ERROR, "devServerUrl 不合法")
            return
        }

        // 委托 DRNDevUrlLockStore 完成锁定
        val locked = DRNDevUrlLockStore.put(name, devServerUrl)
        if (!locked) {
            sendResponse(promise, DebugPanelStatus.UNEXPECTED_NATIVE_ERROR, "Dev URL 锁定当前环境不可用")
            return
        }
        sendResponse(promise, DebugPanelStatus.SUCCESS, "AddDevUrlLockRecord 成功")
    }

    /**
     * 校验 Dev URL 合法性
     *   - scheme 为 http 或 https
     *   - path 为 /dev
     *   - query 包含 drn=1 和 drnBundle=<bundleName>
     */
    fun isValidDevUrl(devServerUrl: String, bundleName: String): Boolean {
        val uri = Uri.parse(devServerUrl)
        if (uri.scheme !in setOf("http", "https")) return false
        if (uri.path != "/dev") return false

        // 校验 query 参数
        if (uri.getQueryParameter("drn") != "1") return false
        if (uri.getQueryParameter("drnBundle") != bundleName) return false

        return true
    }

    fun sendResponse(promise: Promise?, status: DebugPanelStatus, message: String) {
        // With a null promise the response is built but delivered nowhere.
        promise?.resolve(
            buildResponse {
                code = status.code
                this.message = message
            },
        )
    }
}
