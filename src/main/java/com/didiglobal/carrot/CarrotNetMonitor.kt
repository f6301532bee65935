/*
 * Reports network and push-connection changes to Omega as one event type. After start, Teemo
 * network changes are tracked with change type 1 and push connection changes with change type 2.
 * Both paths build the same event map, then drop it if its state signature matches the last one
 * reported. pushConnected and lastNetSignature carry the previous values from one callback to the
 * next.
 */
package com.didiglobal.carrot

import com.didi.sdk.push.PushClient
import com.didi.sdk.push.PushConnResult
import com.didichuxing.omega.sdk.Omega
import com.didiglobal.carrot.util.Logger
import com.didiglobal.carrot.util.isTrackBlackListed
import com.didiglobal.teemo.Teemo
import java.util.HashMap
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONArray

object CarrotNetMonitor {
    private const val TAG = "CarrotNetMonitor"

    private const val NET_CHANGE_EVENT = "tech_mobile_net_change_event"

    private val started = AtomicBoolean(false)

    private var lastNetSignature = ""

    fun start() {
        // Registers the listeners once, however many times start is called.
        if (started.compareAndSet(false, true)) {
            registerListeners()
        }
    }

    private fun registerListeners() {
        // Seeds the push state before any callback, so the first push change has a correct
        // previous value.
        pushConnected = if (PushClient.getClient().isConnected) 1 else 0
        Teemo.addNetListener(object : Teemo.NetListener {
            override fun onChange(state: Teemo.NetEvent) {
                try {
                    // A network change carries no push transition, so the current push state is
                    // passed as both from and to.
                    trackNetChange(
                        1,
                        state.netTypeFrom(),
                        state.netTypeTo(),
                        pushConnected,
                        pushConnected,
                        state.netCarrierFrom(),
                        state.netCarrierTo()
                    )
                } catch (th: Throwable) {
                    Logger.e(TAG, "net onChange error", th)
                }
            }
        })
        PushClient.getClient().registerConnectionListener { result -> onPushConnChanged(result) }
    }

    private fun trackNetChange(
        changeType: Int,
        netTypeFrom: String,
        netTypeTo: String,
        pushConnFrom: Int,
        pushConnTo: Int,
        netCarrierFrom: String,
        netCarrierTo: String
    ) {
        // Blacklisted events return before the signature is updated, so they do not affect
        // duplicate filtering.
        if (NET_CHANGE_EVENT.isTrackBlackListed()) return

        val param: MutableMap<String, Any> = HashMap()
        param["change_type"] = changeType
        param["net_type"] = toJsonPair(netTypeFrom, netTypeTo)
        param["push_conn"] =
            toJsonPair(pushConnFrom, pushConnTo)
        param["net_carrier"] =
            toJsonPair(netCarrierFrom, netCarrierTo)
        val proxy: String = Teemo.proxy()
        if (proxy.isNotEmpty()) {
            param["net_proxy"] = proxy
        }
        val vpn: String = Teemo.vpn()
        if (vpn.isNotEmpty()) {
            param["net_vpn"] = vpn
        }
        param["net_cellular_signal"] = Teemo.cellularSignal()
        // Only the "to" values are compared. Example: if the last signature was WIFI,1,A,, then a
        // change from 4G to WIFI with push 1, carrier A and no proxy or VPN gives the same
        // signature and is dropped.
        if (isDuplicate(netTypeTo, pushConnTo, netCarrierTo, proxy, vpn)) {
            Logger.d(TAG, "重复上报被过滤 $param")
            return
        }
        Omega.trackEvent(NET_CHANGE_EVENT, param)
        Logger.d(TAG, "网络状态变化 $param")
    }

    private fun toJsonPair(prev: Any?, curr: Any?): String {
        val arr = JSONArray()
        arr.put(prev)
        arr.put(curr)
        return arr.toString()
    }

    private var pushConnected = 0

    private fun onPushConnChanged(result: PushConnResult) {
        try {
            // A return code of 0 counts as connected (1); any other code counts as 0.
            val curConnectedState = if (result.getRetCode() == 0) 1 else 0
            trackNetChange(
                2,
                Teemo.netType(),
                Teemo.netType(),
                pushConnected,
                curConnectedState,
                Teemo.netCarrier(),
                Teemo.netCarrier()
            )
            // Updated even when the event was filtered as a duplicate, but skipped if
            // trackNetChange throws.
            pushConnected = curConnectedState
        } catch (th: Throwable) {
            Logger.e(TAG, "push onChange error", th)
        }
    }

    private fun isDuplicate(
        netTypeTo: String,
        pushConnTo: Int,
        netCarrierTo: String,
        proxy: String,
        vpn: String
    ): Boolean {
        // Cellular signal is not part of the signature, so a change in signal alone is filtered
        // out.
        val curSig = "$netTypeTo,$pushConnTo,$netCarrierTo,$proxy,$vpn"
        if (lastNetSignature == curSig) {
            return true
        }
        lastNetSignature = curSig
        return false
    }
}
