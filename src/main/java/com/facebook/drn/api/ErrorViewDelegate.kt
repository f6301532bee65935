package com.facebook.drn.api

import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.TextView

/**
 * Makes the view a page shows when it fails to load. The default one is a message with the retry
 * action on tap; a business delegate may hand in its own.
 */
open class ErrorViewDelegate {
    /** createErrorView(context, retry) */
    open fun a(context: Context, retry: () -> Unit): View = TextView(context).apply {
        text = MESSAGE
        gravity = Gravity.CENTER
        setOnClickListener { retry() }
    }

    companion object {
        const val MESSAGE = "页面加载失败，点击重试"
    }
}
