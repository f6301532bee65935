package com.didiglobal.rabbit

import android.app.Application
import com.didichuxing.apollo.sdk.Apollo
import com.didiglobal.rabbit.bridge.RetryPolicyManager
import java.io.File
import java.io.IOException
import java.net.InetAddress
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import okio.Buffer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Rabbit's retry chain, injected by Rabbit.parseClient, against a local server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RabbitRetryTest {
    private val server = MockWebServer()

    @Before
    fun setUp() {
        server.start(InetAddress.getByName("127.0.0.1"), 0)
    }

    @After
    fun tearDown() {
        server.shutdown()
        Apollo.set(RetryPolicyManager.TOGGLE, false, null)
    }

    private fun policy(rule: String) {
        // Wraps one rule in the full config, with enabled, version 1 and retry 1. The caller's
        // fragment is spliced inside the rule object, so it must be JSON members without braces,
        // for example "resume":1,"inner":{...}.
        val config = """{"enabled":1,"version":1,"rules":[{"hosts":["127.0.0.1"],"retry":1,$rule}]}"""
        Apollo.set(RetryPolicyManager.TOGGLE, true, JSONObject().put("config", config))
    }

    /**
     * Addresses the server by IP, so the request's host matches the rule's 127.0.0.1.
     */
    private fun url(path: String) = "http://127.0.0.1:${server.port}$path"

    private fun client(block: OkHttpClient.Builder.() -> Unit = {}) =
        Rabbit.parseClient(OkHttpClient.Builder().callTimeout(20, TimeUnit.SECONDS).apply(block).build())

    @Test
    fun retryableStatusIsRetriedOnTheBackupHost() {
        // With okhttpErrs [10] the 503 below is retried, while the next test shows that [11] does
        // not retry it. The retry goes to the backup localhost, which reaches the same server.
        policy(""""inner":{"enabled":1,"okhttpErrs":[10]},
            "hostBackup":{"hostBackupSwitch":1,"switchPerHost":1,"backupHosts":{"127.0.0.1":"localhost"}}""")
        server.enqueue(MockResponse().setResponseCode(503))
        server.enqueue(MockResponse().setBody("ok"))

        val body = client().newCall(Request.Builder().url(url("/a")).build()).execute().use { it.body!!.string() }

        assertEquals("ok", body)
        assertEquals("127.0.0.1:${server.port}", server.takeRequest().getHeader("Host"))
        assertEquals("localhost:${server.port}", server.takeRequest().getHeader("Host"))
    }

    @Test
    fun statusThePolicyDoesNotListIsNotRetried() {
        policy(""""inner":{"enabled":1,"okhttpErrs":[11]}""")
        server.enqueue(MockResponse().setResponseCode(503))
        server.enqueue(MockResponse().setBody("ok"))

        // With only 11 listed, the 503 ends the call with an IOException rather than a response,
        // and the server sees a single request.
        assertThrows(IOException::class.java) { client().newCall(Request.Builder().url(url("/c")).build()).execute() }
        assertEquals(1, server.requestCount)
    }

    @Test
    fun failedOuterRoundIsRunAgain() {
        policy(""""outer":{"enabled":1,"retryCount":1,"innerTimeoutMs":0}""")
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.DISCONNECT_AT_START))
        server.enqueue(MockResponse().setBody("second round"))

        // OkHttp's own connection-failure retry is off, so the second answer can only be reached
        // through the policy's outer retry.
        val body = client { retryOnConnectionFailure(false) }
            .newCall(Request.Builder().url(url("/b")).build()).execute().use { it.body!!.string() }

        assertEquals("second round", body)
    }

    @Test
    fun interruptedBodyResumesWithRangeIntoTheTempFile() {
        policy(""""resume":1,"inner":{"enabled":1,"okhttpErrs":[4]}""")
        // Ten bytes with an ETag and Accept-Ranges header, sent 5 bytes per 2 s. The 500 ms read
        // timeout fires after 01234 has arrived.
        server.enqueue(MockResponse().setBody("0123456789").setHeader("ETag", "\"v1\"")
            .setHeader("Accept-Ranges", "bytes").throttleBody(5, 2, TimeUnit.SECONDS))
        // The resumed answer is a 206 covering bytes 5 to 9, that is 56789.
        server.enqueue(MockResponse().setResponseCode(206).setHeader("Content-Range", "bytes 5-9/10").setBody("56789"))
        val temp = File.createTempFile("bundle", ".tmp")

        // The temp path and resume id go in as request headers; the first recorded request shows
        // that the temp-path header is removed before sending.
        val request = Request.Builder().url(url("/bundle.zip"))
            .header("X-Rabbit-Resume-Temp-Path", temp.path).header("X-Rabbit-Resume-Id", "bundle-1").build()
        client { readTimeout(500, TimeUnit.MILLISECONDS) }.newCall(request).execute().use { response ->
            val source = response.body!!.source()
            val chunk = Buffer()
            // The test itself appends every chunk it reads. The file ending up as 0123456789 shows
            // that each byte arrived exactly once across the two answers.
            while (source.read(chunk, 8192) != -1L) {
                temp.appendBytes(chunk.readByteArray())
            }
        }

        assertEquals("0123456789", temp.readText())
        assertNull(server.takeRequest().getHeader("X-Rabbit-Resume-Temp-Path"))
        val resumed = server.takeRequest()
        // The resumed request asks from byte 5 onward and pins the ETag with If-Range, so a
        // changed file would come back whole.
        assertEquals("bytes=5-", resumed.getHeader("Range"))
        assertEquals("\"v1\"", resumed.getHeader("If-Range"))
    }
}
