package com.didi.drn.api.logger

/** The host's sink for the engine's log lines. */
interface DRNLogger {
    fun log(msg: String)
}
