package com.didi.drn.core

/** The host decides per page URL whether the page may run on a reused engine. */
interface ReuseEngineConfig {
    fun isReuseEngine(url: String): Boolean
}
