/*
 * Runs the car check flow against a local MockWebServer whose dispatcher answers by request path.
 * The procedure endpoint returns firstProcedure when the request body has an empty procedureId,
 * and a successful END_FLOW_PROCEDURE otherwise. A second endpoint returns the car-face collect
 * params. Each test starts a flow whose callback appends a {code, result} pair to results, and
 * await pumps the main looper until a pair arrives. A test may swap firstProcedure or the
 * dispatcher before starting; tearDown removes the model file one test creates and stops the
 * server.
 */
package com.didi.greatwall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.didi.greatwall.business.GreatWall;
import com.didi.greatwall.frame.component.act.GreatWallNativeActivity;
import com.didi.greatwall.frame.component.pre.CardCheckPreActivity;
import com.didi.greatwall.frame.component.pre.CardCheckPreComponent;
import com.didi.greatwall.frame.http.GreatWallHttp;
import com.didi.greatwall.frame.manager.GreatWallParams;
import com.didi.greatwall.protocol.ComponentBridge;
import com.didi.onehybrid.FusionEngine;
import com.didi.safety.god.frame.R;
import com.didi.safety.onesdk.OneSdkError;
import com.didi.safety.onesdk.manager.OneSdkManager;
import com.didi.security.onesdk.AccessSecurity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The car check flow against a local stand-in of the security server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GreatWallTest {
    /**
     * Created and started anew in setUp for every test.
     */
    private MockWebServer server;
    /**
     * Left non-final so a test can replace it before launching, changing the type of the flow's
     * opening procedure; it names p2 as the next procedure.
     */
    private String firstProcedure = "{\"procedureId\":\"p1\",\"procedureType\":\"SAFE\",\"procedureParam\":{\"nextProcedureId\":\"p2\"}}";
    /**
     * Filled by the flow callbacks and polled by await; only the first pair is returned.
     */
    private final List<Object[]> results = new ArrayList<>();

    /**
     * Wraps a result in the response envelope, for example answer("{}") gives
     * {"apiCode":200,"data":{"code":100000,"message":"ok","result":{}}}.
     */
    private static String answer(String result) {
        return "{\"apiCode\":200,\"data\":{\"code\":100000,\"message\":\"ok\",\"result\":" + result + "}}";
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // The body is read once here, because readUtf8 consumes the request buffer.
                String body = request.getBody().readUtf8();
                if (path.endsWith("/dd_greatwall_procedure")) {
                    // Only the opening request carries an empty procedureId, so a flow runs p1 and
                    // then p2, the end procedure with success true.
                    boolean first = body.contains("\"procedureId\":\"\"");
                    return new MockResponse().setBody(answer(first ? firstProcedure
                            : "{\"procedureId\":\"p2\",\"procedureType\":\"END_FLOW_PROCEDURE\",\"procedureParam\":{\"success\":true}}"));
                }
                if (path.endsWith("/dd_greatwall_get_carface_config")) {
                    return new MockResponse().setBody(answer("{\"carBizCode\":\"301\",\"oneId\":\"g-one\"}"));
                }
                // Any other path gets an empty JSON object.
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        // GreatWallHttp's static base URL points at this server's root, so requests made outside a
        // flow also reach it.
        GreatWallHttp.baseUrl = server.url("").toString();
    }

    @After
    public void tearDown() throws Exception {
        // getContext stays null unless a test initialised the OneSdk side; only then is the model
        // file there to delete.
        if (OneSdkManager.getContext() != null) {
            new File(OneSdkManager.getContext().getDir("dfalpha_models", 0), "model_4_car.bin").delete();
        }
        server.shutdown();
    }

    /**
     * Polls up to 250 times with 20 ms sleeps, about 5 seconds. Each round idles the main looper
     * so posted callbacks run. It returns the first pair, or null on timeout.
     */
    private Object[] await() throws InterruptedException {
        for (int i = 0; i < 250 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results.isEmpty() ? null : results.get(0);
    }

    private GreatWallParams params() throws Exception {
        // The flow data carries token "tk", greatId "G1" and this server's URL as its own baseUrl.
        JSONObject data = new JSONObject().put("token", "tk").put("greatId", "G1").put("baseUrl", server.url("").toString());
        return new GreatWallParams.Builder(RuntimeEnvironment.getApplication()).setData(data).build();
    }

    @Test
    public void launchRunsTheServersProceduresThroughTheirComponents() throws Exception {
        GreatWall.getInstance().init(RuntimeEnvironment.getApplication());
        // After init, FusionEngine must know an export class named GreatWallModule.
        assertNotNull(FusionEngine.getExportModuleClass("GreatWallModule"));

        GreatWall.getInstance().launch(params(), (code, result) -> results.add(new Object[]{code, result}));
        Object[] result = await();

        assertNotNull(result);
        // Code 0 is a finished flow. The result echoes greatId "G1" and holds, under the SAFE
        // procedure type, a level of "4".
        assertEquals(0, result[0]);
        JSONObject json = (JSONObject) result[1];
        assertEquals("G1", json.getString("greatId"));
        assertEquals("4", json.getJSONObject("SAFE").getString("level"));
    }

    @Test
    public void aNativePageProcedureWaitsForItsButtonThenTheFlowGoesOn() throws Exception {
        // The flow now opens with a native page procedure titled "Check the car", with one button
        // whose code is 0.
        firstProcedure = "{\"procedureId\":\"p1\",\"procedureType\":\"NATIVE_PAGE_PROCEDURE\",\"procedureParam\":"
                + "{\"nextProcedureId\":\"p2\",\"title\":\"Check the car\",\"buttons\":[{\"text\":\"Go\",\"code\":0}]}}";
        Application app = RuntimeEnvironment.getApplication();
        GreatWall.getInstance().launch(params(), (code, result) -> results.add(new Object[]{code, result}));
        // Uses the same bound as await, but waits for an activity to be started instead of a
        // result.
        for (int i = 0; i < 250 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // getNextStartedActivity consumes the intent that was only peeked at in the loop.
        Intent page = shadowOf(app).getNextStartedActivity();
        assertNotNull("the native page opens", page);
        // Built from that intent so the page receives the procedure's parameters.
        GreatWallNativeActivity activity = Robolectric.buildActivity(GreatWallNativeActivity.class, page).setup().get();
        assertEquals("Check the car", ((TextView) activity.findViewById(R.id.tv_title)).getText().toString());
        // No result yet: the flow waits on the page until a button is pressed.
        assertEquals(0, results.size());

        ((LinearLayout) activity.findViewById(R.id.ll_btn_container)).getChildAt(0).performClick();
        // The click lets the flow request p2, whose end procedure finishes the flow with code 0.
        Object[] result = await();

        assertNotNull(result);
        assertEquals(0, result[0]);
    }

    @Test
    public void startAsksForTheCollectParamsThenCollectsTheCarFace() throws Exception {
        // initSdk gives OneSdkManager the context that the model path below and tearDown rely on.
        AccessSecurity.initSdk(RuntimeEnvironment.getApplication());
        // Clears the started flag so the collection can begin in this test.
        OneSdkManager.setStarted(false);
        // A car-face model on the device, so the collection is launched at once.
        new File(OneSdkManager.getContext().getDir("dfalpha_models", 0), "model_4_car.bin").createNewFile();

        GreatWall.getInstance().start(params(), (code, result) -> results.add(new Object[]{code, result}));
        Object[] result = await();

        // This build has no car-face detection: the collection ends at once and the flow fails (code 1).
        assertNotNull(result);
        assertEquals(1, result[0]);
        assertEquals(OneSdkError.BIZ_NOT_SUPPORTED.code, ((JSONObject) result[1]).getInt("code"));
        // Even on failure the result still echoes greatId "G1".
        assertEquals("G1", ((JSONObject) result[1]).getString("greatId"));
    }

    @Test
    public void aRetriedSubmitEndSendsTheSameData() throws Exception {
        List<String> bodies = new CopyOnWriteArrayList<>();
        // Records every request body. The first request is answered with apiCode 500 and every
        // later one with a successful envelope.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                bodies.add(request.getBody().readUtf8());
                return new MockResponse().setBody(bodies.size() == 1 ? "{\"apiCode\":500}" : answer("{}"));
            }
        });
        Map<String, Object> params = new HashMap<>();
        params.put("greatId", "G1");

        // submitEnd is called directly, without a flow, so only its own requests reach the server.
        new GreatWallHttp().submitEnd(RuntimeEnvironment.getApplication(),
                (code, result) -> results.add(new Object[]{code, result}), params);
        Object[] result = await();

        assertNotNull(result);
        assertEquals(0, result[0]);
        // Exactly two requests are sent, the failed one and one retry, and the retry's success
        // gives code 0.
        assertEquals(2, bodies.size());
        // The retry body must not contain a "data": key; the body itself is the failure message.
        assertFalse(bodies.get(1), bodies.get(1).contains("\"data\":"));
    }

    @Test
    public void theCardCheckScreenWithoutItsParamsReportsOnlyItsError() {
        List<Integer> codes = new ArrayList<>();
        // Collects the codes sent to this component type; the finally block unregisters the
        // listener even if the build throws.
        ComponentBridge.getInstance().register(CardCheckPreComponent.TYPE, (code, result) -> codes.add(code));
        try {
            // The activity starts with no intent extras, then is set up and destroyed.
            Robolectric.buildActivity(CardCheckPreActivity.class).setup().destroy();
        } finally {
            ComponentBridge.getInstance().unregister(CardCheckPreComponent.TYPE);
        }
        // Exactly one code, 4, is reported; setup and destroy report nothing further.
        assertEquals(Collections.singletonList(4), codes);
    }
}
