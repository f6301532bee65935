package com.didiglobal.carrot.interceptor

import com.didiglobal.carrot.util.NetUtil
import com.didiglobal.rabbit.bridge.HttpLogConfig2
import com.didiglobal.rabbit.bridge.RequestListenerManager
import com.didiglobal.rabbit.bridge.RequestResponseNotify
import com.didiglobal.rabbit.bridge.ResponseListenerManager
import com.didiglobal.rabbit.interceptor.ResumeDirectiveInterceptor
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

/**
 * Hands each request and response, with their text bodies, to Rabbit's request and response
 * listeners (request info upload, logout notice).
 */
class CarrotBodyCodeInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        if (RequestListenerManager.hasListeners()) {
            RequestResponseNotify.notifyRequest(request, requestText(request))
        }
        val response = chain.proceed(request)
        val body = response.body
        if (ResponseListenerManager.hasListeners() && body != null && !NetUtil.isEncodedBody(response.headers)) {
            // Only text and JSON bodies (or untyped ones) are read; a resumable download streams
            // untouched, so a stall in it is resumed from what was written.
            val type = body.contentType()
            val text = if (request.header(ResumeDirectiveInterceptor.TEMP_PATH_HEADER) == null
                && (type == null || type.type == "text" || type.subtype.endsWith("json"))) peekText(response) else ""
            RequestResponseNotify.notifyResponse(chain.call(), response, text, body.contentLength())
        }
        return response
    }

    private fun peekText(response: Response): String {
        val peeked = response.peekBody(HttpLogConfig2.getDefaultConfig().getMaxBodySize())
        val buffer = Buffer().apply { writeAll(peeked.source()) }
        return if (NetUtil.isTextBuffer(buffer)) buffer.readUtf8() else ""
    }

    private fun requestText(request: Request): String {
        val body = request.body ?: return ""
        if (body.isOneShot() || body.isDuplex() || NetUtil.isEncodedBody(request.headers)) return ""
        val buffer = Buffer()
        body.writeTo(buffer)
        return if (NetUtil.isTextBuffer(buffer)) buffer.readUtf8() else ""
    }
}
