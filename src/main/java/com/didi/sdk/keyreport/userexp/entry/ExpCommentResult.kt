/*
 * Wraps a comment response with a status code and an optional message.
 */
package com.didi.sdk.keyreport.userexp.entry

import java.io.Serializable

/**
 * data defaults to null when no payload is given.
 */
data class ExpCommentResult(var data: ExpCommentEntry? = null,
                            var status:Int,
                            val message: String? = ""
) : Serializable {

}
