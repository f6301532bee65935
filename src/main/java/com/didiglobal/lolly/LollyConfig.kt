package com.didiglobal.lolly

import okhttp3.OkHttpClient

/**
 * Lolly's settings: the hosts resolved at init and the client that asks the HTTP DNS server.
 */
abstract class LollyConfig(
    val name: String,
    val uid: String?,
    val preHosts: List<String>,
    val okHttpClient: OkHttpClient
) {
    /** The HTTP DNS server's url. */
    abstract fun url(): String

    val serverUrl: String
        get() = url()

    /** A second server asked through [cronetClient]; none here. */
    open val cronetServerUrl: String? = null

    open val cronetClient: OkHttpClient? = null
}
