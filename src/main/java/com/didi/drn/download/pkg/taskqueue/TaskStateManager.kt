/*
 * Tracks download task states and abort marks in two concurrent collections keyed by task id.
 * `setState` overwrites any previous state without checking the transition. `markAborted` both
 * adds the id to the aborted set and sets ABORTED. A later `setState` can replace ABORTED, but
 * `isAborted` keeps returning true until `clearState` or `clearAll` removes the id from both
 * collections.
 */
package com.didi.drn.download.pkg.taskqueue

import com.didi.drn.download.pkg.utils.LogUtils
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap

/**
 * 任务状态管理器
 *
 * 负责管理下载任务的状态以及中止标记
 */
object TaskStateManager {

    const val TAG = "TaskStateManager"
    private val taskStates = ConcurrentHashMap<String, DownloadTaskState>()
    private val abortedTaskIds: MutableSet<String> =
        Collections.newSetFromMap(ConcurrentHashMap<String, Boolean>())

    /**
     * 设置任务状态
     *
     * @param taskId 任务ID
     * @param state 任务状态
     */
    fun setState(taskId: String, state: DownloadTaskState) {
        val oldState = taskStates[taskId]
        taskStates[taskId] = state
        LogUtils.d(TAG, "状态更新 - taskId: $taskId, $oldState -> $state")
    }

    /**
     * 获取任务状态
     *
     * @param taskId 任务ID
     * @return 任务状态
     */
    fun getState(taskId: String): DownloadTaskState? {
        return taskStates[taskId]
    }

    fun isAborted(taskId: String): Boolean {
        return abortedTaskIds.contains(taskId)
    }

    fun markAborted(taskId: String) {
        abortedTaskIds.add(taskId)
        setState(taskId, DownloadTaskState.ABORTED)
    }

    fun clearState(taskId: String) {
        // Removes the id from both collections; the log line is written only when a state actually
        // existed.
        val state = taskStates.remove(taskId)
        abortedTaskIds.remove(taskId)
        if (state != null) {
            LogUtils.d(TAG, "清理状态 - taskId: $taskId, 移除状态: $state")
        }
    }

    fun clearAll() {
        taskStates.clear()
        abortedTaskIds.clear()
    }
}
