package com.didiglobal.lolly

import android.content.Context
import com.didiglobal.lolly.utils.NetUtils
import java.net.InetAddress
import okhttp3.Dns

/**
 * Lolly: HTTP DNS. Hosts handed to it are resolved by the HTTP DNS server and served from its
 * cache; every other host, and any host before its answer arrives, goes to the system DNS.
 */
object Lolly {
    @JvmField
    val dns: Dns = object : Dns {
        override fun lookup(hostname: String): List<InetAddress> = HttpDnsManager.lookup(hostname)
    }

    @JvmStatic
    fun init(context: Context, config: LollyConfig) {
        NetUtils.init(context)
        HttpDnsManager.init(config)
    }

    /** Whether the host is resolved through HTTP DNS. */
    @JvmStatic
    fun isHttpDnsHost(host: String): Boolean = HttpDnsManager.isHttpDnsHost(host)
}

/**
 * Runs [block] while holding the DNS cache.
 */
fun updateDnsCache(block: () -> Unit) {
    synchronized(HttpDnsManager.dnsCache) { block() }
}

/**
 * Where the connected address came from: "httpdns" when HTTP DNS gave it, "localdns" otherwise,
 * "" when unknown.
 */
fun getConnSource(address: InetAddress?): String = when {
    address == null -> ""
    HttpDnsManager.dnsCache.contains(address) -> "httpdns"
    else -> "localdns"
}
