/*
 * Robolectric tests that start the app as a signed-in driver and then drive its two push paths.
 * The first sends a vendor pass-through message and a click intent, which should reach the
 * message-center handlers and the external-open event. The second writes framed messages on a
 * local server socket, which the socket module should forward to a page listener. Each test calls
 * startSignedIn before its own wiring. The socket test uses socketConfig to point the app at the
 * server and sendAndAwait to write one frame and poll for the page event.
 */
package com.didi.peizhen;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.didi.drn.hummerx.HummerxDrnPackage;
import com.didi.drn.hummerx.socket.HMXIDRNSocket;
import com.didi.drn.testing.ShadowArguments;
import com.didi.drn.testing.ShadowNativeCollections;
import com.didi.hummer.module.notifycenter.NotifyCallback;
import com.didi.hummer.module.notifycenter.NotifyCenter;
import com.didi.peizhen.base.proxy.DJDriverManager;
import com.didi.peizhen.base.utils.PrefGlobal;
import com.didi.peizhen.push.PZExternalOpenDispatcher;
import com.didi.peizhen.socket.PZGroupSocketConfig;
import com.didi.peizhen.socket.PZGroupSocketOwner;
import com.didi.peizhen.ui.activity.MainActivity;
import com.didi.sdk.protobuf.MsgType;
import com.didi.sdk.protobuf.PushMsg;
import com.didi.sdk.messagecenter.MessageCenter;
import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.sdk.push.HonorPushService;
import com.didi.unifylogin.store.LoginStore;
import com.didichuxing.apollo.sdk.Apollo;
import com.facebook.react.bridge.ReadableMap;
import com.hihonor.push.sdk.HonorPushDataMsg;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.io.DataOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okio.ByteString;

