package com.didi.drn.api

import org.json.JSONObject

/** A native handler a page registers for one of its local events. */
fun interface DRNFunction {
    fun call(params: JSONObject?)
}
