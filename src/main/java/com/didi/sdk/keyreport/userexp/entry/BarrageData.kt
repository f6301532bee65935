package com.didi.sdk.keyreport.userexp.entry

import java.io.Serializable

/** One line running over the event window: a comment and its author's avatar. */
data class BarrageData(val text: String? = "", val avatarUrl: String? = "") : Serializable
