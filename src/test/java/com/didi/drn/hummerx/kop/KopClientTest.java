/*
 * Robolectric test that sends one KOP post from the bridge module, through a real service factory,
 * to a local MockWebServer. It then checks that the data object from the gateway's reply reaches
 * the success callback. Setup runs in a fixed order: queue the reply, start the server, pass its
 * URL to initKop, init the domain switch, then register the factory, all before post.
 */
package com.didi.drn.hummerx.kop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.didi.drn.hummerx.HummerxDrnPackage;
import com.didi.drn.testing.ShadowNativeCollections;
import com.didi.hummerx.HummerX;
import com.didi.hummerx.http.StaticDomainSwitch;
import com.didi.peizhen.drn.turbomodules.kop.DJKopServiceFactory;
import com.didi.ph.foundation.http.config.KopHttpConfig;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNativeCollections.ShadowReactBridge.class, ShadowNativeCollections.ShadowReadableNativeMap.class,
        ShadowNativeCollections.ShadowWritableNativeMap.class, ShadowNativeCollections.ShadowReadableNativeArray.class,
        ShadowNativeCollections.ShadowWritableNativeArray.class},
        instrumentedPackages = "com.facebook.react.bridge")
public class KopClientTest {

    /** JS posts through the module to the app's KOP service and the gateway HummerX was set up with. */
    @Test
    public void postReturnsTheGatewayData() throws Exception {
        try (MockWebServer gateway = new MockWebServer()) {
            // The reply carries code 0, msg and data {n:1}. Only the data object is expected in
            // the success callback.
            gateway.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"ok\",\"data\":{\"n\":1}}"));
            // Port 0 lets the system choose a free port, which gateway.url then carries into the
            // config.
            gateway.start(InetAddress.getByName("127.0.0.1"), 0);
            HummerX.initKop(RuntimeEnvironment.getApplication(), "_HUMMER_SDK_NAMESPACE_DEFAULT_",
                    new KopHttpConfig.Builder().setGateway(gateway.url("/gateway").toString()).build());
            StaticDomainSwitch.getInstance().init(null, false);
            KopServiceFactory.setKopServiceFactory(new DJKopServiceFactory());

            ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
            HMXIDRNKopClient kop = (HMXIDRNKopClient) new HummerxDrnPackage().getModule("HMXIDRNKopClient", context);
            AtomicReference<Object> data = new AtomicReference<>();
            // Both callbacks write into data so the wait loop ends either way. A failure becomes a
            // string, which makes the ReadableMap cast below fail.
            kop.post(JavaOnlyMap.of("apiName", "driver.info", "params", new HashMap<>(Map.of("a", 1))),
                    args -> data.set(args[0]), args -> data.set("fail " + args[0]));
            // Waits up to 250 rounds of 20 ms, about 5 seconds, and idles the main looper each
            // round so results posted to it are delivered.
            for (int i = 0; i < 250 && data.get() == null; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }

            assertEquals(1.0, ((Number) ((ReadableMap) data.get()).toHashMap().get("n")).doubleValue(), 0);
            // takeRequest shows the post went to the configured gateway path.
            assertEquals("/gateway", gateway.takeRequest().getRequestUrl().encodedPath());
        }
    }
}
