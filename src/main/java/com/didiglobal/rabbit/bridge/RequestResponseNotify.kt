/*
 * Wraps each intercepted request or response in a message and hands it to the registered
 * listeners. Both methods build the message on the caller's thread, then deliver it in a coroutine
 * on the default dispatcher. Callers return before listeners run, and the order of delivery across
 * separate calls is not fixed.
 */
package com.didiglobal.rabbit.bridge

import com.didiglobal.rabbit.util.Logger
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import okhttp3.Call
import okhttp3.Headers
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.Response

object RequestResponseNotify {

    @JvmStatic
    @Throws(IOException::class)
    fun notifyRequest(request: Request, bodyString: String) {
        val url: HttpUrl = request.url
        val headers: Headers = request.headers
        // A missing body gives -1; OkHttp also reports -1 for an unknown length, and contentLength
        // may throw IOException.
        val bodyBytesSize =  request.body?.contentLength() ?: -1L
        val requestMsg = RequestMsg(url, headers, bodyString, bodyBytesSize)

        GlobalScope.launch(Dispatchers.Default) {
            for (listener in RequestListenerManager.listeners) {
                // A listener that throws is logged, and the loop goes on to the next listener.
                try {
                    listener.onRequest(requestMsg)
                } catch (e: Throwable) {
                    Logger.d("RequestListenerManager", "onRequest listener error", e)
                }
            }
        }
    }

    @JvmStatic
    fun notifyResponse(call: Call, response: Response, bodyString: String, contentLength: Long) {
        val request: Request = response.request
        val httpCode = response.code
        val headers: Headers = response.headers
        val responseMsg = ResponseMsg(call, request, httpCode, headers, bodyString, contentLength)

        GlobalScope.launch(Dispatchers.Default) {
            for (listener in ResponseListenerManager.listeners) {
                try {
                    listener.onResponse(responseMsg)
                } catch (e: Throwable) {
                    Logger.d("ResponseListenerManager", "onResponse listener error", e)
                }
            }
        }
    }
}
