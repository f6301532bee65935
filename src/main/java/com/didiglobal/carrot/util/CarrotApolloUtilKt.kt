/*
 * Reads two parameters of the "oknetwork_drop_event" remote config group and uses them to decide
 * whether a tracking event, named by the receiver string, is blocked and at what rate it is
 * sampled. Any exception falls back to the defaults: not blocked, and a rate of 1.
 */
@file:JvmName("CarrotApolloUtilKt")

package com.didiglobal.carrot.util

import android.annotation.SuppressLint

import com.didiglobal.rabbit.util.ApolloUtil

@SuppressLint("RestrictedApi")
fun String.isTrackBlackListed(): Boolean {
    try {
        val blackList = ApolloUtil.getParam("oknetwork_drop_event", "blacklist_android", "")
        if (blackList != null) {
            // Comma-separated event names, or a JSON array of them; each name must match in full,
            // so "pay" does not hit a list holding only "pay_click".
            if (blackList.split(',', '[', ']', '"').any { it.trim() == this }) {
                Logger.d("hitTrackBlackList", "$this hitTrackBlackList")
                return true
            }
        }
    } catch (e: Exception) {
        Logger.e("CarrotApolloUtil", "getExperimentIntValue error", e)
    }
    return false
}

@SuppressLint("RestrictedApi")
fun String.getTrackSampleRate(): Float {
    // The rate stays 1 when no entry matches, and also when the matched rate fails to parse.
    var sampleRate = 1f
    try {
        val listSampleRate = ApolloUtil.getParam("oknetwork_drop_event", "list_samplerate_android", "")
        if (listSampleRate != null) {
            val array = listSampleRate.split(",")
            for (nameToSampleRate in array) {
                val items = nameToSampleRate.split(":")
                // Entries are "name:rate", and the first exact name match wins; for example,
                // "login:0.2,pay:0.5" gives 0.5 for "pay".
                if (items.size > 1 && this == items[0] && items[1].isNotEmpty()) {
                    sampleRate = items[1].toFloat()
                    break
                }
            }
        }
    } catch (e: Exception) {
        Logger.e("CarrotApolloUtil", "hitTrackEventSampleRate error", e)
    }
    return sampleRate
}
