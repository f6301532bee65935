package com.didi.sdk.keyreport.userexp.entry

import java.io.Serializable

/** One comment thread: its text, the users who gave it, and its likes. */
data class ExpCommentItemEntry(var lastCommentId: Long = 0,
                               var contentText: String? = "",
                               var commentNum: Int = 0,
                               var timeString: String? = "",
                               var hasLike: Boolean = false,
                               var likeCount: Int = 0,
                               var users: MutableList<ExpCommentItemUsersEntry>? = null
) : Serializable
