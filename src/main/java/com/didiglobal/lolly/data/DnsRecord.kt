package com.didiglobal.lolly.data

/**
 * One host's answer: its IPs, valid for ttl seconds.
 */
class DnsRecord(val host: String = "", val ttl: Int = 0, var ips: List<String>? = null)
