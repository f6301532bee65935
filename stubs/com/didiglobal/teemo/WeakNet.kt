// Stand-in for the Teemo weak-network test: a plain stand-in that only logs the request.
package com.didiglobal.teemo

import android.content.Context
import android.util.Log
import okhttp3.Dns

object WeakNet {
    fun start(ctx: Context, dns: Dns, json: String) {
        Log.i("WeakNet", "weak net report: $json")
    }
}
