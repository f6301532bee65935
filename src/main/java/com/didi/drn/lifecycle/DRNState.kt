package com.didi.drn.lifecycle

import com.didi.drn.download.pkg.download.trigger.AppState
import java.util.concurrent.CopyOnWriteArrayList

/** The app's foreground state as the engine's parts listen to it. */
object DRNState {
    interface DRNAppStateListener {
        /** The app came to the foreground. */
        fun onAppForeground()

        /** The app went to the background. */
        fun onAppBackground()

        /** The app's screen shows again (after the foreground call). */
        fun onAppShow() {}

        /** The app's screen is hidden (after the background call). */
        fun onAppHide() {}
    }

    val isAppForeground: Boolean
        get() = AppState.isInForeground()

    private val listeners = CopyOnWriteArrayList<DRNAppStateListener>()

    init {
        AppState.addObserver(object : AppState.AppLifecycleObserver {
            override fun onForeground() = listeners.forEach { it.onAppForeground(); it.onAppShow() }
            override fun onBackground() = listeners.forEach { it.onAppBackground(); it.onAppHide() }
        })
    }

    fun addAppStateListener(listener: DRNAppStateListener) {
        listeners.addIfAbsent(listener)
    }

    fun removeAppStateListener(listener: DRNAppStateListener) {
        listeners.remove(listener)
    }
}
