// Stand-in for the Teemo weak-network SDK: the network quality follows Teemo's connection state; the weak-net report is only logged.
package com.didiglobal.teemo

import android.content.Context
import android.util.Log
import okhttp3.Dns

object WeakNet {
    private val listeners = java.util.concurrent.CopyOnWriteArrayList<WeakNetChangeListener>()
    private var lastType: Type? = null

    /** The SDK's instance (getInstance() and its field g). */
    @JvmStatic
    fun getInstance(): WeakNet = this

    val g: WeakNet get() = this

    /** NONE without a connection (as Teemo sees it), else NORMAL. */
    fun getNetType(): Type = if (Teemo.netType() == "NONE") Type.NONE else Type.NORMAL

    /** The current state; its b() is the network type. */
    fun o(): State = State(getNetType())

    class State(private val type: Type) {
        fun b(): Type = type
    }

    /** Adds a listener, told whenever Teemo sees the network change to another type. */
    fun d(listener: WeakNetChangeListener) {
        if (listeners.isEmpty()) {
            Teemo.addNetListener(object : Teemo.NetListener {
                override fun onChange(state: Teemo.NetEvent) {
                    val type = getNetType()
                    if (type != lastType) {
                        lastType = type
                        listeners.forEach { it.a(type) }
                    }
                }
            })
        }
        listeners.add(listener)
    }

    fun start(ctx: Context, dns: Dns, json: String) {
        Log.i("WeakNet", "weak net report: $json")
    }
}
