package com.didiglobal.carrot.dns

/**
 * The app's HTTP DNS settings.
 */
abstract class DnsInput {
    /** Hosts resolved ahead, at init. */
    abstract val preHosts: List<String>

    /** Whether HTTP DNS is used. */
    abstract fun isHttpDnsEnabled(): Boolean

    /** Hosts resolved through HTTP DNS. */
    abstract val httpDnsHosts: List<String>

    abstract val uid: String?

    /** The HTTP DNS server's url. */
    abstract val url: String
}
