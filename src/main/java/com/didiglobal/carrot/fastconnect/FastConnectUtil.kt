/*
 * Races two socket connects for one request, a normal route at once and a fast route after
 * delayTime milliseconds, and hands back one open socket. init registers refreshConfig with two
 * Apollo callbacks and registers an IFastConnection implementation through NetEngine.i().C.
 * refreshConfig fills the shared fields delayTime and blackHosts, and b() reads them on every
 * call. Each attempt goes through connect, which wraps its outcome in a Response. Sockets that are
 * not handed back are closed when their attempt completes.
 */
package com.didiglobal.carrot.fastconnect

import com.didichuxing.apollo.sdk.Apollo
import com.didiglobal.carrot.util.Logger
import com.didiglobal.carrot.util.closeQuietly

import didihttp.Route
import didihttp.internal.connection.IFastConnection
import didihttp.internal.platform.Platform

import didinet.NetEngine

import java.io.IOException
import java.net.Socket
import java.util.Collections

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.selects.select

import org.json.JSONArray

object FastConnectUtil {

    const val apolloToggleKey = "old_didihttp_is_use_fast_connection"
    /**
     * Milliseconds the fast route waits before connecting; refreshConfig replaces it with the
     * toggle's "delay_time" entry, read with 300 passed alongside it.
     */
    var delayTime : Long = 300L
    /**
     * Wrapped with synchronizedList so each single call on it is synchronized; its contents change
     * only when refreshConfig parses a non-empty string.
     */
    private var blackHosts : MutableList<String> = Collections.synchronizedList(ArrayList())
    /**
     * init does not call refreshConfig itself, so delayTime and blackHosts keep their current
     * values until a registered callback runs it.
     */
    fun init() {
        Apollo.a {
            refreshConfig()
        }
        Apollo.b {
            refreshConfig()
        }
        NetEngine.i().C(object : IFastConnection {
            // Returns true only when the toggle's a() is true and blackHosts has at least one
            // entry; an empty list turns racing off.
            override fun a(): Boolean {
                if (Apollo.o(apolloToggleKey).a()) {
                    if (blackHosts != null && blackHosts.isNotEmpty()) {
                        return true
                    }
                }
                return false
            }

            override fun b(
                normalRoute: Route,
                fastRoute: Route,
                connectTimeout: Int,
                readTimeout: Int
            ): Socket? {
                //双channel网络竞速的建连方式
                var host : String? = null
                var url : String? = null
                // Any throwable from this lookup chain is swallowed, leaving host or url null, and
                // b() then returns null.
                try {
                    host = normalRoute.a().k().p()
                    url = normalRoute.a().k().q()
                }catch (e : Throwable) {
                }
                if (host == null || host.isEmpty()) {
                    return null
                }
                if (url == null || url.isEmpty()) {
                    return null
                }
                // A host found in blackHosts, or a() being false, falls through to the log and
                // returns null.
                if (a() && !blackHosts.contains(host)) {
                    return runBlocking {
                        // The jobs run in their own scope on Dispatchers.IO, so runBlocking
                        // returns without waiting for the job that loses.
                        val raceScope = CoroutineScope(Dispatchers.IO)
                        var normalResp: Response? = null
                        // ATOMIC start keeps the job from being cancelled before it begins;
                        // normalResp is captured so the completion handler can close its socket.
                        val normalJob = raceScope.async(start = CoroutineStart.ATOMIC) {
                            normalResp = connect(
                                normalRoute,
                                connectTimeout,
                                readTimeout,
                                false
                            )
                            normalResp?.isFast = false
                            normalResp
                        }
                        var fastResp: Response? = null
                        val fastJob = raceScope.async(start = CoroutineStart.ATOMIC) {
                            // With delayTime 300, the normal route has a 300 ms head start;
                            // cancelling during this delay ends the job with fastResp still null.
                            delay(FastConnectUtil.delayTime) // 延迟发送
                            fastResp = connect(
                                fastRoute,
                                connectTimeout,
                                readTimeout,
                                true
                            )
                            fastResp?.isFast = true
                            fastResp
                        }
                        // Resumes with whichever job completes first, whether its connect
                        // succeeded or failed.
                        val selectResponse : Response? = select {
                            normalJob.onAwait { result -> result }
                            fastJob.onAwait { result -> result }
                        }
                        if (selectResponse == null) throw IOException("快速建立连接的selectResponse怎么会为null ?!!")
                        var finalSocket : Socket? = null
                        var finalResponse : Response? = null
                        if (selectResponse.isSuccess) {
                            finalSocket = selectResponse.socket
                            finalResponse = selectResponse
                        }else {
                            // When the first finisher failed, the other job is awaited; e.g. a
                            // normal failure at 50 ms waits for the fast attempt that begins at
                            // 300 ms.
                            val isFast = selectResponse.isFast
                            Logger.log("thb_test","是否是fast连接="+isFast +" ${url}}")
                            finalResponse = if (isFast == true) normalJob.await() else fastJob.await()
                            if (finalResponse != null && finalResponse.isSuccess) {
                                finalSocket = finalResponse.socket
                            }
                        }
                        // Every socket but the chosen one is closed once its route finishes, so the
                        // chosen successful socket stays open for the caller and a route still
                        // connecting does not hold it back. A started route always runs its
                        // connect; cancelling only stops the fast route during its delay.
                        try {
                            normalJob.cancel()
                            fastJob.cancel()
                            //关闭另一个
                            normalJob.invokeOnCompletion {
                                // The identity check closes any socket other than the one
                                // returned; when both attempts fail, finalSocket is null, so every
                                // socket that was created is closed.
                                if (normalResp?.socket !== finalSocket) {
                                    val socket = normalResp?.socket
                                    Logger.log("thb_test", "准备关闭普通连接 $url $socket")
                                    socket?.closeQuietly()
                                }
                            }
                            fastJob.invokeOnCompletion {
                                if (fastResp?.socket !== finalSocket) {
                                    val socket = fastResp?.socket
                                    Logger.log("thb_test", "准备关闭快速连接 $url $socket")
                                    socket?.closeQuietly()
                                }
                            }
                        }catch (e : Throwable) {

                        }
                        val isFast = finalResponse?.isFast
                        val connectResult = finalResponse?.isSuccess
                        Logger.log("thb_test", "选用fast=$isFast，复合连接建联结果=$connectResult 结束快速建联：$url}")
                        // Thrown when no successful socket was found; the exception leaves
                        // runBlocking and reaches the caller of b().
                        if (finalSocket == null) {
                            throw IOException("快速建立连接的socket为null")
                        }
                        finalSocket
                    }
                }else {
                    Logger.log("thb_test", "不可走复合连接，isAllow=${a()}, url=${url}")
                }
                return null
            }
        })
    }

