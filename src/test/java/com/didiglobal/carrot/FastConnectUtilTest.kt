/*
 * Each test gives the network engine two routes to the same URL, each ending at its own loopback
 * ServerSocket. It then checks which socket comes back and what happens to the other connection.
 * Before the call the remote toggle is set with delay_time 0 and a black_host list that holds only
 * blocked.test, and FastConnectUtil.init applies it. Each server socket has a backlog of one and
 * is accepted only after the call returns, so the assertions read connections the OS has already
 * queued.
 */
package com.didiglobal.carrot

import android.app.Application
import com.didichuxing.apollo.sdk.Apollo
import com.didiglobal.carrot.fastconnect.FastConnectUtil
import didihttp.Address
import didihttp.HttpUrl
import didihttp.Route
import didinet.NetEngine
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.SocketAddress
import javax.net.SocketFactory
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The route race FastConnectUtil hands to the network engine: the first route to connect wins
 * and the other route's socket is closed.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FastConnectUtilTest {
    @Test
    fun raceKeepsTheWinnerAndClosesTheOtherSocket() {
        // The test host, api.race.test, is not on the black_host list.
        Apollo.set(FastConnectUtil.apolloToggleKey, true, JSONObject().put("delay_time", 0).put("black_host", "[\"blocked.test\"]"))
        FastConnectUtil.init()
        val loopback = InetAddress.getByName("127.0.0.1")
        ServerSocket(0, 1, loopback).use { normalServer ->
            ServerSocket(0, 1, loopback).use { fastServer ->
                fun route(server: ServerSocket) = Route(
                    Address(HttpUrl("http://api.race.test/".toHttpUrl()), SocketFactory.getDefault()),
                    InetSocketAddress(loopback, server.localPort)
                )
                // The result must be non-null, or the !! fails the test.
                val socket = NetEngine.i().fastConnection.b(route(normalServer), route(fastServer), 1000, 1000)!!

                assertTrue(socket.isConnected && !socket.isClosed)
                // Either route may come back on loopback, so winner and loser are worked out from
                // the returned socket's port.
                val winner = if (socket.port == normalServer.localPort) normalServer else fastServer
                val loser = if (winner === normalServer) fastServer else normalServer
                // The other connection must read end-of-stream, -1, within 2 s, which shows its
                // client side was closed; a timeout would throw instead.
                loser.accept().use { it.soTimeout = 2000; assertEquals(-1, it.getInputStream().read()) }
                // Accepting the winner's queued connection before closing the returned socket.
                winner.accept().use { socket.close() }
            }
        }
    }

    @Test
    fun aSlowRouteDoesNotHoldBackTheOneThatConnected() {
        Apollo.set(FastConnectUtil.apolloToggleKey, true, JSONObject().put("delay_time", 0).put("black_host", "[\"blocked.test\"]"))
        FastConnectUtil.init()
        val loopback = InetAddress.getByName("127.0.0.1")
        // The normal route's network takes 3 s to connect.
        val slowNetwork = object : SocketFactory() {
            override fun createSocket(): Socket = object : Socket() {
                override fun connect(endpoint: SocketAddress, timeout: Int) {
                    Thread.sleep(3000)
                    super.connect(endpoint, timeout)
                }
            }
            override fun createSocket(host: String, port: Int): Socket = throw UnsupportedOperationException()
            override fun createSocket(host: String, port: Int, localHost: InetAddress, localPort: Int): Socket = throw UnsupportedOperationException()
            override fun createSocket(host: InetAddress, port: Int): Socket = throw UnsupportedOperationException()
            override fun createSocket(address: InetAddress, port: Int, localAddress: InetAddress, localPort: Int): Socket = throw UnsupportedOperationException()
        }
        ServerSocket(0, 1, loopback).use { normalServer ->
            ServerSocket(0, 1, loopback).use { fastServer ->
                val url = HttpUrl("http://api.race.test/".toHttpUrl())
                val normal = Route(Address(url, slowNetwork), InetSocketAddress(loopback, normalServer.localPort))
                val fast = Route(Address(url, SocketFactory.getDefault()), InetSocketAddress(loopback, fastServer.localPort))

                // Timed from before the call to show that the slow route's 3 s sleep did not delay
                // the result.
                val start = System.currentTimeMillis()
                val socket = NetEngine.i().fastConnection.b(normal, fast, 10000, 1000)!!

                // Under 2.5 s, before the slow route's sleep ends, and with the fast route's
                // socket.
                assertTrue(System.currentTimeMillis() - start < 2500)
                assertEquals(fastServer.localPort, socket.port)
                // The slow connection still arrives after its sleep and must then be closed, so
                // the normal server reads end-of-stream within 5 s.
                normalServer.accept().use { it.soTimeout = 5000; assertEquals(-1, it.getInputStream().read()) }
                fastServer.accept().use { socket.close() }
            }
        }
    }
}
