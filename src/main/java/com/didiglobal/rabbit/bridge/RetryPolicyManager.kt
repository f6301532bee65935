package com.didiglobal.rabbit.bridge

import com.didichuxing.apollo.sdk.Apollo
import com.google.gson.Gson
import okhttp3.HttpUrl

/**
 * Reads the retry config (JSON, see [RetryPolicyConfig]) from the param "config" of the toggle
 * [TOGGLE], and gives the snapshot in force for a url.
 */
class RetryPolicyManager {
    private var json: String? = null
    private var config: RetryPolicyConfig? = null

    fun snapshotFor(url: HttpUrl): RetryPolicySnapshot {
        val toggle = Apollo.o(TOGGLE)
        val current = if (toggle.a()) parse(toggle.c().g("config", "")) else null
        if (current == null || current.enabled != 1) {
            return RetryPolicySnapshot(ver = current?.version ?: 0)
        }
        val rules = current.rules.orEmpty()
        val index = rules.indexOfFirst { it.hosts?.contains(url.host) == true }
        return RetryPolicySnapshot(true, index >= 0, index, current.version, rules.getOrNull(index))
    }

    @Synchronized
    private fun parse(text: String): RetryPolicyConfig? {
        if (text != json) {
            json = text
            config = runCatching { Gson().fromJson(text, RetryPolicyConfig::class.java) }.getOrNull()
        }
        return config
    }

    companion object {
        const val TOGGLE = "rabbit_retry_policy"
    }
}
