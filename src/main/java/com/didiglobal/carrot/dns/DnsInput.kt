package com.didiglobal.carrot.dns

/**
 * The app's HTTP DNS settings.
 */
abstract class DnsInput {
    /** Hosts resolved ahead, at init. */
    abstract fun a(): List<String>

    /** Whether HTTP DNS is used. */
    abstract fun b(): Boolean

    /** Hosts resolved through HTTP DNS. */
    abstract fun c(): List<String>

    abstract val uid: String?

    /** The HTTP DNS server's url. */
    abstract val url: String

    val preHosts: List<String>
        get() = a()

    fun isHttpDnsEnabled(): Boolean = b()
}
