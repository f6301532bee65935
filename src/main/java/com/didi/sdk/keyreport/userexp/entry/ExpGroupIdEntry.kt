/*
 * Response wrapper pairing a required ExpGroupId with a status code.
 */
package com.didi.sdk.keyreport.userexp.entry

import java.io.Serializable

/**
 * Only message has a default, which is an empty string.
 */
data class ExpGroupIdEntry constructor(var data: ExpGroupId,
                            var status:Int,
                            val message: String? = ""
) : Serializable
