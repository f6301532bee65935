package com.didi.sdk.keyreport.userexp.entry

import java.io.Serializable

/** A page of the event's comments. */
data class ExpCommentEntry(var list: MutableList<ExpCommentItemEntry>? = null,
                           var total: Int = 0
) : Serializable
