/*
 * Routes download tasks into an immediate queue and a normal priority queue, and runs a pool of
 * consumer coroutines for each queue that pull tasks and pass them to TaskExecutor.executeTask.
 * submitTask holds a mutex and removes duplicates by taskId, using taskRegistry together with the
 * states in TaskStateManager. A pending duplicate may move the queued task up in priority, a
 * running duplicate only attaches its callback and trace context, and finished or stateless
 * entries are replaced. After each send, ensureConsumerForTask starts one more consumer, but only
 * while that queue's active count is below its concurrency limit. An idle monitor checks
 * lastActiveTime every minute and trims each pool to one consumer after five quiet minutes.
 */
package com.didi.drn.download.pkg.taskqueue

import com.didi.drn.download.pkg.BundleDownloadState
import com.didi.drn.download.pkg.download.DownloadTaskPool
import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.trace.BundleTrace
import com.didi.drn.download.pkg.trace.BundleTraceContext
import com.didi.drn.download.pkg.trace.BundleTraceEvent
import com.didi.drn.download.pkg.utils.LogUtils
import com.didi.drn.download.pkg.utils.getMaxNormalDownloadConcurrentNum
import com.didi.drn.download.pkg.utils.getMaxSpecialDownloadConcurrentNum
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

/**
 * 下载任务分发器
 * 消费者从队列取出任务后交给 TaskExecutor.executeTask() 执行。
 *
 * 生命周期：
 * - 消费者在首次向对应队列 send 任务时才创建
 * - 空闲超过 5 分钟自动回收多余消费者
 */
object DownloadDispatch {

    private const val TAG = "DownloadDispatch"

    /** 最小并发数 */
    private const val MIN_CONCURRENCY = 1

    /** 空闲回收超时：5 分钟 */
    private const val IDLE_TIMEOUT_MS = 5 * 60 * 1000L

    // ==================== 并发控制 ====================

    private val immediateConcurrency = MutableStateFlow(6)
    /**
     * Read-only view of the immediate limit; the default of 6 is replaced in init before any
     * consumer starts.
     */
    val immediateConcurrencyFlow: StateFlow<Int> = immediateConcurrency.asStateFlow()

    /**
     * Normal-queue limit, default 3, also replaced in init; ensureNormalConsumer reads it only
     * when deciding whether to add a consumer.
     */
    private val normalConcurrency = MutableStateFlow(3)
    val normalConcurrencyFlow: StateFlow<Int> = normalConcurrency.asStateFlow()

    // ==================== 消费者生命周期 ====================

    private val activeImmediateCount = AtomicInteger(0)
    /**
     * Each counter mirrors the size of its job list: it is incremented only under the list lock
     * when a job is added, and decremented only by whoever removes that job.
     */
    private val activeNormalCount = AtomicInteger(0)

    /**
     * Each list is guarded by synchronizing on the list itself; index 0 is the oldest surviving
     * consumer, which recycling keeps.
     */
    private val immediateJobs = mutableListOf<Job>()
    private val normalJobs = mutableListOf<Job>()

    /** 已提交任务注册表，用于去重 */
    private val taskRegistry = ConcurrentHashMap<String, DownloadTask>()
    /**
     * Serializes submitTask so the registry lookup, the duplicate decision, the enqueue and the
     * registration act as one step against other submits.
     */
    private val submitMutex = Mutex()

    /** 最后一次任务活跃时间 */
    private var lastActiveTime: Long = System.currentTimeMillis()

    // ==================== 初始化 ====================

    init {
        // Runs once, on first access to the object, so the limits come from these utilities rather
        // than from the defaults of 6 and 3.
        val initialNormalConcurrency = getMaxNormalDownloadConcurrentNum()
        val initialImmediateConcurrency = getMaxSpecialDownloadConcurrentNum()
        normalConcurrency.value = initialNormalConcurrency
        immediateConcurrency.value = initialImmediateConcurrency
        LogUtils.d(TAG, "初始化完成 - 普通队列并发数: $initialNormalConcurrency, 紧急队列并发数: $initialImmediateConcurrency")

        // The monitor is launched once and lives in the shared scope for the object's lifetime.
        startIdleMonitor()
    }