/**
 * The push channels as the started app runs them for a signed-in driver: vendor pushes and the
 * pages' socket.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNativeCollections.ShadowReactBridge.class, ShadowArguments.class,
        ShadowNativeCollections.ShadowReadableNativeMap.class, ShadowNativeCollections.ShadowWritableNativeMap.class,
        ShadowNativeCollections.ShadowReadableNativeArray.class, ShadowNativeCollections.ShadowWritableNativeArray.class},
        instrumentedPackages = "com.facebook.react.bridge")
public class PushChannelsTest {

    /** The start after the agreement, then a driver's sign-in. */
    private static Application startSignedIn() {
        Application app = RuntimeEnvironment.getApplication();
        // Preferences are set up before the flag is written, and the flag is set before onCreate
        // so the start runs as one after the agreement.
        PrefGlobal.init(app, "valet");
        PrefGlobal.putBoolean("key_sp_agreement_agree", true);
        new PZApplication().onCreate(app);
        LoginStore.getInstance().setSession("ticket", "42", "13800000000");
        // The session is stored first, then the sign-in event is broadcast so that listeners see a
        // signed-in driver.
        NotifyCenter.r("loginSuccess", null);
        return app;
    }

    @Test
    public void vendorPassThroughAndClickReachTheHandlersAndTheClickOpensThePage() {
        Application app = startSignedIn();
        List<String> passedThrough = new ArrayList<>();
        MessageCenter.create(app).subscribe(ExternalMessage.class).handler(new ExternalMessage.Handler(0) {
            @Override
            public void onPassThroughMessageArrive(ExternalMessage msg) {
                passedThrough.add(msg.body);
            }
        });
        // The pages get ready first: a link an earlier start left queued is delivered before we listen.
        NotifyCenter.r(PZExternalOpenDispatcher.EVENT_RECEIVER_READY, null);
        // Drains anything delivered on ready before the listener below registers, so opened holds
        // only the click sent in this test.
        ShadowLooper.idleMainLooper();
        List<Object> opened = new ArrayList<>();
        NotifyCenter.d(PZExternalOpenDispatcher.EVENT_DID_RECEIVE, new NotifyCallback(app) {
            @Override
            public void b(Object value) {
                opened.add(value);
            }
        });

        // The service is built through Robolectric so its create lifecycle runs before the message
        // arrives; the body must come through unchanged.
        Robolectric.buildService(HonorPushService.class).create().get().onMessageReceived(new HonorPushDataMsg("{\"n\":1}"));
        // Uri.encode keeps the space and quotes of the JSON inside the query value; the handler
        // must decode it back to the orderId 7 a checked below.
        HonorPushService.dispatchPushIntent(app, new Intent(Intent.ACTION_VIEW,
                Uri.parse("ddpz://push?message=" + Uri.encode("{\"orderId\":\"7 a\"}"))));
        // Runs the deliveries posted to the main looper before the asserts.
        ShadowLooper.idleMainLooper();

        // A one-element list prints as [{"n":1}], so exactly one pass-through arrived, with its
        // body intact.
        assertEquals("[{\"n\":1}]", passedThrough.toString());
        assertEquals(1, opened.size());
        assertEquals("7 a", ((Map<?, ?>) ((Map<?, ?>) opened.get(0)).get("payload")).get("orderId"));
    }

    /** Sends a push frame of the type on the channel; answers what the page then hears. */
    private static Object sendAndAwait(Socket channel, DrnWiringTest.HostContext page, int type, String msg) throws Exception {
        // Clears earlier events so a frame from a previous call is not taken as this one's answer.
        page.emitted.clear();
        byte[] data = new PushMsg.Builder().type(type).payload(ByteString.encodeUtf8("{\"msg\":\"" + msg + "\"}")).build().toByteArray();
        DataOutputStream out = new DataOutputStream(channel.getOutputStream());
        // Frame layout: a big-endian int message kind, a big-endian int body length, then 8 zero
        // bytes, so the body starts at offset 16.
        out.writeInt(MsgType.kMsgTypeAppPushMessageReq.getValue());
        out.writeInt(data.length);
        out.write(new byte[8]);
        out.write(data);
        out.flush();
        Object received = null;
        // Polls up to 100 times at 50 ms, about 5 s, idling the main looper each time so
        // deliveries posted there run; if several receive events arrive, the last one wins.
        for (int i = 0; i < 100 && received == null; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
            for (Object[] event : page.emitted) {
                if ("ISocket_onRecvData".equals(event[0])) {
                    received = event[1];
                }
            }
        }
        // A null return means nothing arrived in time, which fails the caller's assertEquals.
        return received == null ? null : ((ReadableMap) received).toHashMap().get("msg");
    }

    // Points the app at the local server's port; message_type is the frame type the page is
    // expected to hear.
    private static JSONObject socketConfig(ServerSocket server, int messageType) throws Exception {
        return new JSONObject().put("host", "127.0.0.1").put("port", server.getLocalPort()).put("app_id", "pz")
                .put("role", 1).put("region_key_name", "k").put("region_key_value", "v").put("message_type", messageType);
    }

    /** The page hears the configured type; a type changed remotely is heard once the home page comes back. */
    @Test
    public void socketFrameOfTheConfiguredTypeReachesThePage() throws Exception {
        // Port 0 picks a free port; backlog 1 on loopback keeps the test off the network.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getByName("127.0.0.1"))) {
            // Each accept fails after 5 s if the app never connects, instead of hanging the test.
            server.setSoTimeout(5000);
            // The config is set before the start so that the first connection uses type 321.
            Apollo.set(PZGroupSocketConfig.APOLLO_NAME, true, socketConfig(server, 321));
            Application app = startSignedIn();
            DJDriverManager.saveDriver("{\"did\":\"42\",\"workState\":1}");
            DrnWiringTest.HostContext page = new DrnWiringTest.HostContext(app);
            HMXIDRNSocket socket = (HMXIDRNSocket) new HummerxDrnPackage().getModule("HMXIDRNSocket", page);
            // Without this listener the page would not receive ISocket_onRecvData events.
            socket.addListener("ISocket_onRecvData");
            // The refresh triggers the connection that the first accept below waits for.
            PZGroupSocketOwner.getInstance().refresh();

            try (Socket channel = server.accept()) {
                assertEquals("new order", sendAndAwait(channel, page, 321, "new order"));
            }

            // Changes the type to 322; the change takes effect only after the home page comes back
            // on the next line.
            Apollo.set(PZGroupSocketConfig.APOLLO_NAME, true, socketConfig(server, 322));
            // Setting up MainActivity brings the home page back, which leads to the new connection
            // taken by the second accept.
            Robolectric.buildActivity(MainActivity.class, new Intent(app, MainActivity.class)).setup();
            try (Socket channel = server.accept()) {
                assertEquals("group order", sendAndAwait(channel, page, 322, "group order"));
            }
        }
    }
}
