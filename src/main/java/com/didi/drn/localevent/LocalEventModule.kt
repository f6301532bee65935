package com.didi.drn.localevent

import com.didi.drn.api.DRNFunction
import java.util.concurrent.ConcurrentHashMap

/** The local event handlers of each shown surface, by surface id. */
object LocalEventModule {
    private val functions = ConcurrentHashMap<Int, Map<String, DRNFunction>>()

    fun register(surfaceId: Int, handlers: Map<String, DRNFunction>) {
        functions[surfaceId] = handlers
    }

    fun unregister(surfaceId: Int) {
        functions.remove(surfaceId)
    }
}