    // ==================== 队列懒创建 ====================

    /**
     * 确保对应队列有消费者
     * 根据队列类型（紧急/普通）选择对应的消费者
     *
     * @param task 即将发送到队列的任务，根据其队列类型选择消费者类型
     */
    private fun ensureConsumerForTask(task: DownloadTask) {
        // The task's own queue type picks the pool, so a consumer is only ever added to the queue
        // that just received work.
        if (task.isImmediateQueue()) {
            ensureImmediateConsumer()
        } else {
            ensureNormalConsumer()
        }
    }

    /**
     * 确保紧急队列有消费者
     */
    private fun ensureImmediateConsumer() {
        // Unlocked fast-path read; the count is checked again under the lock, so two callers who
        // both see 2 with a limit of 3 create only one consumer, and the second sees 3 < 3 fail.
        val current = activeImmediateCount.get()
        // The limit is read once; lowering it later stops new consumers but does not cancel
        // running ones.
        val max = immediateConcurrency.value
        if (current < max) {
            synchronized(immediateJobs) {
                if (activeImmediateCount.get() < max) {
                    // Add and increment happen inside the lock that the consumer's own finally
                    // block also takes, so even a consumer that exits at once waits, finds itself
                    // listed and decrements a matching count.
                    val job = startImmediateConsumer()
                    immediateJobs.add(job)
                    activeImmediateCount.incrementAndGet()
                    LogUtils.d(TAG, "创建紧急队列消费者 - 当前数量: ${activeImmediateCount.get()}/$max")
                }
            }
        } else {
            LogUtils.d(TAG, "紧急队列消费者已达上限 - 当前: $current, 上限: $max")
        }
    }

    /**
     * 确保普通队列有消费者
     */
    private fun ensureNormalConsumer() {
        // Same double-checked creation as the immediate pool, against the normal limit.
        val current = activeNormalCount.get()
        val max = normalConcurrency.value
        if (current < max) {
            synchronized(normalJobs) {
                if (activeNormalCount.get() < max) {
                    val job = startNormalConsumer()
                    normalJobs.add(job)
                    activeNormalCount.incrementAndGet()
                    LogUtils.d(TAG, "创建普通队列消费者 - 当前数量: ${activeNormalCount.get()}/$max")
                }
            }
        } else {
            LogUtils.d(TAG, "普通队列消费者已达上限 - 当前: $current, 上限: $max")
        }
    }

    // ==================== 启动/停止所有消费者 ====================

    /**
     * 取消所有消费者并关闭队列
     */
    fun cancelAllConsumers() {
        // Cancel, clear and zero the count in one locked step; when cancelled consumers reach
        // their finally, jobs.remove fails, so the count is not decremented below zero.
        synchronized(immediateJobs) {
            immediateJobs.forEach { it.cancel() }
            immediateJobs.clear()
            activeImmediateCount.set(0)
        }
        synchronized(normalJobs) {
            normalJobs.forEach { it.cancel() }
            normalJobs.clear()
            activeNormalCount.set(0)
        }
        // Registry entries are dropped here, and closing the channels ends any consumer still
        // waiting to receive.
        taskRegistry.clear()
        TaskChannelManager.close()
    }

    /**
     * 上报下载跳过事件（复用共享下载时写入 skip_reason）
     */
    private fun reportSkippedDownload(
        traceContext: BundleTraceContext,
        sharedDownload: Boolean,
    ) {
        // sharedDownload is true only for a duplicate of a RUNNING task; a PENDING duplicate emits
        // the same SKIP event with an empty payload.
        val extra = if (sharedDownload) {
            mapOf("skip_reason" to "shared_download_reuse", "shared_download" to true)
        } else {
            emptyMap<String, Any>()
        }
        BundleTrace.emit(
            traceContext,
            BundleTraceEvent(
                markerBaseName = "DRN_BUNDLE_DOWNLOAD",
                action = "SKIP",
                payload = extra,
            ),
        )
    }

