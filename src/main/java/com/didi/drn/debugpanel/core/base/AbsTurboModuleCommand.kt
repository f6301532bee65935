package com.didi.drn.debugpanel.core.base

/** A command names itself either through [name] or by overriding [commandName]. */
abstract class AbsTurboModuleCommand : ITurboModuleCommand {
    open val name: String = ""

    override fun commandName(): String = name
}
