/*
 * Keeps up to capacity items in a heap ordered by an integer priority, smaller first, then by the
 * millisecond taken at send time, and hands them out through suspending calls. Producers call send
 * or sendWithPriority, which wrap the item and retry every 10 ms under the mutex until there is
 * room. Consumers call receive, which polls every 10 ms until an item appears. close only sets a
 * volatile flag: later sends fail, while receive keeps draining queued items and throws only once
 * the heap is empty.
 */
package com.didi.drn.download.pkg.taskqueue

import kotlinx.coroutines.delay
import kotlinx.coroutines.channels.ClosedReceiveChannelException
import kotlinx.coroutines.channels.ClosedSendChannelException
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.PriorityQueue

/**
 * 基于优先级的任务队列，支持任务插队
 * 采用Mutex保护的PriorityQueue实现，独立维护队列状态
 * 
 * @param prioritySelector 任务优先级选择器，返回Int优先级值（用于队列排序）
 * @param capacity 队列容量
 */
internal class PriorityTaskQueue<T>(
    private val prioritySelector: (T) -> Int,
    private val capacity: Int = 64
) {
    // 队列状态标记
    @Volatile
    private var closed = false
    
    // 优先级队列
    private val priorityQueue = PriorityQueue<PriorityTask<T>>(capacity, Comparator { a, b ->
        // 数字越小优先级越高，优先级相同时按FIFO顺序
        val priorityCompare = a.priorityValue.compareTo(b.priorityValue)
        // For example, priorities 1 and 3 put the 1 first, and two items of priority 2 go by
        // timestamp, the earlier millisecond first.
        if (priorityCompare != 0) priorityCompare else a.timestamp.compareTo(b.timestamp)
    })
    
    // 使用Mutex来保护队列的插入和删除操作
    private val mutex = Mutex()
    
    /**
     * 关闭队列
     */
    fun close() {
        closed = true
    }
    
    /**
     * 检查队列是否包含满足条件的任务
     * @param predicate 任务匹配条件
     * @return 如果找到满足条件的任务返回true，否则返回false
     */
    suspend fun contains(predicate: (T) -> Boolean): Boolean {
        mutex.withLock {
            return priorityQueue.any { predicate(it.task) }
        }
    }
    
    /**
     * 检查队列是否已关闭
     */
    fun isClosed(): Boolean = closed
    
    /**
     * 检查队列是否为空
     */
    fun isEmpty(): Boolean = priorityQueue.isEmpty()
    
    /**
     * 检查队列是否已满
     */
    fun isFull(): Boolean = priorityQueue.size >= capacity
    
    /**
     * 接收任务（消费任务）
     * @return 接收到的任务
     * @throws ClosedReceiveChannelException 队列已关闭
     */
    suspend fun receive(): T {
        // Each pass holds the lock only for the check, so senders can get in during the 10 ms
        // pause.
        while (true) {
            mutex.withLock {
                if (priorityQueue.isNotEmpty()) {
                    // The heap is checked before the closed flag, so items queued before close are
                    // still returned. poll cannot yield null here because the heap was just seen
                    // non-empty under the lock.
                    return priorityQueue.poll()!!.task
                }
                if (closed) {
                    throw ClosedReceiveChannelException("PriorityTaskQueue is closed")
                }
            }
            // 短暂让出CPU，避免空转
            delay(10)
        }
    }
    
    /**
     * 删除满足条件的任务
     * @param predicate 任务匹配条件
     * @return 被删除的任务，如果没找到返回null
     */
    suspend fun remove(predicate: (T) -> Boolean): T? {
        mutex.withLock {
            val iterator = priorityQueue.iterator()
            while (iterator.hasNext()) {
                val priorityTask = iterator.next()
                if (predicate(priorityTask.task)) {
                    // Iteration follows the heap's internal array, not priority order, so among
                    // several matches the one removed need not be the highest-priority one.
                    // Removing through the iterator keeps the heap ordered.
                    iterator.remove()
                    return priorityTask.task
                }
            }
            return null
        }
    }
    
    /**
     * 发送任务到队列（生产任务）
     * 优先级从任务对象获取
     * @param task 要添加的任务
     * @throws ClosedSendChannelException 队列已关闭
     */
    suspend fun send(task: T) {
        if (closed) {
            throw ClosedSendChannelException("PriorityTaskQueue is closed")
        }
        
        // The timestamp is taken once, before any waiting, so a task that waits for room keeps its
        // place among equal priorities.
        val priorityTask = PriorityTask(task, prioritySelector(task), System.currentTimeMillis())

        // 队列未满时入队，否则释放锁等待后重试
        while (true) {
            mutex.lock()
            try {
                // closed is checked again under the lock so that a close during the wait stops the
                // insert. The unlock in finally also runs on the return path.
                if (!closed && priorityQueue.size < capacity) {
                    priorityQueue.offer(priorityTask)
                    return
                }
            } finally {
                mutex.unlock()
            }
            delay(10)
            if (closed) {
                throw ClosedSendChannelException("PriorityTaskQueue is closed")
            }
        }
    }
    
    /**
     * 发送任务到队列
     * @param task 要添加的任务
     * @param priorityValue 优先级数值，数值越小优先级越高
     * @throws ClosedSendChannelException 队列已关闭
     */
    suspend fun sendWithPriority(task: T, priorityValue: Int) {
        if (closed) {
            throw ClosedSendChannelException("PriorityTaskQueue is closed")
        }
        
        val priorityTask = PriorityTask(task, priorityValue, System.currentTimeMillis())
        
        // 队列未满时入队，否则释放锁等待后重试
        while (true) {
            mutex.lock()
            try {
                if (!closed && priorityQueue.size < capacity) {
                    priorityQueue.offer(priorityTask)
                    return
                }
            } finally {
                mutex.unlock()
            }
            delay(10)
            if (closed) {
                throw ClosedSendChannelException("PriorityTaskQueue is closed")
            }
        }
    }
    
    /**
     * 获取队列大小
     */
    suspend fun size(): Int {
        mutex.withLock {
            return priorityQueue.size
        }
    }
}
