/*
 * Holds one shared Gson instance, handed out by getGson.
 */
package com.didiglobal.lolly.utils

import com.google.gson.Gson

object GsonUtil {
    private val gson = Gson()

    @JvmStatic
    fun getGson(): Gson = gson
}
