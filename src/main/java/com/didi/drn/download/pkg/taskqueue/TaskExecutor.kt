/*
 * Builds a chain of processing steps for each download type and runs a download model through it.
 * `run` executes a chain directly and returns its result. `executeTask` handles queued tasks in
 * order. It first registers the task's trace observers in `DownloadTaskPool` under the bundle's
 * trace key, then runs the chain. Next it records SUCCESS or FAILED in `TaskStateManager`, and
 * only after that notifies every merged callback on the task. An exception is turned into a
 * failure result instead of being thrown, and the task's observers are cleared on every path.
 * `traceKey` produces the same key format as `BundleTrace.traceKey`, so both sides use the same
 * pool entry.
 */
package com.didi.drn.download.pkg.taskqueue

import android.content.Context
import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.base.DownloadChainBuilder
import com.didi.drn.download.pkg.base.IBundleDownloadChain
import com.didi.drn.download.pkg.download.DownloadTaskPool
import com.didi.drn.download.pkg.impl.AesDecryptChain
import com.didi.drn.download.pkg.impl.AssetFileDecryptChain
import com.didi.drn.download.pkg.impl.CheckLocalBundleChain
import com.didi.drn.download.pkg.impl.CheckModuleMD5Chain
import com.didi.drn.download.pkg.impl.CheckSubPackageModuleMD5Chain
import com.didi.drn.download.pkg.impl.CheckZipMD5Chain
import com.didi.drn.download.pkg.impl.DownloadChain
import com.didi.drn.download.pkg.impl.DuplicateVerifyChain
import com.didi.drn.download.pkg.impl.FinalChain
import com.didi.drn.download.pkg.impl.RenameToTargetChain
import com.didi.drn.download.pkg.impl.UnzipChain
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.ChainRequest
import com.didi.drn.download.pkg.model.DownloadModel
import com.didi.drn.download.pkg.trace.BundleTraceContext
import com.didi.drn.download.pkg.utils.LogUtils

/**
 * 任务执行器
 *
 * 负责具体的Bundle下载与处理流程执行
 */
object TaskExecutor {

    const val TAG = "TaskExecutor"

    /**
     * 根据下载类型构建责任链
     * @param downloadType 下载类型
     * @return 构建好的责任链
     */
    fun buildChain(downloadType: DownloadType): IBundleDownloadChain {
        // The `when` covers all three types. All three chains start with duplicate verification
        // and end with rename and final steps, but they differ in the middle.
        return when (downloadType) {
            DownloadType.NORMAL -> {
                // Each call creates new step instances, so no chain object is shared between two
                // runs.
                DownloadChainBuilder()
                    .addChain(DuplicateVerifyChain())
                    .addChain(DownloadChain())
                    .addChain(CheckZipMD5Chain())
                    .addChain(AesDecryptChain())
                    .addChain(UnzipChain())
                    .addChain(CheckModuleMD5Chain())
                    .addChain(RenameToTargetChain())
                    .addChain(FinalChain())
                    .build()
            }

            // Identical to NORMAL except that `CheckSubPackageModuleMD5Chain` replaces
            // `CheckModuleMD5Chain`.
            DownloadType.SUB_PACKAGE -> {
                DownloadChainBuilder()
                    .addChain(DuplicateVerifyChain())
                    .addChain(DownloadChain())
                    .addChain(CheckZipMD5Chain())
                    .addChain(AesDecryptChain())
                    .addChain(UnzipChain())
                    .addChain(CheckSubPackageModuleMD5Chain())
                    .addChain(RenameToTargetChain())
                    .addChain(FinalChain())
                    .build()
            }

            // Assets skip the download, zip MD5 and AES steps and use `AssetFileDecryptChain` in
            // their place. `CheckLocalBundleChain` is added after the module MD5 check.
            DownloadType.ASSET -> {
                DownloadChainBuilder()
                    .addChain(DuplicateVerifyChain())
                    .addChain(AssetFileDecryptChain())
                    .addChain(UnzipChain())
                    .addChain(CheckModuleMD5Chain())
                    .addChain(CheckLocalBundleChain())
                    .addChain(RenameToTargetChain())
                    .addChain(FinalChain())
                    .build()
            }
        }
    }

