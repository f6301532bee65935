/*
 * Routes download tasks into one of two priority queues of 64 slots, each ordered by the task's
 * priority field. It also exposes a receive call for the consumers of each queue. enqueue picks
 * the queue from the task's own checks, and close shuts both queues at once.
 */
package com.didi.drn.download.pkg.taskqueue

import com.didi.drn.download.pkg.utils.LogUtils

/**
 * 任务Channel管理类，统一管理任务队列
 * 使用PriorityTaskQueue实现，底层通过PriorityQueue自动排序
 */
internal object TaskChannelManager {
    private const val TAG = "TaskChannelManager"
    
    /**
     * 即时下载任务队列（最大容量：64）
     * 基于优先级队列，数字越小优先级越高
     */
    private val immediateQueue = PriorityTaskQueue<DownloadTask>(
        prioritySelector = { it.priority }, 
        capacity = 64
    )
    
    /**
     * 主任务队列（最大容量：64）
     * 基于优先级队列，数字越小优先级越高
     */
    private val mainQueue = PriorityTaskQueue<DownloadTask>(
        prioritySelector = { it.priority }, 
        capacity = 64
    )
    
    /**
     * 获取优先下载任务队列
     */
    fun getImmediateQueue(): PriorityTaskQueue<DownloadTask> {
        return immediateQueue
    }
    
    /**
     * 获取主任务队列
     */
    fun getMainQueue(): PriorityTaskQueue<DownloadTask> {
        return mainQueue
    }

    /**
     * 检查优先下载任务队列是否为空
     */
    fun isImmediateQueueEmpty(): Boolean {
        return immediateQueue.isEmpty()
    }

    /**
     * 检查主任务队列是否为空
     */
    fun isMainQueueEmpty(): Boolean {
        return mainQueue.isEmpty()
    }

    /**
     * 从即时队列接收任务（挂起直到有任务）
     * @return 即时下载任务
     */
    suspend fun receiveImmediate(): DownloadTask {
        return immediateQueue.receive()
    }

    /**
     * 从主队列接收任务（挂起直到有任务）
     * @return 主任务
     */
    suspend fun receiveMain(): DownloadTask {
        return mainQueue.receive()
    }
    
    /**
     * 发送任务到对应队列
     * @param task 要发送的任务
     */
    suspend fun enqueue(task: DownloadTask) {
        // The immediate check runs first, so a task that passes both checks goes to the immediate
        // queue. A task that passes neither is logged and rejected.
        if (task.isImmediateQueue()) {
            // send suspends while this queue holds 64 tasks, and it throws
            // ClosedSendChannelException after close.
            immediateQueue.send(task)
        } else {
            if (task.isMainQueue()) {
                mainQueue.send(task)
            } else {
                val msg = "任务优先级异常 - taskId: ${task.taskId}, priority: ${task.priority}"
                LogUtils.e(TAG, msg)
                throw IllegalStateException(msg)
            }
        }
    }

    fun close() {
        // Consumers waiting in receive keep draining each queue and get
        // ClosedReceiveChannelException only once it is empty.
        immediateQueue.close()
        mainQueue.close()
    }
}
