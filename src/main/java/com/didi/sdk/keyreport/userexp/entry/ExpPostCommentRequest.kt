/*
 * Request for posting a comment; Gson writes each field under its snake_case SerializedName key.
 */
package com.didi.sdk.keyreport.userexp.entry

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Defaults leave both ids at 0 and content_text empty until the caller fills them in.
 */
data class ExpPostCommentRequest (
    @SerializedName("biz_type")
    var biz_type:Int = 0,
    @SerializedName("parent_comment_id")
    var parent_comment_id:Long = 0,
    @SerializedName("event_id")
    var event_id:Long = 0,
    @SerializedName("content_text")
    var content_text:String? = ""
): Serializable {
}