    /**
     * 执行下载任务
     *
     * @param context Android上下文
     * @param downloadModel 下载模型
     * @param downloadType 下载类型
     * @return 下载结果
     */
    suspend fun run(
        context: Context,
        downloadModel: DownloadModel,
        downloadType: DownloadType
    ): BundleDownloadResult {
        val chain = buildChain(downloadType)
        // Unlike `executeTask`, this path leaves `assetBundle` at the request's default. It
        // updates no task state, notifies no callbacks and lets exceptions from the chain reach
        // the caller.
        return chain.handle(ChainRequest().apply {
            this.context = context
            this.downloadModel = downloadModel
            this.traceContext = downloadModel.traceContext
        })
    }

    /**
     * 执行任务
     *
     * 复用现有的handle()逻辑构建责任链并执行
     *
     * @param task 下载任务项
     * @return 下载结果
     */
    internal suspend fun executeTask(task: DownloadTask): BundleDownloadResult {
        val taskId = task.taskId
        LogUtils.d(TAG, "执行任务 - taskId: $taskId, type: ${task.downloadType}")

        try {
            // An empty key, which happens when the bundle name is empty, means no observer is
            // registered.
            val traceKey = traceKey(task.model.traceContext)
            // Observers are registered before the chain runs, so events fanned out by
            // `BundleTrace.dispatch` during the chain can already find them under this key.
            task.getTraceObservers().forEach { observer ->
                if (traceKey.isNotEmpty()) {
                    DownloadTaskPool.addTraceContext(traceKey, observer)
                }
            }
            val downloadType = task.downloadType
            val downloadResult = buildChain(downloadType).handle(ChainRequest().apply {
                context = task.context
                downloadModel = task.model
                // Only ASSET requests are flagged as asset bundles.
                assetBundle = downloadType == DownloadType.ASSET
                traceContext = task.model.traceContext
            })

            LogUtils.d(TAG, "任务执行成功 - taskId: $taskId, code: ${downloadResult.code}")

            // 更新任务状态
            TaskStateManager.setState(
                taskId,
                if (downloadResult.code == 0) {
                    DownloadTaskState.SUCCESS
                } else {
                    DownloadTaskState.FAILED
                }
            )

            // 通知所有合并的回调
            task.notifyAllCallbacks(downloadResult)

            return downloadResult

        } catch (e: Exception) {
            LogUtils.error(TAG, "任务执行失败 - taskId: $taskId, error: ${e.message}")

            // 创建失败结果
            val failureResult = BundleDownloadResult().apply {
                // The code and title come from the shared failure state. The message carries the
                // type name and the exception text, for example a task of type ASSET yields a
                // message starting with "ASSET".
                val state = BundleDownloadState.NewQueueExecuteFailed
                this.code = state.code
                errorTitle = state.errorTitle
                message = "${task.downloadType.name}下载失败：${e.message}"
            }

            // 更新任务状态
            TaskStateManager.setState(taskId, DownloadTaskState.FAILED)

            // 通知所有合并的回调
            task.notifyAllCallbacks(failureResult)

            return failureResult
        } finally {
            // Runs after both the success and failure paths, so observers from this attempt never
            // remain on the task.
            task.clearTraceObservers()
        }
    }

    /**
     * Maps each download type to its own fixed negative integer.
     */
    fun codeFor(downloadType: DownloadType): Int = when (downloadType) {
        DownloadType.NORMAL -> -100
        DownloadType.SUB_PACKAGE -> -103
        DownloadType.ASSET -> -105
    }

    fun traceKey(traceContext: BundleTraceContext): String {
        val bundleName = traceContext.bundleName
        if (bundleName.isEmpty()) {
            return ""
        }
        return "${bundleName}@${traceContext.bundleVersion}@${traceContext.subPackageName}"
    }
}
