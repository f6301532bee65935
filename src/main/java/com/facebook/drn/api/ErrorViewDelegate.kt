package com.facebook.drn.api

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.didi.drn.R

/**
 * Makes the view a page shows when it fails to load. The default one is the error layout
 * (picture, message, retry); a business delegate may hand in its own.
 */
open class ErrorViewDelegate {
    open fun createErrorView(context: Context, retry: () -> Unit): View =
        LayoutInflater.from(context).inflate(R.layout.error_layout, null).apply {
            findViewById<View>(R.id.rn_error_reload).setOnClickListener { retry() }
        }
}
