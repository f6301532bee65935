// Stand-in for the Teemo network-monitor SDK: network type, carrier, proxy and VPN read from Android.
package com.didiglobal.teemo

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import java.util.concurrent.CopyOnWriteArrayList

object Teemo {
    private val listeners = CopyOnWriteArrayList<NetListener>()
    private var context: Context? = null
    private var lastType = ""
    private var lastCarrier = ""

    interface NetListener {
        fun onChange(state: NetEvent)
    }

    class NetEvent(
        private val typeFrom: String,
        private val typeTo: String,
        private val carrierFrom: String,
        private val carrierTo: String
    ) {
        fun netTypeFrom() = typeFrom
        fun netTypeTo() = typeTo
        fun netCarrierFrom() = carrierFrom
        fun netCarrierTo() = carrierTo
    }

    fun start(ctx: Context) {
        if (context != null) return
        context = ctx.applicationContext ?: ctx
        lastType = netType()
        lastCarrier = netCarrier()
        val cm = ctx.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return
        cm.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) = changed()
            override fun onLost(network: Network) = changed()
        })
    }

    fun addNetListener(listener: NetListener) {
        listeners.add(listener)
    }

    private fun changed() {
        val event = NetEvent(lastType, netType(), lastCarrier, netCarrier())
        lastType = event.netTypeTo()
        lastCarrier = event.netCarrierTo()
        listeners.forEach { it.onChange(event) }
    }

    private fun capabilities(): NetworkCapabilities? {
        val cm = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return null
        return cm.getNetworkCapabilities(cm.activeNetwork)
    }

    fun netType(): String {
        val caps = capabilities() ?: return "NONE"
        return when {
            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "WIFI"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "CELLULAR"
            caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> "ETHERNET"
            else -> "OTHER"
        }
    }

    fun netCarrier(): String {
        val tm = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return ""
        return tm.networkOperatorName ?: ""
    }

    fun proxy(): String = System.getProperty("http.proxyHost").orEmpty()

    fun vpn(): String = if (capabilities()?.hasTransport(NetworkCapabilities.TRANSPORT_VPN) == true) "1" else ""

    /** The device's cellular signal is not read here; -1 means unknown. */
    fun cellularSignal(): Int = -1
}
