package com.didiglobal.lolly.data

/**
 * The HTTP DNS server's reply; cacheInfo lists hosts whose cached answers are dropped.
 */
class DnsResponse(val errorCode: Int = 0, val records: List<DnsRecord>? = null, val cacheInfo: List<String>? = null)