    // ==================== 并发控制 API ====================

    /**
     * 设置紧急队列并发数
     */
    fun setImmediateConcurrency(concurrency: Int) {
        // Values below 1 are ignored without notice; an accepted value only affects later ensure
        // calls.
        if (concurrency < MIN_CONCURRENCY) {
            return
        }
        immediateConcurrency.value = concurrency
    }

    /**
     * 设置普通队列并发数
     */
    fun setNormalConcurrency(concurrency: Int) {
        // Same rule as the immediate setter, for the normal pool.
        if (concurrency < MIN_CONCURRENCY) {
            return
        }
        normalConcurrency.value = concurrency
    }

    // ==================== 空闲回收 ====================

    /**
     * 回收紧急队列多余消费者（保留至少 1 个）
     */
    private fun recycleImmediateConsumers() {
        synchronized(immediateJobs) {
            if (immediateJobs.size > 1) {
                val originalSize = immediateJobs.size
                // toList copies the view before removeAll changes the list; with 4 jobs, 3 are
                // cancelled, removed and subtracted, leaving the first job and a count of 1.
                val toCancel = immediateJobs.subList(1, immediateJobs.size).toList()
                toCancel.forEach { job ->
                    job.cancel()
                }
                immediateJobs.removeAll(toCancel)
                activeImmediateCount.addAndGet(-toCancel.size)
                LogUtils.d(TAG, "回收紧急队列消费者 - 回收前: $originalSize, 取消数量: ${toCancel.size}")
            }
        }
    }

    /**
     * 回收普通队列多余消费者（保留至少 1 个）
     */
    private fun recycleNormalConsumers() {
        synchronized(normalJobs) {
            if (normalJobs.size > 1) {
                val originalSize = normalJobs.size
                // Same trimming as the immediate pool; the cancelled consumers' finally blocks
                // find themselves already removed and do not decrement again.
                val toCancel = normalJobs.subList(1, normalJobs.size).toList()
                toCancel.forEach { job ->
                    job.cancel()
                }
                normalJobs.removeAll(toCancel)
                activeNormalCount.addAndGet(-toCancel.size)
                LogUtils.d(TAG, "回收普通队列消费者 - 回收前: $originalSize, 取消数量: ${toCancel.size}")
            }
        }
    }

    // ==================== 消费者启动逻辑 ====================

