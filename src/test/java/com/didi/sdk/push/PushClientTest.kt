/*
 * Runs the push client against a local ServerSocket to play the push host, as the Carrot
 * TransSenderImpl sees it. The first test connects, pushes a framed message down to the registered
 * callback and reads a request frame sent up, checking its layout. The second test points the
 * client at a closed port twice and expects two failures, which meet the connection monitor's
 * count trigger and produce the monitor event. Both tests go through the shared
 * PushClient.getClient() instance, so each one stops the push it started.
 */
package com.didi.sdk.push

import android.app.Application
import com.didi.sdk.protobuf.MsgType
import com.didichuxing.apollo.sdk.Apollo
import com.didichuxing.omega.sdk.Omega
import com.didiglobal.carrot.trans.PushListener
import com.didiglobal.carrot.trans.TransSenderImpl
import com.didiglobal.rabbit.bridge.TransSender
import com.didiglobal.rabbit.trans.pb.PushMessageType
import com.didiglobal.rabbit.trans.pb.PushMsg
import java.io.DataInputStream
import java.io.DataOutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import okio.ByteString.Companion.encodeUtf8
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The push client as Carrot's transport uses it: it connects to the push host, hands a pushed
 * message to the registered callback and sends a request up the channel; the SPI connection
 * monitor counts failed connections.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PushClientTest {
    @Test
    fun transSenderReceivesPushesAndSendsRequests() {
        // Port 0 picks a free port; the socket listens only on loopback with a backlog of one.
        ServerSocket(0, 1, InetAddress.getByName("127.0.0.1")).use { server ->
            val sender = TransSenderImpl()
            val pushes = LinkedBlockingQueue<PushMsg>()
            sender.registerPushCallback(object : TransSender.PushCallback {
                override fun onPush(msgType: Int, subType: Int, seqId: ByteArray?, pushMsg: PushMsg?) {
                    // A null message is dropped, so the queue only holds real pushes.
                    pushMsg?.let { pushes.add(it) }
                }
            })
            PushListener.register()
            PushClient.getClient().setOption(PushOption.Builder().ip("127.0.0.1").port(server.localPort).build())
            PushClient.getClient().startPush()
            // Blocks until the client opens its connection.
            server.accept().use { socket ->
                val end = System.currentTimeMillis() + 5000
                // The connected flag is set asynchronously, so the loop polls every 10 ms for up
                // to 5 seconds.
                while (!sender.isPushConnected() && System.currentTimeMillis() < end) Thread.sleep(10)
                assertEquals("127.0.0.1:${server.localPort}", sender.getConnectAddress())

                val pushed = com.didi.sdk.protobuf.PushMsg.Builder()
                    .type(PushMessageType.kPushMessageTypeTransBackendRsp.value).payload("hi".encodeUtf8()).build()
                // Frames the message as an app push request with an 8-byte seq id, as the client
                // expects from the host.
                PushClient.writeFrame(DataOutputStream(socket.getOutputStream()),
                    MsgType.kMsgTypeAppPushMessageReq.value, ByteArray(8), pushed.toByteArray())
                // Waits up to 5 seconds; if nothing arrived, !! fails the test.
                assertEquals("hi", pushes.poll(5, TimeUnit.SECONDS)!!.payload.utf8())

                val seqId = ByteArray(8)
                // 0 is the success return for a queued request.
                assertEquals(0, sender.sendRequest(7, "up".toByteArray(), 0, seqId, false))
                val input = DataInputStream(socket.getInputStream())
                // The frame starts with the message type (7) and then the body length (2 for up).
                // Next come the 8-byte seq id and then the body, so the length is read before the
                // seq id even though the body comes last.
                assertEquals(7, input.readInt())
                val data = ByteArray(input.readInt())
                val sentSeqId = ByteArray(8).also { input.readFully(it) }
                input.readFully(data)
                assertEquals("up", String(data))
                // The seq id passed to sendRequest is sent unchanged.
                assertTrue(sentSeqId.contentEquals(seqId))
            }
            PushClient.getClient().stopPush()
        }
    }

    @Test
    fun connectionMonitorReportsAStreakOfFailures() {
        // Turns the reconnection monitor on with a count trigger of 2 failures and a time trigger
        // of 60.
        Apollo.set(PushConnectionMonitor.RE_CON_EVENT, true,
            JSONObject().put(PushConnectionMonitor.RE_CON_COUNT_TRIGGER, "2").put(PushConnectionMonitor.RE_CON_TIME_TRIGGER, "60"))
        // The socket closes as soon as its port is read, so connecting to that port is refused.
        val closedPort = ServerSocket(0).use { it.localPort }
        val failures = LinkedBlockingQueue<Int>()
        val listener = PushConnectionListener { failures.add(it.retCode) }
        PushClient.getClient().registerConnectionListener(listener)
        PushClient.getClient().setOption(PushOption.Builder().ip("127.0.0.1").port(closedPort).build())
        repeat(2) {
            PushClient.getClient().startPush()
            // Each attempt fails and reports retCode -1 to the listener within 5 seconds. After
            // the second one the streak reaches the trigger of 2.
            assertEquals(-1, failures.poll(5, TimeUnit.SECONDS))
            PushClient.getClient().stopPush()
        }
        // Unregistered so the shared client does not keep this test's listener.
        PushClient.getClient().unregisterConnectionListener(listener)
        assertTrue(Omega.getRecordedEvents().any { it.eventId == "push_re_connection_monitor" })
    }
}
