/*
 * Resolves a chosen set of hosts through an HTTP DNS server and answers lookups from a cache of
 * its replies, falling back to the system resolver. init stores the config and registers its
 * pre-hosts. Each newly registered host triggers a request through HttpSender, whose callback
 * writes the records while holding the cache's lock. A lookup for a registered host returns an
 * unexpired cached answer; on a miss it starts a fresh request and returns the system DNS answer
 * for that call.
 */
package com.didiglobal.lolly

import com.didiglobal.lolly.data.DnsRecord
import com.didiglobal.lolly.utils.HttpSender
import java.net.InetAddress
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArraySet
import okhttp3.Dns

object HttpDnsManager {
    @Volatile
    var config: LollyConfig? = null
        private set
    val dnsCache = DnsCache()
    private val hosts = CopyOnWriteArraySet<String>()

    fun init(config: LollyConfig) {
        this.config = config
        addHosts(config.preHosts)
    }

    /** Adds hosts to resolve through HTTP DNS; new ones are asked at once. */
    fun addHosts(list: Collection<String>) {
        // hosts.add returns false for a known host, so only new, non-empty hosts survive; adding
        // [a, a, b] when a is known requests just {b}.
        val added = list.filter { it.isNotEmpty() && hosts.add(it) }.toSet()
        if (added.isNotEmpty()) resolve(added)
    }

    fun isHttpDnsHost(host: String): Boolean = host in hosts

    fun lookup(host: String): List<InetAddress> {
        if (config != null && host in hosts) {
            dnsCache.get(host)?.let { return it }
            // The request only refills the cache; this lookup still returns the system answer
            // below.
            resolve(setOf(host))
        }
        return Dns.SYSTEM.lookup(host)
    }

    private fun resolve(set: Set<String>) {
        if (config == null) return
        HttpSender.requestAddresses(set, { records -> updateDnsCache { records.forEach(dnsCache::put) } })
    }

    /**
     * Answers of the HTTP DNS server, each kept for its ttl.
     */
    class DnsCache {
        private class Entry(val addresses: List<InetAddress>, val expiresAt: Long)

        private val entries = ConcurrentHashMap<String, Entry>()

        fun put(record: DnsRecord) {
            val addresses = record.ips.orEmpty().mapNotNull { ip -> runCatching { InetAddress.getByName(ip) }.getOrNull() }
            if (addresses.isNotEmpty()) {
                // ttl is in seconds, so ttl 60 keeps the entry for 60,000 ms. IPs that fail to
                // parse are dropped, and a record with none left keeps any older entry.
                entries[record.host] = Entry(addresses, System.currentTimeMillis() + record.ttl * 1000L)
            }
        }

        /** The unexpired addresses of the host, or null. */
        fun get(host: String): List<InetAddress>? =
            entries[host]?.takeIf { it.expiresAt > System.currentTimeMillis() }?.addresses

        /**
         * Also scans expired entries, since get never removes them.
         */
        fun contains(address: InetAddress): Boolean = entries.values.any { address in it.addresses }

        /** Drops the hosts the server lists in its cache info. */
        fun update(cacheInfo: List<String>?) {
            cacheInfo?.forEach { entries.remove(it) }
        }
    }
}
