/*
 * Turns the fast-connect toggle on and has the network engine's fastConnection race two routes to
 * two loopback ServerSockets. Neither server calls accept until the race is over; the listen
 * backlog of one lets each TCP handshake complete anyway, so either route may win. The test works
 * out which port the returned socket reached, then checks that the other server's pending
 * connection sees end of stream.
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
        // delay_time is 0, and the only blocked host is blocked.test, which differs from
        // api.race.test used by both routes.
        Apollo.set(FastConnectUtil.apolloToggleKey, true, JSONObject().put("delay_time", 0).put("black_host", "[\"blocked.test\"]"))
        FastConnectUtil.init()
        val loopback = InetAddress.getByName("127.0.0.1")
        ServerSocket(0, 1, loopback).use { normalServer ->
            ServerSocket(0, 1, loopback).use { fastServer ->
                fun route(server: ServerSocket) = Route(
                    Address(HttpUrl("http://api.race.test/".toHttpUrl()), SocketFactory.getDefault()),
                    InetSocketAddress(loopback, server.localPort)
                )
                val socket = NetEngine.i().fastConnection.b(route(normalServer), route(fastServer), 1000, 1000)!!

                assertTrue(socket.isConnected && !socket.isClosed)
                // The port the returned socket is connected to names the winner; the other server
                // holds the losing connection.
                val winner = if (socket.port == normalServer.localPort) normalServer else fastServer
                val loser = if (winner === normalServer) fastServer else normalServer
                // Accepting the loser's pending connection and reading -1 within 2 seconds shows
                // the client closed it; if nothing arrived, the read would time out and throw
                // instead.
                loser.accept().use { it.soTimeout = 2000; assertEquals(-1, it.getInputStream().read()) }
                winner.accept().use { socket.close() }
            }
        }
    }
}
