package com.didi.onehybrid.api

import android.view.View
import android.view.ViewGroup

/**
 * The loading indicator a web container shows above its page.
 */
interface IWebIndicator {
    val view: View

    fun getViewLayoutParam(): ViewGroup.LayoutParams

    fun reset()
}
