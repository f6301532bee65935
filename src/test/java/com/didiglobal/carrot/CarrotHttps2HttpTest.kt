/*
 * Waits until the whitelist holds the toggle's host pattern, then sends an https URL to a
 * plain-http MockWebServer through a client from Rabbit.parseClient. Reading the plain body back
 * shows the call went out over http to the loopback server.
 */
package com.didiglobal.carrot

import android.app.Application
import com.didichuxing.apollo.sdk.Apollo
import com.didiglobal.carrot.interceptor.CarrotHttps2Http
import com.didiglobal.carrot.interceptor.LoaderInterceptorImpl
import com.didiglobal.rabbit.Rabbit
import com.didiglobal.rabbit.bridge.RabbitConfig
import java.net.InetAddress
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The https-to-http module in Rabbit's chain: a request to a configured host ("*." prefix
 * matching subdomains) goes out over http.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CarrotHttps2HttpTest {
    @Test
    fun whitelistedHostIsDowngraded() {
        Apollo.set("wyc_https_to_http", true, JSONObject().put("https_host", "[\"*.0.0.1\"]"))
        CarrotHttps2Http.start()
        // Gives the whitelist up to 5 seconds to contain the host, polling every 20 ms; the assert
        // fails the test once the deadline passes.
        val end = System.currentTimeMillis() + 5000
        while (!CarrotHttps2Http.isHostWhitelisted("127.0.0.1")) {
            assertTrue(System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
        Rabbit.init(RabbitConfig.Builder().loaderInterceptor(LoaderInterceptorImpl.instance).build())
        MockWebServer().use { server ->
            server.start(InetAddress.getByName("127.0.0.1"), 0)
            server.enqueue(MockResponse().setBody("plain"))
            // The server speaks only plain http, so this https URL can return the body only if the
            // scheme was rewritten on the way.
            val request = Request.Builder().url("https://127.0.0.1:${server.port}/x").build()
            val body = Rabbit.parseClient(OkHttpClient()).newCall(request).execute().use { it.body!!.string() }
            assertEquals("plain", body)
        }
    }
}
