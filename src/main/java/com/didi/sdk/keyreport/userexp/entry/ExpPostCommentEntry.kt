/*
 * Response that keeps its payload as a raw Gson JsonObject.
 */
package com.didi.sdk.keyreport.userexp.entry

import com.google.gson.JsonObject

import java.io.Serializable

/**
 * errno and errmsg stand in place of the status and message used elsewhere.
 */
data class ExpPostCommentEntry(var data: JsonObject,
                            var errno:Int,
                            var errmsg: String? = ""
) : Serializable
