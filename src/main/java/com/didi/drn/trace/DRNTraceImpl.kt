/*
 * The engine's reporting and remote settings. trace sends an event to Omega, and the getters read
 * Apollo toggles, giving the caller's default whenever a toggle is off.
 */
package com.didi.drn.trace

import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.omega.sdk.Omega

/**
 * The engine's reporting and remote settings: events go to Omega, toggles and their params are
 * read from Apollo.
 */
class DRNTraceImpl {

    fun trace(eventId: String, attrs: Map<String, Any?>) {
        Omega.trackEvent(eventId, attrs)
    }

    /**
     * The caller's default goes to Apollo along with the toggle name.
     */
    fun isToggleAllowed(toggle: String, defaultValue: Boolean): Boolean =
        Apollo.getToggle(toggle, defaultValue).allow()

    fun getIntParam(toggle: String, param: String, defaultValue: Int): Int {
        val t = Apollo.getToggle(toggle)
        // When the toggle is off, the experiment is not read: an off toggle with default 3 returns
        // 3.
        return if (t.allow()) t.experiment.k(param, defaultValue) else defaultValue
    }

    fun getStringParam(toggle: String, param: String, defaultValue: String): String {
        val t = Apollo.getToggle(toggle)
        // A null from the experiment also falls back to the default.
        return if (t.allow()) t.experiment.g(param, defaultValue) ?: defaultValue else defaultValue
    }

    /**
     * This and the next two methods are aliases that add no logic.
     */
    fun getConfigInt(toggle: String, param: String, defaultValue: Int): Int = getIntParam(toggle, param, defaultValue)

    fun getInt(toggle: String, param: String, defaultValue: Int): Int = getIntParam(toggle, param, defaultValue)

    fun getString(toggle: String, param: String, defaultValue: String): String = getStringParam(toggle, param, defaultValue)
}
