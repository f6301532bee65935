package com.didiglobal.rabbit.util

import com.didichuxing.apollo.sdk.Apollo

object ApolloUtil {
    /**
     * The param [key] of toggle [name], or [default] when the toggle is off.
     */
    @JvmStatic
    fun getParam(name: String, key: String, default: String): String? {
        val toggle = Apollo.o(name)
        return if (toggle.a()) toggle.c().g(key, default) else default
    }
}
