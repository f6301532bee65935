package com.didiglobal.carrot.interceptor

import com.didichuxing.apollo.sdk.Apollo
import com.didiglobal.carrot.util.CarrotApolloUtil
import com.didiglobal.carrot.util.Logger
import java.util.concurrent.atomic.AtomicBoolean

/**
 * A Carrot module configured by the toggle [configKey]: [enabled] follows the toggle, and
 * [updateConfig] gets each key of [defaultConfig] with the toggle's value or the default.
 */
abstract class CarrotBaseModule {
    open val logTag: String
        get() = javaClass.simpleName
    abstract var configKey: String
    abstract var eventName: String
    abstract var defaultConfig: Map<String, Any>
    val enabled = AtomicBoolean(false)
    private val started = AtomicBoolean(false)

    abstract fun updateConfig(config: Map<String, Any?>)

    /**
     * Loads the config now and again whenever toggles change.
     */
    fun start() {
        if (started.compareAndSet(false, true)) {
            CarrotApolloUtil.addToggleStateListener(Runnable { loadConfig() })
            loadConfig()
        }
    }

    private fun loadConfig() {
        try {
            val toggle = Apollo.o(configKey)
            enabled.set(toggle.a())
            val experiment = toggle.c()
            updateConfig(defaultConfig.mapValues { (key, value) -> experiment.b(key, value) })
        } catch (e: Exception) {
            Logger.error(logTag, "config error", e)
        }
    }
}
