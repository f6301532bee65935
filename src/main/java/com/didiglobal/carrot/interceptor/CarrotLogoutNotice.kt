/*
 * Watches every response handed to ResponseListenerManager after start(). When a non-empty body
 * parses to error number 101, it notifies each registered Listener. No notice is sent if the
 * call's RequestContext is cancelled or the optional interceptor rejects the request.
 */
package com.didiglobal.carrot.interceptor

import com.didiglobal.carrot.util.CarrotNetUtil
import com.didiglobal.carrot.util.Logger
import com.didiglobal.rabbit.bridge.ResponseListener
import com.didiglobal.rabbit.bridge.ResponseListenerManager
import com.didiglobal.rabbit.bridge.ResponseMsg
import com.didiglobal.rabbit.stat.RequestContext
import java.util.concurrent.CopyOnWriteArraySet
import okhttp3.Call
import okhttp3.Request

/**
 * 接口 code = 101 登出归拢
 */
object CarrotLogoutNotice {
    private val listeners = CopyOnWriteArraySet<Listener>()
    var interceptor: LogoutInterceptor? = null

    interface LogoutInterceptor {
        fun allowNotice(request: Request?): Boolean
    }

    interface Listener {
        fun onLogout()
    }

    fun addListener(listener: Listener) {
        listeners.add(listener)
    }

    fun removeListener(listener: Listener) {
        listeners.remove(listener)
    }

    /**
     * 判断接口 code 是否为 101
     */
    fun checkLogout(call: Call, body: String?, request: Request?) {
        //空判断
        if (body == null || body.isEmpty()) {
            // Null or empty bodies are never parsed.
            return
        }
        val errorNo = CarrotNetUtil.parseErrorNo(body)
        if (errorNo == 101) {
            try {
                // Logging is wrapped so that any error it throws cannot stop the notice.
                Logger.info("101错误码:", request?.url.toString())
            } catch (e: Throwable) {
            }
            //拦截器的支持
            val reqCtx = RequestContext.from(call)
            if (reqCtx != null && reqCtx.isCancel) {
                return
            }
            // With no interceptor set, every 101 response that is not cancelled is passed on.
            interceptor?.let { if (!it.allowNotice(request)) return }
            // Copied to an array, so listeners added or removed inside onLogout do not change this
            // round.
            listeners.toTypedArray().forEach { it.onLogout() }
        }
    }

    fun start() {
        //监听所有请求
        ResponseListenerManager.addListener(object : ResponseListener {
            override fun onResponse(requestMsg: ResponseMsg) {
                checkLogout(requestMsg.call, requestMsg.body, requestMsg.request)
            }
        })
    }
}
