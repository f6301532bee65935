/*
 * Points HttpDnsManager at a loopback MockWebServer through a LollyConfig whose url() returns the
 * /d path. It then calls HttpSender.requestAddresses twice, collecting results and error codes in
 * blocking queues. The first call meets a 500, must report that code and still deliver an empty
 * list. The second call receives three records and keeps only the one with a host and a ttl of 60,
 * with its missing ips read as an empty list.
 */
package com.didiglobal.lolly

import android.app.Application
import com.didiglobal.lolly.data.DnsRecord
import com.didiglobal.lolly.utils.HttpSender
import java.net.InetAddress
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The HTTP DNS request: a failed status is reported with its code, and records without a host
 * or with no ttl are dropped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HttpSenderTest {
    @Test
    fun statusErrorsAreReportedAndBadRecordsDropped() {
        MockWebServer().use { server ->
            server.start(InetAddress.getByName("127.0.0.1"), 0)
            val url = "http://127.0.0.1:${server.port}/d"
            HttpDnsManager.init(object : LollyConfig("test", null, emptyList(), OkHttpClient()) {
                override fun url() = url
            })
            // poll waits up to 5 seconds on these queues, so callbacks that arrive after
            // requestAddresses returns are still caught.
            val results = LinkedBlockingQueue<List<DnsRecord>>()
            val errors = LinkedBlockingQueue<Int>()

            server.enqueue(MockResponse().setResponseCode(500))
            HttpSender.requestAddresses(setOf("a.test"), { results.add(it) }, { code, _ -> errors.add(code) })
            assertEquals(500, errors.poll(5, TimeUnit.SECONDS))
            // Even after the error callback, the success callback is expected to run, with an
            // empty list.
            assertEquals(emptyList<DnsRecord>(), results.poll(5, TimeUnit.SECONDS))

            server.enqueue(MockResponse().setBody("""{"errorCode":0,"records":[{"host":"a.test","ttl":0,"ips":["10.0.0.1"]},""" +
                """{"host":"","ttl":60,"ips":["10.0.0.2"]},{"host":"b.test","ttl":60}]}"""))
            HttpSender.requestAddresses(setOf("a.test", "b.test"), { results.add(it) })
            val records = results.poll(5, TimeUnit.SECONDS)!!
            // Of the three records, a.test has ttl 0 and the second has an empty host, so b.test
            // is the only one left.
            assertEquals(listOf("b.test"), records.map { it.host })
            assertEquals(emptyList<String>(), records[0].ips)
        }
    }
}