    /**
     * 通用消费者循环，根据队列类型参数复用逻辑。
     */
    private fun startConsumer(
        queueName: String,
        queue: PriorityTaskQueue<DownloadTask>,
        activeCounter: AtomicInteger,
        jobs: MutableList<Job>,
    ): Job {
        // Each consumer loops until it is cancelled or its queue is closed; a closed queue
        // surfaces as ClosedReceiveChannelException, which is caught below.
        return CoroutineScopeManager.scope.launch(
            CoroutineName("${queueName}_consumer")
        ) {
            LogUtils.d(TAG, "${queueName}队列消费者启动")
            try {
                while (isActive && !queue.isClosed()) {
                    val task = queue.receive()
                    // Updated on every dequeue; the idle monitor compares against this time to
                    // decide whether to recycle.
                    lastActiveTime = System.currentTimeMillis()
                    LogUtils.d(TAG, "${queueName}队列取出任务 - taskId: ${task.taskId}, priority: ${task.priority}")

                    // A task aborted while it waited in the queue is never executed: its callbacks
                    // get a NewQueueTaskCanceled result, and the same SKIP event goes to its own
                    // trace context and to every attached observer.
                    if (TaskStateManager.getState(task.taskId) == DownloadTaskState.ABORTED) {
                        LogUtils.d(TAG, "跳过已终止任务 - taskId: ${task.taskId}")
                        val cancelledTraceEvent = BundleTraceEvent(
                            "DRN_BUNDLE_DOWNLOAD",
                            "SKIP",
                            "BUNDLE_DOWNLOAD_${BundleDownloadState.NewQueueTaskCanceled.code}",
                            mapOf("skip_reason" to "cancelled_before_start"),
                        )
                        BundleTrace.emit(task.model.traceContext, cancelledTraceEvent)
                        task.getTraceObservers().forEach { observer ->
                            BundleTrace.emit(observer, cancelledTraceEvent)
                        }
                        val cancelStage = BundleDownloadState.NewQueueTaskCanceled
                        val cancelledResult = BundleDownloadResult().apply {
                            code = cancelStage.code
                            errorTitle = cancelStage.errorTitle
                            message = "任务已被取消"
                        }
                        task.notifyAllCallbacks(cancelledResult)
                        task.clearTraceObservers()
                        // The two-argument remove deletes the entry only if it still maps to this
                        // exact instance, so a newer task resubmitted under the same taskId keeps
                        // its entry and state.
                        if (taskRegistry.remove(task.taskId, task)) {
                            TaskStateManager.clearState(task.taskId)
                        }
                        continue
                    }

                    // Marking the task RUNNING before execution makes later duplicates share it
                    // and blocks idle recycling while it runs.
                    TaskStateManager.setState(task.taskId, DownloadTaskState.RUNNING)

                    try {
                        LogUtils.d(TAG, "开始执行任务 - taskId: ${task.taskId}")
                        TaskExecutor.executeTask(task)
                        LogUtils.d(TAG, "任务执行完成 - taskId: ${task.taskId}")
                    } catch (e: Exception) {
                        LogUtils.e(TAG, "任务执行异常 - taskId: ${task.taskId}, error: ${e.message}")
                    } finally {
                        // Runs whatever executeTask did, so each executed instance leaves the
                        // registry and loses its state, unless a newer instance has replaced it.
                        if (taskRegistry.remove(task.taskId, task)) {
                            TaskStateManager.clearState(task.taskId)
                        }
                        LogUtils.d(TAG, "清理注册表 - taskId: ${task.taskId}, 剩余任务数: ${taskRegistry.size}")
                    }
                }
            } catch (e: ClosedReceiveChannelException) {
                LogUtils.d(TAG, "${queueName}队列已关闭，消费者退出")
            } finally {
                // coroutineContext[Job] is this consumer; it decrements only if it is still
                // listed, because recycling or cancelAllConsumers have already removed it and
                // adjusted the count.
                synchronized(jobs) {
                    if (jobs.remove(coroutineContext[Job])) {
                        activeCounter.decrementAndGet()
                    }
                }
                LogUtils.d(TAG, "${queueName}队列消费者退出 - 剩余数量: ${activeCounter.get()}")
            }
        }
    }

    /** 空闲监控：每分钟检查，超过 IDLE_TIMEOUT_MS 无活动时回收 */
    private fun startIdleMonitor() {
        CoroutineScopeManager.scope.launch(
            CoroutineName("idle_monitor")
        ) {
            // Recycling needs both more than five minutes since the last dequeue and no registered
            // task in RUNNING state; after a dequeue at minute 0, the check at about minute 6 is
            // usually the first that can trim.
            while (isActive) {
                delay(60_000L)
                val idleDuration = System.currentTimeMillis() - lastActiveTime
                if (idleDuration > IDLE_TIMEOUT_MS &&
                    taskRegistry.keys.none { TaskStateManager.getState(it) == DownloadTaskState.RUNNING }
                ) {
                    recycleImmediateConsumers()
                    recycleNormalConsumers()
                }
            }
        }
    }

    /** 启动紧急队列消费者 */
    private fun startImmediateConsumer(): Job =
        startConsumer("紧急", TaskChannelManager.getImmediateQueue(), activeImmediateCount, immediateJobs)

