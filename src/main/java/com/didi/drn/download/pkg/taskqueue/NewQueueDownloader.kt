/*
 * Turns a bundle download request into a prioritized task, hands it to DownloadDispatch and
 * suspends until the dispatcher reports a result. downloadWithQueue builds the task through
 * createTask, which takes its priority from resolvePriority based on the model's download source.
 * A CompletableDeferred created for each call links the dispatcher's callback to the suspended
 * caller. toErrorCode separately maps each download type to a fixed negative code.
 */
package com.didi.drn.download.pkg.taskqueue

import android.content.Context
import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.DownloadModel
import com.didi.drn.download.pkg.utils.LogUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CompletableDeferred

/**
 * 接收 DownloadModel，构建 DownloadTask 提交 DownloadDispatch，
 * 等待 callback 触发，通过 CompletableDeferred 返回结果，异常时返回失败结果。
 */
object NewQueueDownloader {

    const val TAG = "NewQueueDownloader"

    /**
     * This suspends until the dispatcher invokes the callback. Any Exception other than
     * cancellation is returned as a NewQueueSubmitFailed result instead of propagating.
     */
    suspend fun downloadWithQueue(
        context: Context,
        downloadModel: DownloadModel,
        downloadType: DownloadType
    ): BundleDownloadResult {
        val bundleId = "${downloadModel.bundleName}@${downloadModel.bundleVersion}"
        LogUtils.d(TAG, "开始下载 - bundleId: $bundleId, type: $downloadType, source: ${downloadModel.downloadSource}")
        try {
            val task = createTask(context, downloadModel, downloadType)
            LogUtils.d(TAG, "构建任务完成 - taskId: ${task.taskId}, priority: ${task.priority}")
            // Created before submitTask, so even a callback that runs during submitTask finds it
            // ready; complete ignores any later call, so only the first result counts.
            val resultDeferred = CompletableDeferred<BundleDownloadResult>()

            val callback: (BundleDownloadResult) -> Unit = { result ->
                LogUtils.d(TAG, "任务回调触发 - taskId: ${task.taskId}, code: ${result.code}")
                resultDeferred.complete(result)
            }
            DownloadDispatch.submitTask(task, callback)
            LogUtils.d(TAG, "等待任务执行 - taskId: ${task.taskId}")

            // If the dispatcher never invokes the callback, this waits until the coroutine is
            // cancelled.
            val result = resultDeferred.await()
            LogUtils.d(TAG, "下载完成 - bundleId: $bundleId, code: ${result.code}, message: ${result.message}")
            return result
        } catch (e: CancellationException) {
            // CancellationException is itself an Exception, so this catch must stay first, or
            // caller cancellation would become a failure result.
            throw e
        } catch (e: Exception) {
            LogUtils.w(TAG, "下载异常 - bundleId: $bundleId, error: ${e.message}")
            return BundleDownloadResult().apply {
                code = BundleDownloadState.NewQueueSubmitFailed.code
                errorTitle = BundleDownloadState.NewQueueSubmitFailed.title
                message = "新队列${downloadType.name}下载失败：${e.message}"
            }
        }
    }

    fun createTask(context: Context, downloadModel: DownloadModel, downloadType: DownloadType): DownloadTask {
        return DownloadTask(
            context,
            downloadModel,
            resolvePriority(downloadModel),
            downloadType
        )
    }

    /**
     * 解析downloadSource字段设置优先级
     */
    fun resolvePriority(downloadModel: DownloadModel): Int {
        // Matching is exact and case-sensitive, so an unlisted spelling such as "OpenPage" gets
        // Medium.
        return when (downloadModel.downloadSource) {
            // 主动下载
            "preDownload",
            "batchUpdate",
            "openPageAsync" -> {
                DownloadPriority.Download.value
            }
            // 被动下载
            "openPage",
            "subPackage" -> {
                DownloadPriority.OpenPage.value
            }
            // 本地调试
            "localDev" -> {
                DownloadPriority.Debug.value
            }
            // 默认
            else -> {
                DownloadPriority.Medium.value
            }
        }
    }

    fun toErrorCode(downloadType: DownloadType): Int {
        // There is no else branch, so each new DownloadType value needs its own branch here.
        return when (downloadType) {
            DownloadType.NORMAL -> -100
            DownloadType.SUB_PACKAGE -> -103
            DownloadType.ASSET -> -105
        }
    }

}
