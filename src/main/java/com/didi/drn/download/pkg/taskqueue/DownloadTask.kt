/*
 * Holds one queued download job and delivers its single result to every listener registered on it.
 * notifyAllCallbacks marks the task complete under completionLock, caches the result and drains
 * the pending callbacks. addResultCallback either queues a listener before completion or runs it
 * at once with the cached result afterward, so each registration fires exactly once whichever side
 * of completion it lands on. Callbacks always run outside the lock, and their exceptions are
 * logged rather than rethrown. Trace observers and the retry counter are separate thread-safe
 * state.
 */
package com.didi.drn.download.pkg.taskqueue

import android.content.Context
import androidx.annotation.Keep
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.model.DownloadModel
import com.didi.drn.download.pkg.trace.BundleTraceContext
import com.didi.drn.download.pkg.utils.LogUtils
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import kotlinx.coroutines.CompletableDeferred

@Keep
class DownloadTask(
    val context: Context,
    val model: DownloadModel,
    val priority: Int,
    val downloadType: DownloadType
) {

    /**
     * The id is taken directly from model.bundleAllName, so tasks built from models with equal
     * names carry the same id.
     */
    val taskId: String = model.bundleAllName

    val deferred = CompletableDeferred<BundleDownloadResult>()
    // 使用数组存储多个回调
    private val resultCallbacks = CopyOnWriteArrayList<(BundleDownloadResult) -> Unit>()

    // 追踪上下文观察者列表，用于同一任务多场景复用
    private val traceObservers = CopyOnWriteArrayList<BundleTraceContext>()

    /**
     * The counter is atomic so increments from several coroutines are never lost.
     */
    private val _retryCount = AtomicInteger(0)

    val retryCount: Int get() = _retryCount.get()

    // 标记任务是否已完成
    @Volatile
    private var completed = false

    // 存储完成时的结果，用于"迟到回调"
    @Volatile
    private var cachedResult: BundleDownloadResult? = null

    // 用于同步的锁
    private val completionLock = Any()

    // 添加回调的方法
    fun addResultCallback(callback: (BundleDownloadResult) -> Unit) {
        var alreadyCompleted: BundleDownloadResult? = null

        // completionLock is the same lock notifyAllCallbacks uses. A listener therefore either
        // lands in the list before it is drained or sees completed set, and is never missed.
        synchronized(completionLock) {
            if (completed) {
                // 如果已完成，保存结果用于"迟到回调"
                alreadyCompleted = cachedResult
            } else {
                // 未完成，添加到回调列表
                resultCallbacks.add(callback)
                LogUtils.d(TAG, "添加回调 - taskId: $taskId, 当前回调数: ${resultCallbacks.size}")
            }
        }

        // 如果已完成，在锁外执行"迟到回调"
        alreadyCompleted?.let { result ->
            try {
                // A late callback runs synchronously on the caller's thread, inside this call.
                callback.invoke(result)
            } catch (e: Exception) {
                LogUtils.w(TAG, "迟到回调执行异常 - taskId: $taskId, error: ${e.message}")
            }
        }
    }

    // 添加追踪上下文观察者
    fun addTraceObserver(context: BundleTraceContext) {
        // Contexts with an empty traceId are ignored. addIfAbsent compares by equals, so adding an
        // equal context twice keeps one copy.
        if (context.traceId.isEmpty()) return
        traceObservers.addIfAbsent(context)
        LogUtils.d(TAG, "添加Trace observer - taskId: $taskId, 当前observer数: ${traceObservers.size}")
    }

    // 清除所有追踪上下文观察者
    fun clearTraceObservers() {
        traceObservers.clear()
    }

    // 获取所有追踪上下文观察者
    fun getTraceObservers(): List<BundleTraceContext> = traceObservers.toList()

    // 记录重试次数
    fun incrementRetryCount() = _retryCount.incrementAndGet()

    // 判断优先级队列
    fun isImmediateQueue(): Boolean = priority <= 1000
    /**
     * The two checks are complementary: priority 1000 counts as immediate and 1001 as main, so
     * every task falls in exactly one queue.
     */
    fun isMainQueue(): Boolean = priority > 1000

    // 统一通知所有回调
    fun notifyAllCallbacks(result: BundleDownloadResult) {
        val callbacks: List<(BundleDownloadResult) -> Unit>

        synchronized(completionLock) {
            // 防止重复通知
            if (completed) {
                LogUtils.d(TAG, "notifyAllCallbacks 重复调用忽略 - taskId: $taskId")
                // Only the first result is kept. Later calls change neither cachedResult nor which
                // listeners run.
                return
            }
            completed = true
            cachedResult = result
            // 复制回调列表，然后清空
            callbacks = resultCallbacks.toList()
            resultCallbacks.clear()
        }

        // 在锁外执行回调
        LogUtils.d(TAG, "通知所有回调 - taskId: $taskId, 回调数: ${callbacks.size}, code: ${result.code}")
        // Each callback is guarded on its own, so one throwing does not stop the rest; all of them
        // run on the thread that delivered the result.
        callbacks.forEach { callback ->
            try {
                callback.invoke(result)
            } catch (e: Exception) {
                LogUtils.w(TAG, "回调执行异常 - taskId: $taskId, error: ${e.message}")
            }
        }
    }

    companion object {
        private const val TAG = "DownloadTask"
    }

}