    /**
     * Never throws: failures from creating the socket, setting its timeout or Platform.h().f are
     * caught and recorded, so a socket can be non-null while connectSuccess stays false.
     */
    private fun connect(route: Route, connectTimeout : Int, readTimeout : Int, isFast : Boolean) : Response {
        val url = route.a().k().q()
        var socket : Socket? = null
        var throwable : Throwable? = null
        var connectSuccess = false
        Logger.log("thb_test","进入子建联fast=" + isFast + ", ：${url} ${route.d()}")
        try {
            socket = route.a()?.i()?.createSocket(); socket?.setSoTimeout(readTimeout)
            Platform.h()
                .f(socket, route.d(), connectTimeout)
            connectSuccess = true
        }catch (e : Throwable) {
            throwable = e
            Logger.log("thb_test", "fast=" + isFast + ", 建联异常了：${url} ${route.d()}--$e")
        }
        Logger.log("thb_test","结束子建联fast="  + isFast + ", ：${url} ${route.d()}")
        return Response(
            socket,
            throwable,
            connectSuccess
        )
    }

    /**
     * Reads values only when the toggle's a() is true; any throwable, including a JSON parse
     * error, is swallowed and the previous values stay.
     */
    private fun refreshConfig() {
        try {
            val toggle = Apollo.o(apolloToggleKey)
            if (toggle.a()) {
                //走阿波罗配置
                delayTime = toggle.c().k("delay_time", 300).toLong()
                val blackListStr = toggle.c().g("black_host", "")
                Logger.log("thb_test", "阿波罗:delayTime=$delayTime, $blackListStr")
                // ["www.baidu.com", "www.taobao.com"]
                if (blackListStr != null && blackListStr.isNotEmpty()) {
                    // Each element goes through optString and empty strings are dropped, e.g.
                    // ["a", "", 5] gives ["a", "5"].
                    val array = JSONArray(blackListStr)
                    val list : MutableList<String> = ArrayList()
                    for (i in 0 until array.length()) {
                        val host = array.optString(i)
                        if (host != null && host.length > 0) list.add(host)
                    }
                    // The list is replaced only after the whole array has parsed, so a malformed
                    // string leaves the old hosts in place.
                    blackHosts.clear()
                    blackHosts.addAll(list)
                }
            }
        }catch (e : Throwable) {

        }
    }
}
