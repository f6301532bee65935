/*
 * Builds the {code, message, data} maps that debug commands answer with, and turns Kotlin values,
 * lists and maps into React Native bridge maps and arrays. putValue and pushValue choose the
 * bridge type for each value and recurse through toReadableMap and toReadableArray for nested
 * collections.
 */
package com.didi.drn.debugpanel.util

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReadableArray
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.bridge.WritableArray
import com.facebook.react.bridge.WritableMap

/** The answer of a debug command: {code, message, data}. */
class ResponseBuilder {
    /**
     * Renaming the setter to code stops its JVM name from clashing with the explicit setCode(Int)
     * below.
     */
    @set:JvmName("code")
    var code: Int = 0
    @set:JvmName("message")
    var message: String = ""
    var data: Any? = null
    var responseData: Any?
        get() = data
        set(value) {
            data = value
        }

    fun setCode(code: Int) {
        this.code = code
    }

    fun setMessage(message: String) {
        this.message = message
    }

    fun build(): WritableMap {
        val map = Arguments.createMap()
        map.putInt("code", code)
        map.putString("message", message)
        putValue(map, "data", data)
        return map
    }
}

fun buildResponse(block: ResponseBuilder.() -> Unit): WritableMap = ResponseBuilder().apply(block).build()

fun createResponse(block: ResponseBuilder.() -> Unit): WritableMap = buildResponse(block)

/**
 * code starts at 0, which is DebugPanelStatus.SUCCESS's code, so a block that never sets it yields
 * a success answer.
 */
fun successResult(block: ResponseBuilder.() -> Unit): WritableMap = buildResponse(block)

fun namedArrayMap(name: String, array: ReadableArray): WritableMap =
    Arguments.createMap().apply { putArray(name, array) }

fun readableMapOf(name: String, value: Any?): WritableMap =
    Arguments.createMap().apply { putValue(this, name, value) }

fun toReadableArray(list: List<*>): WritableArray {
    val array = Arguments.createArray()
    list.forEach { pushValue(array, it) }
    return array
}

@JvmName("listToReadableArray")
fun List<*>.toReadableArray(): WritableArray = toReadableArray(this)

/**
 * Keys become strings through toString(). A null key turns into "null", and keys 1 and "1" land on
 * the same entry, where the later one in iteration order wins.
 */
fun toReadableMap(map: Map<*, *>): WritableMap {
    val result = Arguments.createMap()
    map.forEach { (k, v) -> putValue(result, k.toString(), v) }
    return result
}

/**
 * Int is tested before Number, so 5 stays an int, while 5L or 2.5f become doubles (5.0, 2.5). Any
 * other object falls back to its toString().
 */
private fun putValue(map: WritableMap, key: String, value: Any?) {
    when (value) {
        null -> map.putNull(key)
        is Boolean -> map.putBoolean(key, value)
        is Int -> map.putInt(key, value)
        is Number -> map.putDouble(key, value.toDouble())
        is String -> map.putString(key, value)
        is ReadableMap -> map.putMap(key, value)
        is ReadableArray -> map.putArray(key, value)
        is Map<*, *> -> map.putMap(key, toReadableMap(value))
        is List<*> -> map.putArray(key, toReadableArray(value))
        else -> map.putString(key, value.toString())
    }
}

private fun pushValue(array: WritableArray, value: Any?) {
    when (value) {
        null -> array.pushNull()
        is Boolean -> array.pushBoolean(value)
        is Int -> array.pushInt(value)
        is Number -> array.pushDouble(value.toDouble())
        is String -> array.pushString(value)
        is ReadableMap -> array.pushMap(value)
        is ReadableArray -> array.pushArray(value)
        is Map<*, *> -> array.pushMap(toReadableMap(value))
        is List<*> -> array.pushArray(toReadableArray(value))
        else -> array.pushString(value.toString())
    }
}
