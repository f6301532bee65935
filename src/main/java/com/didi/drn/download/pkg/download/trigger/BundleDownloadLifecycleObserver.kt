package com.didi.drn.download.pkg.download.trigger

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

/** Tells [AppState] when the app's process comes to the foreground or goes to the background. */
class BundleDownloadLifecycleObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        when (event) {
            Lifecycle.Event.ON_START -> AppState.dispatchForeground()
            Lifecycle.Event.ON_STOP -> AppState.dispatchBackground()
            else -> Unit
        }
    }
}
