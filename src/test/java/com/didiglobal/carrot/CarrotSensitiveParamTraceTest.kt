/*
 * Sets the monitor's remote config, starts the trace and installs its loader interceptor into
 * Rabbit before parsing a client, then sends GET requests to a loopback server. Reports reach
 * Omega's recorded events asynchronously, so the request with the configured key is repeated until
 * it is reported or 5 s pass. The plain request is checked only after that, once the monitor is
 * known to be active.
 */
package com.didiglobal.carrot

import android.app.Application
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.omega.sdk.Omega
import com.didiglobal.carrot.interceptor.CarrotSensitiveParamTrace
import com.didiglobal.carrot.interceptor.LoaderInterceptorImpl
import com.didiglobal.rabbit.Rabbit
import com.didiglobal.rabbit.bridge.RabbitConfig
import java.net.InetAddress
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The sensitive-parameter monitor in Rabbit's chain: a url with a configured key is reported,
 * one with only plain parameters is not.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CarrotSensitiveParamTraceTest {
    @Test
    fun onlyConfiguredKeysAreReported() {
        // "param_value" keeps its default, "".
        Apollo.set("fusion_url_sensitive_param", true, JSONObject().put("param_key", "token;"))
        CarrotSensitiveParamTrace.instance.start()
        Rabbit.init(RabbitConfig.Builder().loaderInterceptor(LoaderInterceptorImpl.instance).build())
        val client = Rabbit.parseClient(OkHttpClient())
        MockWebServer().use { server ->
            server.start(InetAddress.getByName("127.0.0.1"), 0)
            fun get(path: String) {
                // Each call first queues one empty 200 answer, so every request gets a response.
                server.enqueue(MockResponse())
                client.newCall(Request.Builder().url(server.url(path)).build()).execute().close()
            }
            fun reported(path: String) = Omega.getRecordedEvents().any {
                it.eventId == "tech_sensitive_param_monitor" && it.getAttr("path") == server.url(path).toString()
            }
            val end = System.currentTimeMillis() + 5000
            while (true) {
                get("/a?token=1")
                if (reported("/a")) break
                assertTrue(System.currentTimeMillis() < end)
                Thread.sleep(20)
            }
            get("/b?city=1")
            // Checked once, right after the request, after the loop has shown that reports for
            // this client do appear.
            assertFalse(reported("/b"))
        }
    }
}
