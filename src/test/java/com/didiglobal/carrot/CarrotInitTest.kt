/*
 * One long Robolectric test runs Carrot.init with the parameter object from param() and then
 * checks its effects in order. Each step relies on state the earlier steps left in shared
 * singletons: Lolly's DNS, Rabbit's client chain, the request listeners and Omega's recorded
 * events. A single MockWebServer on loopback plays both the HTTP DNS endpoint and the app host,
 * and chooses its answer by path. Effects that happen on background threads are waited for with
 * awaitTrue, which fails after about 5 s.
 */
package com.didiglobal.carrot

import android.app.Application
import android.content.Context
import com.didi.sdk.push.PushClient
import com.didi.sdk.push.PushOption
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.omega.sdk.Omega
import com.didiglobal.carrot.dns.DnsInput
import com.didiglobal.carrot.interceptor.CarrotLogoutNotice
import com.didiglobal.lolly.Lolly
import com.didiglobal.rabbit.Rabbit
import com.didiglobal.rabbit.bridge.CityIdGetter
import com.didiglobal.rabbit.bridge.HttpLogConfig
import com.didiglobal.rabbit.bridge.RequestListenerManager
import com.didiglobal.rabbit.bridge.TransHook
import com.didiglobal.rabbit.interceptor.HttpLoggingInterceptor
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import okhttp3.HttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Carrot.init as the app calls it, with HTTP DNS on: the DNS server answers for the app's host,
 * a client parsed by Rabbit reaches that host through Lolly, a 101 body logs out, a sampled
 * request is uploaded and the net monitor reports the push connection.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CarrotInitTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse = when (request.requestUrl!!.encodedPath) {
                "/d" -> MockResponse().setBody("""{"errorCode":0,"records":[{"host":"api.carrot.test","ttl":60,"ips":["127.0.0.1"]}]}""")
                else -> MockResponse().setBody("""{"errno":101,"errmsg":"logout"}""")
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), 0)
    }

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun initResolvesThroughHttpDnsAndNotifiesLogout() {
        // Sampling is switched on with rate 1.0, so the request below is sampled and uploaded.
        Apollo.set("wyc_safeguard_network_sample_control", true,
            JSONObject("""{"enable":1,"rate":1.0,"maxSize":1024,"blackUrls":""}"""))
        Carrot.init(param(RuntimeEnvironment.getApplication(), server.url("/d").toString()))

        // The first request the server sees is the DNS query, whose form body asks for the one
        // configured host.
        val dnsRequest = server.takeRequest(5, TimeUnit.SECONDS)!!
        assertEquals("hosts=api.carrot.test", dnsRequest.body.readUtf8())
        assertTrue(Lolly.isHttpDnsHost("api.carrot.test"))
        // Until the DNS answer is applied the lookup may throw or give other addresses, so a throw
        // counts as not yet and the check is retried.
        awaitTrue { runCatching { Lolly.dns.lookup("api.carrot.test") }.getOrNull() == listOf(InetAddress.getByName("127.0.0.1")) }

        val loggedOut = CountDownLatch(1)
        // The listener is registered before the request, so the logout raised by the 101 answer is
        // not missed.
        CarrotLogoutNotice.addListener(object : CarrotLogoutNotice.Listener {
            override fun onLogout() = loggedOut.countDown()
        })
        // api.carrot.test resolves only through the HTTP DNS answer, so a successful call shows
        // the parsed client uses Lolly's DNS.
        val client = Rabbit.parseClient(OkHttpClient())
        // The server's actual port goes in the URL, because the DNS answer supplies only the
        // address.
        val url = "http://api.carrot.test:${server.port}/order"
        client.newCall(Request.Builder().url(url).post("{\"a\":1}".toRequestBody("application/json".toMediaType())).build())
            .execute().use { assertEquals(200, it.code) }
        assertTrue(loggedOut.await(5, TimeUnit.SECONDS))
        // The sampled upload is matched by its event id and by the exact URL that was requested.
        awaitTrue { Omega.getRecordedEvents().any { it.eventId == "tech_wyc_safeguard_network_http_bt" && it.getAttr("url") == url } }

        // Turned off, the upload stops listening; turned on again, it listens again.
        Apollo.set("wyc_safeguard_network_sample_control", false, null)
        awaitTrue { !RequestListenerManager.hasListeners() }
        Apollo.set("wyc_safeguard_network_sample_control", true, JSONObject("""{"enable":1,"rate":1.0}"""))
        awaitTrue { RequestListenerManager.hasListeners() }

        // The net monitor reports the push channel's connection change.
        Carrot.startNetMonitor()
        // Opens a server socket on a free port and closes it at once, leaving a port that refuses
        // connections, so the push connection attempt fails.
        val closedPort = ServerSocket(0).use { it.localPort }
        PushClient.getClient().setOption(PushOption.Builder().ip("127.0.0.1").port(closedPort).build())
        PushClient.getClient().startPush()
        awaitTrue { Omega.getRecordedEvents().any { it.eventId == "tech_mobile_net_change_event" && it.getAttr("change_type") == 2 } }
        PushClient.getClient().stopPush()
    }

    /**
     * Checks the condition every 20 ms and fails the test once 5 s pass without it holding.
     */
    private fun awaitTrue(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        while (!condition()) {
            assertTrue(System.currentTimeMillis() < end)
            Thread.sleep(20)
        }
    }

    /**
     * The parameters Carrot.init reads: HTTP DNS on for the test host with the caller's DNS
     * endpoint, body-level logging for every request, a trans hook that answers false for every
     * URL, and city id 1.
     */
    private fun param(context: Context, dnsUrl: String) = object : CarrotParam() {
        override val appContext: Context = context
        override fun transHook(): TransHook = object : TransHook {
            override fun a(httpUrl: HttpUrl) = false
        }
        override fun httpLogConfig(): HttpLogConfig = object : HttpLogConfig() {
            override fun getLevel(request: Request) = HttpLoggingInterceptor.Level.BODY
        }
        override fun dnsInput(): DnsInput = object : DnsInput() {
            override val preHosts = listOf("api.carrot.test")
            override fun isHttpDnsEnabled() = true
            override val httpDnsHosts = listOf("api.carrot.test")
            override val uid: String? = "42"
            override val url: String = dnsUrl
        }
        override fun cityIdGetter(): CityIdGetter = object : CityIdGetter {
            override fun getId() = 1
        }
    }
}
