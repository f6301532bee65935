/*
 * Adapts Lolly's resolver to OkHttp's Dns interface, logging and returning whatever addresses
 * Lolly.dns gives for each hostname.
 */
package com.didi.drn.download.pkg.download

import com.didi.drn.download.pkg.utils.LogUtils
import com.didiglobal.lolly.Lolly
import java.net.InetAddress
import okhttp3.Dns

class MyDnsProxy: Dns {

    override fun lookup(hostname: String): List<InetAddress> {
        val addresses = Lolly.dns.lookup(hostname)
        LogUtils.d("MyDnsProxy", "lookup: $addresses")
        return addresses
    }

}
