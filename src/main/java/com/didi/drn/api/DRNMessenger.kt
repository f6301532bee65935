package com.didi.drn.api

import com.didi.drn.datamodel.EmitEventType
import org.json.JSONObject

/** Sends messages from the native side to the page's JavaScript. */
interface DRNMessenger {
    /** Calls a business event handler of the page. */
    fun callJSFunction(eventName: String, args: JSONObject)

    /** Sends an event of the given kind to the page. */
    fun emitEvent(eventName: String, eventType: EmitEventType, args: JSONObject?)
}
