package com.didi.drn.debugpanel.core.base

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap

/**
 * A command names itself through [name], [getMethodName] or by overriding [commandName], and does
 * its work in [execute] or in the older [executeCommand].
 */
abstract class AbsTurboModuleCommand : ITurboModuleCommand {
    open val name: String = ""

    open fun getMethodName(): String = name

    override fun commandName(): String = getMethodName()

    open fun executeCommand(reactContext: ReactApplicationContext, params: ReadableMap?, promise: Promise?) {
    }

    override fun execute(reactContext: ReactApplicationContext, params: ReadableMap?, promise: Promise?) =
        executeCommand(reactContext, params, promise)
}