    /** 启动普通队列消费者 */
    private fun startNormalConsumer(): Job =
        startConsumer("普通", TaskChannelManager.getMainQueue(), activeNormalCount, normalJobs)

    /** 下载任务池 key：bundleName 为空时返回空串 */
    private fun buildPoolKey(traceContext: com.didi.drn.download.pkg.trace.BundleTraceContext): String {
        // Key has the form name@version@subPackage; an empty bundle name gives an empty key, which
        // attachTraceContext treats as "do not write to the pool".
        val name = traceContext.bundleName
        if (name.isEmpty()) return ""
        return "$name@${traceContext.bundleVersion}@${traceContext.subPackageName}"
    }

    /**
     * submitTask：并发去重
     * 先 lock，再注册，只能有一个任务进队列。
     */
    suspend fun submitTask(task: DownloadTask, callerCallback: (BundleDownloadResult) -> Unit): DownloadTask {
        // The skipped caller's trace context is captured inside the lock and reported only after
        // it is released, so trace emission never holds submitMutex.
        var skippedTraceContext: com.didi.drn.download.pkg.trace.BundleTraceContext? = null
        var skippedShared = false
        var resultTask: DownloadTask? = null
        submitMutex.withLock {
            val taskId = task.taskId
            val priority = task.priority
            LogUtils.d(TAG, "提交任务 - taskId: $taskId, priority: $priority, type: ${task.downloadType}")

            // An existing entry means the same taskId is already registered; what happens next
            // depends on its current state.
            val existingTask = taskRegistry[taskId]
            if (existingTask != null) {
                val state = TaskStateManager.getState(taskId)
                LogUtils.d(TAG, "检测到重复任务 - taskId: $taskId, 状态: $state, 原优先级: ${existingTask.priority}, 新优先级: $priority")

                when (state) {
                    DownloadTaskState.PENDING -> {
                        // A smaller number is a higher priority: an existing 2000 with a new 500
                        // triggers an upgrade, while a new 3000 simply reuses the queued task.
                        if (task.priority >= existingTask.priority) {
                            LogUtils.d(TAG, "复用原任务 - taskId: $taskId, 优先级无需提升")
                        } else {
                            LogUtils.d(TAG, "优先级提升 - taskId: $taskId, ${existingTask.priority} -> $priority")
                            upgradePriorityInternal(existingTask, priority)
                        }
                        // 有效的去重复用
                        existingTask.addResultCallback(callerCallback)
                        // A pending duplicate is recorded only as a trace observer, while a
                        // running duplicate below also writes to the download task pool.
                        attachTraceContext(existingTask, task.model.traceContext, writeToPool = false)
                        skippedTraceContext = task.model.traceContext
                        resultTask = existingTask
                    }
                    DownloadTaskState.RUNNING -> {
                        LogUtils.d(TAG, "任务正在执行 - taskId: $taskId, 复用原任务并注册回调")
                        // 有效的去重复用
                        existingTask.addResultCallback(callerCallback)
                        attachTraceContext(existingTask, task.model.traceContext)
                        skippedTraceContext = task.model.traceContext
                        skippedShared = true
                        resultTask = existingTask
                    }
                    DownloadTaskState.SUCCESS, DownloadTaskState.FAILED, DownloadTaskState.ABORTED -> {
                        LogUtils.d(TAG, "任务已结束 - taskId: $taskId, 状态: $state, 重新提交")
                        // A finished entry is dropped, and resultTask stays null, so the code
                        // below enqueues the new task in its place.
                        taskRegistry.remove(taskId)
                    }
                    null -> {
                        LogUtils.e(TAG, "任务状态异常 - taskId: $taskId, 状态为null, 重新提交")
                        taskRegistry.remove(taskId)
                    }
                }
            }

            // Reached with resultTask null only for a first submission or for one that replaces a
            // finished or stateless entry.
            if (resultTask == null) {
                task.addResultCallback(callerCallback)
                // State is set to PENDING before the send, so a consumer that takes the task at
                // once does not see a stale ABORTED state.
                TaskStateManager.setState(taskId, DownloadTaskState.PENDING)
                LogUtils.d(TAG, "任务入队 - taskId: $taskId, 队列: ${if (task.isImmediateQueue()) "紧急队列" else "普通队列"}, 优先级: $priority")

                if (task.isImmediateQueue()) {
                    TaskChannelManager.getImmediateQueue().send(task)
                } else {
                    TaskChannelManager.getMainQueue().send(task)
                }

                taskRegistry[taskId] = task
                // The consumer check follows the send, so the queue that just got the task can
                // gain a consumer up to its limit.
                ensureConsumerForTask(task)
                LogUtils.d(TAG, "任务提交完成 - taskId: $taskId, 当前注册任务数: ${taskRegistry.size}")
                resultTask = task
            }
        }
        skippedTraceContext?.let { reportSkippedDownload(it, skippedShared) }
        // Safe to unwrap because the PENDING and RUNNING branches set resultTask, and every other
        // path goes through the enqueue block, which sets it.
        return resultTask!!
    }

