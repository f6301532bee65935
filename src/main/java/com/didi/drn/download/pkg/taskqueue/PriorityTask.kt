package com.didi.drn.download.pkg.taskqueue

import androidx.annotation.Keep

// 优先级任务包装类
@Keep
data class PriorityTask<T>(
    val task: T,
    val priorityValue: Int,
    val timestamp: Long = System.currentTimeMillis()
)
