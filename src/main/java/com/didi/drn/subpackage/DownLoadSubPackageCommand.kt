/*
 * Registers the downloadChunk command, which downloads a subpackage through DRNBundleManager and
 * reports the outcome both to JS and to tracking. Each call first sends a Start event. The
 * callback then either sends an End success event and resolves the promise, or sends a
 * failure-kind event and an End failure event, then rejects with the manager's code and message.
 */
package com.didi.drn.subpackage

import com.didi.drn.debugpanel.core.base.ITurboModuleCommand
import com.didi.drn.debugpanel.util.successResult
import com.didi.drn.util.Logger
import com.didichuxing.foundation.spi.annotation.ServiceProvider
import com.draberio.bundle.manager.DRNBundleManager
import com.draberio.bundle.manager.core.GetBundleStatus
import com.draberio.bundle.manager.model.DRNSubPackageParam
import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext

@ServiceProvider(ITurboModuleCommand::class)
class DownLoadSubPackageCommand: AbsSubPackageCommand() {
    val commandName = DownLoadSubPackageCommand::class.java.simpleName

    /**
     * Name JS uses to reach this command.
     */
    override fun getMethodName(): String {
        return "downloadChunk"
    }

    override fun loadSubPackage(
        reactContext: ReactApplicationContext,
        params: DRNSubPackageParam,
        timeout: Long,
        retryCount: Int,
        promise: Promise?
    ) {
        // 调用具体的加载逻辑
        params.trackSubPackage(SubPackageEvent.Start, SubPackageType.Download_Chunk)
        DRNBundleManager.downloadSubPackage(params) { result ->
            if (result.code == 0) {
                Logger.log(commandName,"suc")
                params.trackSubPackage(SubPackageEvent.End, SubPackageType.Download_Chunk, result = true)
                promise?.resolve(successResult { })
            } else {
                Logger.log(commandName,"failed,code =${result.code} ,message is =${result.message}")
                // Maps the manager's failure code to a tracking event; any code other than the two
                // subpackage failures is reported as Unknown_Fail.
                val event = when (result.code) {
                    GetBundleStatus.SubPackageApiFailed.code ->  SubPackageEvent.Request_Fail
                    GetBundleStatus.SubPackageDownloadFailed.code -> SubPackageEvent.Download_Fail
                    else -> SubPackageEvent.Unknown_Fail
                }
                params.trackSubPackage(event, SubPackageType.Download_Chunk)
                params.trackSubPackage(SubPackageEvent.End, SubPackageType.Download_Chunk, result = false)
                // The numeric code is sent as a string, so a code of 3 rejects with "3".
                rejectPromise(promise, result.code.toString(), result.message)
            }
        }
    }

}