    /**
     * 提升任务优先级
     * 按 taskId 从原队列移除后，按新优先级重新入队。
     */
    private suspend fun upgradePriorityInternal(task: DownloadTask, newPriority: Int) {
        val taskId = task.taskId
        val oldPriority = task.priority
        LogUtils.d(TAG, "开始提升优先级 - taskId: $taskId, $oldPriority -> $newPriority")

        val fromQueue = if (task.isImmediateQueue()) "紧急队列" else "普通队列"
        val removed = when (task.isImmediateQueue()) {
            // Removes by predicate and returns the removed task, or null if no queued element
            // matches.
            true -> TaskChannelManager.getImmediateQueue().remove { it.taskId == taskId }
            false -> TaskChannelManager.getMainQueue().remove { it.taskId == taskId }
        }

        // Null means no queued task matched, for example because a consumer already took it; the
        // priority is then left unchanged, though the caller's callback is still attached
        // afterwards.
        if (removed == null) {
            LogUtils.e(TAG, "优先级提升失败 - taskId: $taskId, 任务不在队列中（可能正在执行）")
            return
        }
        LogUtils.d(TAG, "从${fromQueue}移除任务成功 - taskId: $taskId")

        LogUtils.d(TAG, "优先级提升 - taskId: $taskId, 从${fromQueue}移动到${if (newPriority <= 1000) "紧急队列" else "普通队列"}")
        // The target queue depends only on the new priority, with 1000 as the boundary: a
        // normal-queue task raised to 800 is re-sent to the immediate queue.
        if (newPriority <= 1000) {
            TaskChannelManager.getImmediateQueue().sendWithPriority(task, newPriority)
        } else {
            TaskChannelManager.getMainQueue().sendWithPriority(task, newPriority)
        }

        // The pool is chosen from task.isImmediateQueue(), the same way as in the normal submit
        // path.
        ensureConsumerForTask(task)
        LogUtils.d(TAG, "优先级提升完成 - taskId: $taskId")
    }

    /**
     * 为任务追加埋点上下文；writeToPool 为 true 时同时写入下载任务池
     */
    fun attachTraceContext(
        task: DownloadTask,
        traceContext: com.didi.drn.download.pkg.trace.BundleTraceContext,
        writeToPool: Boolean = true,
    ) {
        // The observer is always attached; the pool write is optional and is also skipped when
        // buildPoolKey returns an empty key.
        task.addTraceObserver(traceContext)
        if (writeToPool) {
            val poolKey = buildPoolKey(traceContext)
            if (poolKey.isNotEmpty()) {
                DownloadTaskPool.addTraceContext(poolKey, traceContext)
            }
        }
    }
}
