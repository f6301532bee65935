/*
 * Request body for ExpGreatRequest; Gson writes each field under its snake_case SerializedName
 * key.
 */
package com.didi.sdk.keyreport.userexp.entry

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every field has a default, so a no-argument call gives zero numbers and an empty entry_id.
 */
data class ExpGreatRequest (
    @SerializedName("biz_type")
    var biz_type:Int = 0,
    @SerializedName("relate_type")
    var relate_type:Int = 0,
    @SerializedName("uid")
    var uid:Long = 0,
    @SerializedName("entry_id")
    var entry_id:String? = ""
): Serializable {
}
