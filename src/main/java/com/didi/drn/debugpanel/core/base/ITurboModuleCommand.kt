package com.didi.drn.debugpanel.core.base

import com.facebook.react.bridge.Promise
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReadableMap

/** A command that JavaScript runs through DRNEngineTurboModule.executeCommand(name, params, promise). */
interface ITurboModuleCommand {
    fun commandName(): String

    fun execute(reactContext: ReactApplicationContext, params: ReadableMap?, promise: Promise?)
}
