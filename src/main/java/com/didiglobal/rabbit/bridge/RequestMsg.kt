/*
 * Carries one captured request's URL, headers, body text and byte size to listeners, with a
 * multi-line toString for logs.
 */
package com.didiglobal.rabbit.bridge

import okhttp3.Headers
import okhttp3.HttpUrl

open class RequestMsg(
    val url: HttpUrl,
    val headers: Headers,
    val body: String,
    // request body size in bytes
    val bodyBytesSize: Long
) {

    override fun toString(): String {
        val sb = StringBuilder()
        sb.append("RequestMsg{\n ")
        sb.append("    url:").append(url).append(",\n ")
        sb.append("    headers:").append(headers).append(",\n ")
        // The size is -1 when notifyRequest found no body.
        sb.append("    bodyBytesSize:").append(bodyBytesSize).append("},\n ")
        sb.append("    body:").append(body).append("\n}")
        return sb.toString()
    }
}
