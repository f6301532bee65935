/*
 * Keeps a process-wide foreground flag and a copy-on-write list of lifecycle observers.
 * dispatchForeground and dispatchBackground set the flag first and then call each registered
 * observer, while setForeground changes the flag without notifying anyone. Dispatch iterates a
 * snapshot, so observers added or removed during a callback do not affect that pass.
 */
package com.didi.drn.download.pkg.download.trigger

import java.util.concurrent.CopyOnWriteArrayList

// 创建一个全局的应用状态管理类
object AppState {
    // 应用当前是否在前台
    private var isForeground = false
    private val observers = CopyOnWriteArrayList<AppLifecycleObserver>()

    /**
     * With isExecNowIfFore true and the flag already set, the new observer gets onForeground at
     * once instead of waiting for the next dispatch.
     */
    fun addObserver(observer: AppLifecycleObserver, isExecNowIfFore: Boolean = false) {
        observers.add(observer)
        if (isForeground && isExecNowIfFore) {
            observer.onForeground()
        }
    }

    fun clearObservers() {
        observers.clear()
    }

    fun isInForeground(): Boolean {
        return isForeground
    }

    fun dispatchBackground() {
        isForeground = false
        observers.forEach {
            it.onBackground()
        }
    }

    fun dispatchForeground() {
        isForeground = true
        observers.forEach {
            it.onForeground()
        }
    }

    fun removeObserver(observer: AppLifecycleObserver) {
        observers.remove(observer)
    }

    fun setForeground(foreground: Boolean) {
        isForeground = foreground
    }

    interface AppLifecycleObserver {
        fun onForeground()
        fun onBackground()
    }
}
