package com.didi.drn.util

import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.ConcurrentHashMap

/**
 * A page's performance events (stages of opening it, first frame, ...) by its trace id, until the
 * page goes away; the page hands them to its JavaScript on request.
 */
object TrackerPerformance {
    private val events = ConcurrentHashMap<String, JSONArray>()

    fun putEvent(traceId: String, eventName: String, ts: Long, source: String, type: String, attrs: String?) {
        val event = JSONObject().put("name", eventName).put("ts", ts).put("source", source).put("type", type)
        if (!attrs.isNullOrEmpty()) event.put("attrs", attrs)
        val list = events.getOrPut(traceId) { JSONArray() }
        synchronized(list) { list.put(event) }
    }

    /** {"traceId": ..., "events": [...]} of the page, an empty list when none. */
    fun getEvents(traceId: String): JSONObject {
        val list = events[traceId] ?: JSONArray()
        return synchronized(list) { JSONObject().put("traceId", traceId).put("events", JSONArray(list.toString())) }
    }

    fun clear(traceId: String) {
        events.remove(traceId)
    }
}
