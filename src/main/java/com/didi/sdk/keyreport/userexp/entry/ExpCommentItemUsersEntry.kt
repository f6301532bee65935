/*
 * Holds one user tied to a comment item: id, nickname, avatar, label code and creation time.
 */
package com.didi.sdk.keyreport.userexp.entry

import java.io.Serializable

/**
 * nickName and avatarUrl default to empty strings but still accept null.
 */
data class ExpCommentItemUsersEntry(val uid: Long,
                                    val nickName: String? = "",
                                    var avatarUrl: String? = "",
                                    val authorLabel: Int,
                                    val createTime: Long
) : Serializable {

}
