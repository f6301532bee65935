/*
 * Ensures that only one download runs per bundle name, version and subpackage key at a time. The
 * first request registers the key in DownloadTaskPool and runs the rest of the chain. Later
 * requests for the same key attach a listener and suspend until that download's result is
 * published. The owner publishes through notifyAndRemoveTask, which also frees the key, and
 * registerTaskListener turns that notification into a CompletableDeferred the waiter awaits.
 */
package com.didi.drn.download.pkg.impl

import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.base.AbsDownloadChain
import com.didi.drn.download.pkg.download.DownloadTaskFinishListener
import com.didi.drn.download.pkg.download.DownloadTaskPool
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest
import com.didi.drn.download.pkg.trace.BundleTrace
import com.didi.drn.download.pkg.trace.BundleTraceContext
import com.didi.drn.download.pkg.trace.BundleTraceEvent
import com.didi.drn.download.pkg.utils.LogUtils
import kotlinx.coroutines.CompletableDeferred

/**
 * - 该 Chain 在每个 bundleName + bundleVersion + subPackageName 任务下只允许一个下载任务存在
 * - 如果该任务已经存在下载任务，则忽略重复下载并等待已有任务的结果，否则继续下载操作
 */
class DuplicateVerifyChain : AbsDownloadChain() {
    override suspend fun handle(chainRequest: ChainRequest): BundleDownloadResult? {
        val bundleName = chainRequest.downloadModel.bundleName
        val bundleVersion = chainRequest.downloadModel.bundleVersion
        val subPackageName = chainRequest.downloadModel.subPackageName
        val taskName = "$bundleName@$bundleVersion@$subPackageName"
        LogUtils.info("DuplicateVerifyChain start, taskName = $taskName")

        return if (DownloadTaskPool.isTaskRegistered(taskName)) {
            LogUtils.info("taskPool 已经有${taskName} 这个任务了，无需重复下载")
            val sharedTraceContext = chainRequest.traceContext
            // Null here means the pool refused the listener, so there is no running task left to
            // wait for.
            val attachResult = registerTaskListener(taskName, sharedTraceContext)
            if (attachResult != null) {
                BundleTrace.emit(
                    sharedTraceContext,
                    BundleTraceEvent(
                        markerBaseName = "DRN_BUNDLE_DOWNLOAD",
                        action = "SKIP",
                        payload = mapOf(
                            "skip_reason" to "shared_download_reuse",
                            "shared_download" to true
                        )
                    )
                )
                // Suspends until the owning request calls notifyAndRemoveTask; the waiter returns
                // the copy built in onTaskFinish, not the owner's own result object.
                attachResult.await()
            } else {
                BundleTrace.emit(
                    chainRequest.traceContext,
                    BundleTraceEvent(
                        markerBaseName = "DRN_BUNDLE_DOWNLOAD",
                        action = "FAIL",
                        diagnosticCode = "BUNDLE_DOWNLOAD_DUPLICATE_RACE"
                    )
                )
                // The message reflects that the task finished or was removed between the
                // isTaskRegistered check and the attach attempt.
                getChainResult {
                    code = BundleDownloadState.DuplicateVerifyFailed.code
                    errorTitle = BundleDownloadState.DuplicateVerifyFailed.title
                    message = "bundle重复验证失败，taskName = $taskName 已完成或已移除"
                }
            }
        } else {
            LogUtils.info("taskPool 开始下载任务：$taskName")
            val nextChain = nextChain()
            // Checked before registerTask so that a missing next chain never leaves a registered
            // key with no one to finish it.
            if (nextChain == null) {
                return getChainResult {
                    code = BundleDownloadState.DuplicateVerifyFailed.code
                    errorTitle = BundleDownloadState.DuplicateVerifyFailed.title
                    message = "bundle重复验证失败，taskName = $taskName"
                }
            }
            DownloadTaskPool.registerTask(taskName)
            try {
                val result = nextChain.handle(chainRequest)
                // Waiters are woken and the key is freed with whatever the next chain returned,
                // before this request returns the same value.
                DownloadTaskPool.notifyAndRemoveTask(taskName, result)
                result
            } catch (t: Throwable) {
                // On any throwable, waiters are notified with a failure result and the key is
                // removed, so a later request can register it again.
                // The throwable is then rethrown to this caller unchanged.
                DownloadTaskPool.notifyAndRemoveTask(taskName, getChainResult {
                    code = BundleDownloadState.DuplicateVerifyFailed.code
                    errorTitle = BundleDownloadState.DuplicateVerifyFailed.title
                    message = "taskName = $taskName 下载流程异常, ${t.message}"
                })
                throw t
            }
        }
    }

    /**
     * 挂载任务完成事件监听
     */
    fun registerTaskListener(
        taskName: String,
        traceCtx: BundleTraceContext
    ): CompletableDeferred<BundleDownloadResult>? {
        // Completed once by the listener below; the caller awaits it.
        val deferredResult = CompletableDeferred<BundleDownloadResult>()
        val listener = object : DownloadTaskFinishListener {
            override fun getTaskName(): String = taskName
            override fun onTaskFinish(result: BundleDownloadResult) {
                LogUtils.info("onTaskFinish, taskName = $taskName, $result")
                // Only the code is kept from the original result, and its message is wrapped with
                // the task name; errorTitle is not copied here.
                val chainResult = getChainResult {
                    code = result.code
                    message = "taskName = $taskName 流程结束, ${result.message}"
                }
                deferredResult.complete(chainResult)
                // The listener detaches itself after its single completion so the pool does not
                // call it again.
                DownloadTaskPool.removeFinishListener(this)
            }
        }
        // The deferred is handed back only when the pool accepted the listener for this key;
        // otherwise null tells handle to report a race failure.
        return if (DownloadTaskPool.attachListenerWithTrace(taskName, listener, traceCtx)) {
            deferredResult
        } else {
            null
        }
    }
}
