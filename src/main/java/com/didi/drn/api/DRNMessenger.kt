package com.didi.drn.api

import org.json.JSONObject

/** Sends a JSON message from the native side to the page's JavaScript. */
fun interface DRNMessenger {
    fun sendJsonMessage(json: JSONObject)
}
