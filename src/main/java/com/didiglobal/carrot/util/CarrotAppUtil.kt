/*
 * Returns true only when a non-null context has an applicationInfo whose flags include the bit
 * value 2, and false otherwise.
 */
package com.didiglobal.carrot.util

import android.content.Context

object CarrotAppUtil {

    fun isDebuggable(context: Context?): Boolean {
        val applicationInfo = context?.applicationInfo
        if (applicationInfo != null) {
            // Any Throwable while reading flags yields false.
            return try {
                (applicationInfo.flags and 2) != 0
            } catch (th: Throwable) {
                false
            }
        }
        return false
    }
}
