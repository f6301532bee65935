/*
 * Forwards Rabbit events to Omega. Once registerContext registers the shared AppStateHolder on the
 * Application, it also counts started activities to tell foreground from background.
 */
package com.didiglobal.carrot.omg

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import com.didichuxing.omega.sdk.Omega
import com.didiglobal.rabbit.bridge.OmegaSender

/**
 * Hands Rabbit's events to Omega, and follows whether the app is in the foreground.
 */
class OmegaSenderImpl : OmegaSender {
    override fun trackEvent(eventId: String, attrs: Map<String, Any?>) {
        Omega.trackEvent(eventId, attrs)
    }

    /**
     * Foreground (1) while an activity of the app is started, else background (0).
     */
    class AppStateHolder : Application.ActivityLifecycleCallbacks {
        @Volatile
        private var started = 0

        fun getAppState(): Int = if (started > 0) 1 else 0

        fun getAppStateType(): Int = getAppState()

        override fun onActivityStarted(activity: Activity) {
            // Example: A started (1), B started (2), A stopped (1); the app stays in the
            // foreground across the switch.
            started++
        }

        override fun onActivityStopped(activity: Activity) {
            // Never drops below zero, so a stop with no start seen, such as for an activity
            // started before registration, cannot push the count negative.
            if (started > 0) started--
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
        override fun onActivityResumed(activity: Activity) {}
        override fun onActivityPaused(activity: Activity) {}
        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
        override fun onActivityDestroyed(activity: Activity) {}
    }

    companion object {
        private val holder = AppStateHolder()

        @JvmStatic
        fun registerContext(context: Context) {
            (context.applicationContext as? Application)?.registerActivityLifecycleCallbacks(holder)
        }

        @JvmStatic
        fun appStateHolder(): AppStateHolder = holder
    }
}
