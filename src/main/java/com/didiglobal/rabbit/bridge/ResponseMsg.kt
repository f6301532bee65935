/*
 * Carries one captured response with its call, originating request, status code, headers, body
 * text and size to listeners.
 */
package com.didiglobal.rabbit.bridge

import okhttp3.Call
import okhttp3.Headers
import okhttp3.Request

open class ResponseMsg(
    val call: Call,
    val request: Request,
    val code: Int,// http code
    val headers: Headers,
    val body: String,
    // response body size in bytes
    val bodyBytesSize: Long
) {
    /**
     * Only headers, body and size are printed; call, request and code are left out.
     */
    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("ResponseMsg{")
        sb.append("headers:").append(headers).append(",")
        sb.append("body:").append(body).append(",")
        sb.append("bodyBytesSize:").append(bodyBytesSize)
        sb.append("}")
        return sb.toString()
    }

}
