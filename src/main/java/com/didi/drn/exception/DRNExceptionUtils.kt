package com.didi.drn.exception

import org.json.JSONObject

/** Extra facts sent with an exception report. */
object DRNExceptionUtils {
    fun buildExtraInfo(isFatal: Boolean, message: String): JSONObject =
        JSONObject().put("isFatal", isFatal).put("message", message)

    fun buildExtra(isFatal: Boolean, extra: JSONObject): JSONObject = extra.put("isFatal", isFatal)
}
