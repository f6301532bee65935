package com.didiglobal.rabbit.util

import com.didichuxing.apollo.sdk.Apollo
import okhttp3.OkHttp

/**
 * The DRN bundle download strategy that Rabbit may force, from the toggle
 * "rabbit_drn_download_strategy" (param "strategy").
 */
object DrnStrategy {
    @JvmField
    val strategy = Strategy()

    @JvmStatic
    fun getOkVersion(): String = OkHttp.VERSION

    class Strategy {
        /** Whether a strategy is forced. */
        fun isForced(): Boolean = Apollo.o(TOGGLE).a()

        /** The forced strategy. */
        fun forcedStrategy(): Int = Apollo.o(TOGGLE).c().k("strategy", 1)
    }

    private const val TOGGLE = "rabbit_drn_download_strategy"
}
