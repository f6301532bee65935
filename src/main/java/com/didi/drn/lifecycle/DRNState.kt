package com.didi.drn.lifecycle

import com.didi.drn.download.pkg.download.trigger.AppState
import java.util.concurrent.CopyOnWriteArrayList

/** The app's foreground state as the engine's parts listen to it. */
object DRNState {
    interface DRNAppStateListener {
        /** The app came to the foreground. */
        fun onActive2()

        /** The app went to the background. */
        fun onBackground2()
    }

    private val listeners = CopyOnWriteArrayList<DRNAppStateListener>()

    init {
        AppState.addObserver(object : AppState.AppLifecycleObserver {
            override fun onForeground() = listeners.forEach { it.onActive2() }
            override fun onBackground() = listeners.forEach { it.onBackground2() }
        })
    }

    fun addAppStateListener(listener: DRNAppStateListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeAppStateListener(listener: DRNAppStateListener) {
        listeners.remove(listener)
    }
}
