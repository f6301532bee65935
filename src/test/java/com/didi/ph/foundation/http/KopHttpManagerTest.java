/*
 * Checks how KopHttpManager turns gateway answers into listener calls, against a MockWebServer
 * started before each test and shut down after it. manager builds an instance whose background
 * check returns the given flag and whose blocker refuses every api name starting with "blocked".
 * Result records whichever callback fires and releases a latch. Each test therefore waits for that
 * single answer before asserting on the data, the error or what the server recorded.
 */
package com.didi.ph.foundation.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.didi.ph.foundation.http.config.KopHttpConfig;
import com.didi.ph.foundation.http.manager.KopHttpManager;
import com.didichuxing.kop.ErrorBean;
import com.didichuxing.kop.ResponseBean;
import com.didichuxing.kop.listener.IHttpListener;
import com.google.gson.reflect.TypeToken;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Collections;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/** KOP gateway calls: the answer's code decides between success (its data) and failure. */
@RunWith(RobolectricTestRunner.class)
public class KopHttpManagerTest {
    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.shutdown();
    }

    /**
     * The flag passed here is what the background check reports for every call on this instance.
     */
    private KopHttpManager manager(boolean background) {
        return new KopHttpManager(null, new KopHttpConfig.Builder()
                .setGateway(server.url("/gateway").toString()).setAppKey("key").setAppSecret("secret")
                .setBackgroundInjector(() -> background).setRequestBlocker(api -> api.startsWith("blocked"))
                .build());
    }

    /**
     * Either callback counts the latch down, so await returns after the first answer.
     */
    private static final class Result<T> implements IHttpListener<T> {
        final CountDownLatch done = new CountDownLatch(1);
        T data;
        ErrorBean error;

        @Override
        public void onHttpSuccess(T d) {
            data = d;
            done.countDown();
        }

        @Override
        public void onHttpFailure(ErrorBean e) {
            error = e;
            done.countDown();
        }

        Result<T> await() throws InterruptedException {
            // Fails the test if no callback arrives within 10 seconds, instead of blocking
            // forever.
            assertTrue(done.await(10, TimeUnit.SECONDS));
            return this;
        }
    }

    @Test
    public void successHandsOnTheDataAndFailureTheCodeAndMessage() throws Exception {
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{\"name\":\"a\"}}"));
        Result<Map<String, Object>> ok = new Result<>();
        // The TypeToken supplies the full generic type of the response wrapper, so data is parsed
        // as a map.
        manager(false).post(Collections.singletonMap("id", 7), "driver.info", ok,
                new TypeToken<ResponseBean<Map<String, Object>>>() { }.getType(), "1.0.0");
        assertEquals("a", ok.await().data.get("name"));
        RecordedRequest request = server.takeRequest();
        assertEquals("driver.info", request.getRequestUrl().queryParameter("api"));
        // Only the presence of the sign parameter is checked, not its value.
        assertNotNull(request.getRequestUrl().queryParameter("sign"));
        // The parameter map is sent as the JSON body, which is {"id":7} for the single entry.
        assertEquals("{\"id\":7}", request.getBody().readUtf8());

        // A non-zero code, 1001 here, makes the call fail. The code, the message and the api name
        // end up in the ErrorBean.
        server.enqueue(new MockResponse().setBody("{\"code\":1001,\"msg\":\"no auth\"}"));
        Result<Object> failed = new Result<>();
        // Null parameters and a null version are accepted.
        manager(false).post(null, "driver.info", failed, Object.class, null);
        assertNull(failed.await().data);
        assertEquals(1001, failed.error.code);
        assertEquals("no auth", failed.error.msg);
        assertEquals("driver.info", failed.error.apiName);
    }

    @Test
    public void blockedApiInBackgroundIsNotSent() throws Exception {
        Result<Object> blocked = new Result<>();
        manager(true).post(null, "blocked.api", blocked, Object.class, null);
        assertEquals(KopHttpManager.CODE_BLOCKED, blocked.await().error.code);
        // A request count of 0 shows the refusal happens before anything is sent.
        assertEquals(0, server.getRequestCount());
    }

    @Test
    public void aRawCallWithoutAGatewayFails() throws Exception {
        Result<byte[]> raw = new Result<>();
        // This config has no gateway set. The call fails with CODE_NETWORK and nothing reaches the
        // server.
        new KopHttpManager(null, new KopHttpConfig.Builder().setAppKey("key").setAppSecret("secret").build())
                .g("driver.raw", null, raw, byte[].class, null);
        assertEquals(KopHttpManager.CODE_NETWORK, raw.await().error.code);
        assertEquals(0, server.getRequestCount());
    }
}
