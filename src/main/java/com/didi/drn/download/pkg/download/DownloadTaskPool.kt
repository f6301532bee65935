/*
 * Process-wide registry of active download tasks by name, their finish listeners, and per-task
 * trace contexts carrying marker strings and finished flags. A task must first be registered
 * through registerTask; attachListener, attachListenerWithTrace and addTraceContextIfActive then
 * refuse unregistered names, while addTraceContext records regardless. Check-then-write sequences
 * run under the single lock, and the concurrent collections let single reads and writes such as
 * addMarker or markContextFinished skip the lock. notifyAndRemoveTask picks out the task's
 * listeners and clears all its state under the lock, then calls those listeners outside it.
 */
package com.didi.drn.download.pkg.download

import com.didi.drn.download.pkg.model.BundleDownloadResult
import com.didi.drn.download.pkg.trace.BundleTraceContext
import com.didi.drn.download.pkg.utils.LogUtils
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * 业务侧不需要关心，仅保障安全获取下载任务数据
 */
object DownloadTaskPool {

    @JvmField
    var taskNames = CopyOnWriteArrayList<String>()

    /**
     * Holds listeners for every task; notifyAndRemoveTask selects among them by each listener's
     * taskName property.
     */
    @JvmField
    var finishListeners = CopyOnWriteArrayList<DownloadTaskFinishListener>()

    /**
     * Per-task trace contexts in insertion order; addIfAbsent keeps a context from appearing twice
     * by equals.
     */
    @JvmField
    val traceContextsByTask = ConcurrentHashMap<String, CopyOnWriteArrayList<BundleTraceContext>>()
    /**
     * Per task and context, the set of marker strings; the inner entry only exists once
     * recordTraceContext has run for that context.
     */
    @JvmField
    val markersByTask = ConcurrentHashMap<String, ConcurrentHashMap<BundleTraceContext, MutableSet<String>>>()
    /**
     * Only contexts already present in traceContextsByTask for the task get added here.
     */
    @JvmField
    val finishedContextsByTask = ConcurrentHashMap<String, MutableSet<BundleTraceContext>>()

    @JvmField
    val lock = Any() // 全局锁，保障原子操作

    /**
     * The contains check and add share the lock, so two concurrent registrations of one name add
     * it once.
     */
    fun registerTask(taskName: String) {
        synchronized(lock) {
            if (!taskNames.contains(taskName)) {
                taskNames.add(taskName)
            }
        }
    }

    fun addFinishListener(listener: DownloadTaskFinishListener) {
        finishListeners.add(listener)
    }

    /**
     * Returns false and adds nothing for an unregistered task; doing the check and the adds under
     * one lock keeps removeTask from slipping in between them.
     */
    fun attachListenerWithTrace(
        taskName: String,
        listener: DownloadTaskFinishListener,
        traceContext: BundleTraceContext
    ): Boolean = synchronized(lock) {
        if (!isTaskRegistered(taskName)) {
            return false
        }
        finishListeners.add(listener)
        if (traceContext.traceId.isNotEmpty()) {
            recordTraceContext(taskName, traceContext)
        }
        true
    }

    fun attachListener(
        taskName: String,
        listener: DownloadTaskFinishListener
    ): Boolean = synchronized(lock) {
        if (!isTaskRegistered(taskName)) {
            return false
        }
        finishListeners.add(listener)
        true
    }

    /**
     * Does not check registration, so it can create entries for a name never registered; an empty
     * traceId returns before taking the lock.
     */
    fun addTraceContext(taskName: String, traceContext: BundleTraceContext) {
        if (traceContext.traceId.isEmpty()) {
            return
        }
        synchronized(lock) {
            recordTraceContext(taskName, traceContext)
        }
    }

    /**
     * Returns false, recording nothing, for an empty traceId or an unregistered task, and true
     * once the context is recorded.
     */
    fun addTraceContextIfActive(taskName: String, traceContext: BundleTraceContext): Boolean {
        if (traceContext.traceId.isEmpty()) {
            return false
        }
        synchronized(lock) {
            if (!isTaskRegistered(taskName)) {
                return false
            }
            recordTraceContext(taskName, traceContext)
            return true
        }
    }

    /**
     * Takes no lock itself; every caller in this object invokes it inside synchronized(lock).
     */
    fun recordTraceContext(taskName: String, traceContext: BundleTraceContext) {
        val list = traceContextsByTask.getOrPut(taskName) { CopyOnWriteArrayList() }
        list.addIfAbsent(traceContext)
        val markerMap = markersByTask.getOrPut(taskName) { ConcurrentHashMap() }
        // putIfAbsent keeps an existing marker set, so re-recording the same context does not wipe
        // markers already added.
        markerMap.putIfAbsent(traceContext, ConcurrentHashMap.newKeySet())
    }

    /**
     * Returns a copy, and null both for an unknown task and an empty list, so callers never
     * receive an empty list.
     */
    fun getTraceContexts(taskName: String): List<BundleTraceContext>? {
        val list = traceContextsByTask[taskName] ?: return null
        return if (list.isEmpty()) {
            null
        } else {
            list.toList()
        }
    }

    fun isTaskRegistered(taskName: String): Boolean {
        return taskNames.contains(taskName)
    }

    fun markContextFinished(taskName: String, traceContext: BundleTraceContext) {
        val list = traceContextsByTask[taskName] ?: return
        if (!list.contains(traceContext)) {
            return
        }
        val finishedSet = finishedContextsByTask.getOrPut(taskName) {
            ConcurrentHashMap.newKeySet()
        }
        finishedSet.add(traceContext)
    }

    /**
     * Silently does nothing when the task or the context was never recorded.
     */
    fun addMarker(taskName: String, traceContext: BundleTraceContext, marker: String) {
        markersByTask[taskName]?.get(traceContext)?.add(marker)
    }

    /**
     * Returns true only for the call that actually removes the context, so among concurrent
     * callers at most one sees true.
     */
    fun removeFinishedContext(taskName: String, traceContext: BundleTraceContext): Boolean {
        return finishedContextsByTask[taskName]?.remove(traceContext) ?: false
    }

    /**
     * As with removeFinishedContext, only the call that removes an existing marker gets true; a
     * missing task, context or marker gives false.
     */
    fun removeMarker(taskName: String, traceContext: BundleTraceContext, marker: String): Boolean {
        return markersByTask[taskName]?.get(traceContext)?.let {
            it.remove(marker)
        } ?: false
    }

    fun notifyAndRemoveTask(taskName: String, result: BundleDownloadResult) {
        val listeners = synchronized(lock) {
            val toNotify = finishListeners.filter { it.taskName == taskName }
            taskNames.remove(taskName)
            traceContextsByTask.remove(taskName)
            markersByTask.remove(taskName)
            finishedContextsByTask.remove(taskName)
            toNotify
        }
        // Listeners run after the lock is released, so a slow callback does not block other pool
        // calls; a throwing listener is logged and the remaining ones still run.
        listeners.forEach { listener ->
            runCatching { listener.onTaskFinish(result) }
                .onFailure { LogUtils.log("notifyAndRemoveTask listener threw: ${it.message}") }
        }
    }

    /**
     * Clears the same task state as notifyAndRemoveTask but notifies no one and leaves
     * finishListeners untouched.
     */
    fun removeTask(taskName: String) {
        synchronized(lock) {
            taskNames.remove(taskName)
            traceContextsByTask.remove(taskName)
            markersByTask.remove(taskName)
            finishedContextsByTask.remove(taskName)
        }
    }

    fun removeFinishListener(listener: DownloadTaskFinishListener) {
        finishListeners.remove(listener)
    }

}
