/*
 * Tracks whether the device has a default network and notifies registered listeners when one
 * appears or is lost. It also provides two string checks for IP literal shapes. init must run with
 * a Context to register the system callback. Until then, or if registration throws, isConnected
 * keeps its initial value of true, which HttpSender relies on by default to decide whether to
 * report errors.
 */
package com.didiglobal.lolly.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.os.Build
import android.util.Log
import androidx.annotation.RequiresApi
import java.io.IOException
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.atomic.AtomicBoolean
import java.util.regex.Pattern

object NetUtils {
    private const val TAG = "NetUtils"
    /**
     * A copy-on-write set lets listeners be added or removed while a notification is iterating,
     * and it ignores duplicate registrations.
     */
    private val listeners = CopyOnWriteArraySet<Listener>()
    private var connected = AtomicBoolean(true)

    fun String.isIpv4(): Boolean {
        if (this.length < 7 || this.length > 15) {
            return false
        }

        return try {
            val ex =
                "(25[0-5]|2[0-4]\\d|[0-1]\\d{2}|[1-9]?\\d)\\.(25[0-5]|2[0-4]\\d|[0-1]\\d{2}|[1-9]?\\d)\\.(25[0-5]|2[0-4]\\d|[0-1]\\d{2}|[1-9]?\\d)\\.(25[0-5]|2[0-4]\\d|[0-1]\\d{2}|[1-9]?\\d)"
            // matches() requires the whole trimmed string to match.
            Pattern.compile(ex).matcher(this.trim { it <= ' ' }).matches()
        } catch (e: Throwable) {
            Logger.warn(TAG, "isIpv4: " + Log.getStackTraceString(e))
            false
        }
    }

    // No dots and at least two colons
    @Throws(IOException::class)
    fun String.isIpv6Like(): Boolean {
        if (contains(".")) {
            return false
        }
        return this.filter { it == ':' }.length >= 2
    }

    fun init(context: Context) {
        try {
            registerNetworkCallback(context)
        } catch (e: Throwable) {
            Logger.error(TAG, "init error", e)
        }
    }

    @RequiresApi(Build.VERSION_CODES.LOLLIPOP)
    private fun registerNetworkCallback(context: Context) {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cm.activeNetworkInfo
        // A missing active network counts as disconnected.
        connected.set(networkInfo?.isConnected ?: false)
        val ipv6NetworkCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                connected.set(true)
                notifyListeners(true)
            }

            override fun onLost(network: Network) {
                connected.set(false)
                notifyListeners(false)
            }
        }
        // Only the default network is tracked, so the onAvailable and onLost events follow
        // switches of the system default.
        cm.registerDefaultNetworkCallback(ipv6NetworkCallback)
    }

    private fun notifyListeners(available: Boolean) {
        for (listener in listeners) {
            if (available) listener.onAvailable() else listener.onUnavailable()
        }
    }

    fun isConnected(): Boolean {
        return connected.get()
    }

    fun addListener(l: Listener) {
        listeners.add(l)
    }

    fun removeListener(l: Listener) {
        listeners.remove(l)
    }

    interface Listener {
        fun onAvailable()
        fun onUnavailable()
    }
}
