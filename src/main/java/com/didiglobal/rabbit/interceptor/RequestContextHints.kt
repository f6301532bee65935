/*
 * Reports whether the response's request carries a RequestContext tag with flagged true; a missing
 * tag counts as false.
 */
package com.didiglobal.rabbit.interceptor

import com.didiglobal.rabbit.stat.RequestContext
import okhttp3.Response

internal object RequestContextHints {
    fun isRequestContextFlagged(response: Response): Boolean {
        return response.request.tag(RequestContext::class.java)?.flagged == true
    }
}
