/*
 * Robolectric tests that get native modules by name from HummerxDrnPackage and drive them against
 * a resumed FragmentActivity. The listed shadows stand in for React's native map and array
 * classes. Every callback passed in is calls::add, so calls collects each invocation's arguments
 * in order, and lastMap reads the latest first argument as a plain map. The tests cover a city
 * pick, a camera capture through a content URI, dialled calls and their result codes, a face
 * collection against a MockWebServer, and the GPS check.
 */
package com.didi.drn.hummerx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.didi.drn.codegen.hummerxdrn.NativeDRNCameraSpec;
import com.didi.drn.codegen.hummerxdrn.NativeDRNFaceDetectSpec;
import com.didi.drn.codegen.hummerxdrn.NativeDRNGPSSpec;
import com.didi.drn.codegen.hummerxdrn.NativeDRNSecurityCallSpec;
import com.didi.drn.codegen.hummerxdrn.NativeDRNSugServiceSpec;
import com.didi.drn.hummerx.facedetect.FaceDetectManager;
import com.didi.drn.testing.ShadowNativeCollections;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.didi.safety.onesdk.OneSdkError;
import com.didi.safety.onesdk.manager.OneSdkManager;
import com.didi.security.onesdk.AccessSecurity;
import com.sdk.address.city.view.CityActivity;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Modules that work on the page in front, reached by name through HummerxDrnPackage.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowNativeCollections.ShadowReactBridge.class, ShadowNativeCollections.ShadowReadableNativeMap.class,
        ShadowNativeCollections.ShadowWritableNativeMap.class, ShadowNativeCollections.ShadowReadableNativeArray.class,
        ShadowNativeCollections.ShadowWritableNativeArray.class},
        instrumentedPackages = "com.facebook.react.bridge")
public class HummerxActivityModulesTest {
    // Success, failure and other callbacks all add here, so the entries follow the order of
    // invocations.
    private final List<Object[]> calls = new ArrayList<>();
    private FragmentActivity host;
    private ReactApplicationContext context;
    private HummerxDrnPackage drnPackage;

    @Before
    public void setUp() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
        // Resuming the context on host makes it the current activity, and the tests then look for
        // started pages on host.
        context.onHostResume(host);
        drnPackage = new HummerxDrnPackage();
    }

    @SuppressWarnings("unchecked")
    private Map<String, Object> lastMap() {
        // Assumes the latest invocation passed a ReadableMap first; toHashMap converts it to plain
        // Java values.
        return ((ReadableMap) calls.get(calls.size() - 1)[0]).toHashMap();
    }

    @Test
    public void citySelectionComesBackFromTheCityPage() {
        NativeDRNSugServiceSpec sug = (NativeDRNSugServiceSpec) drnPackage.getModule("HMXIDRNSugService", context);
        // All three callbacks record into calls, so any outcome is captured; idling then runs the
        // main-looper work that starts the city page.
        sug.searchSelectCity(JavaOnlyMap.of("cityId", 1, "cityName", "北京"), calls::add, calls::add, calls::add);
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        // The city page is built from the intent the module started. The test types into the first
        // field of its form, clicks the second child, and replays the page's result code and
        // intent on host.
        Activity page = Robolectric.buildActivity(CityActivity.class, started.intent).setup().get();
        ViewGroup form = (ViewGroup) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        ((EditText) form.getChildAt(0)).setText("上海");
        form.getChildAt(1).performClick();
        shadowOf(host).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());

        assertEquals("上海", lastMap().get("cityName"));
    }

    /** The camera app gets a FileProvider uri to write to; the photo it leaves there comes back to JS. */
    @Test
    public void cameraPictureComesBackThroughTheFileProvider() throws Exception {
        // Granted up front, so the module goes straight to the capture intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        NativeDRNCameraSpec camera = (NativeDRNCameraSpec) drnPackage.getModule("HMXIDRNCamera", context);
        // The failure callback throws, so any failure path fails the test.
        camera.takePicture(new JavaOnlyMap(), calls::add, args -> { throw new AssertionError("fail"); });
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.didi.peizhen.fileProvider", output.getAuthority());
        // Writes an 8x8 JPEG through the content resolver into the URI handed to the camera app.
        try (OutputStream out = host.getContentResolver().openOutputStream(output)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // No data intent comes back, so the photo can only come from the URI.
        shadowOf(host).receiveResult(started.intent, Activity.RESULT_OK, null);
        // Up to 100 rounds of sleeping 20 ms and idling the main looper, stopping at the first
        // callback.
        for (int i = 0; i < 100 && calls.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, calls.size());
    }

    @Test
    public void securityCallDialsThePartyAndReportsSuccess() {
        NativeDRNSecurityCallSpec call = (NativeDRNSecurityCallSpec) drnPackage.getModule("HMXIDRNSecurityCall", context);
        // Both alerts are off, so makeCall starts the dial intent directly.
        call.setup(JavaOnlyMap.of("role", 1, "showGuideAlert", false, "showCallAlert", false));
        call.makeCall(JavaOnlyMap.of("bindData", "b1", "calledTel", "10086"), calls::add);

        Intent dial = shadowOf(host).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals(Uri.parse("tel:10086"), dial.getData());
        // The callback's first argument is a result code: 1 after dialling with bindData.
        assertEquals(1, calls.get(0)[0]);

        // Without bindData the same call reports 4.
        call.makeCall(JavaOnlyMap.of("calledTel", "10086"), calls::add);
        assertEquals(4, calls.get(1)[0]);
    }

    /** A recognition is a OneSDK face collection against the security server; its result is kept. */
    @Test
    public void faceDetectRunsTheFaceCollectionAgainstTheServerAndKeepsItsResult() throws Exception {
        MockWebServer server = new MockWebServer();
        // Answers by path: the agreement query gets status 1, the license request a license "l",
        // and anything else alivePlan 4. Each answer is wrapped in apiCode 200 and code 100000.
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String result = request.getPath().contains("dd_face_query_unsigned_agreement") ? "{\"status\":1}"
                        : request.getPath().contains("dd_face_fpp_license") ? "{\"license\":\"l\"}" : "{\"alivePlan\":4}";
                return new MockResponse().setBody("{\"apiCode\":200,\"data\":{\"code\":100000,\"result\":" + result + "}}");
            }
        });
        server.start();
        AccessSecurity.initSdk(RuntimeEnvironment.getApplication());
        // An empty model_0_face.bin is placed in the SDK context's dfalpha_models folder before
        // FaceDetectManager.init.
        new File(OneSdkManager.getContext().getDir("dfalpha_models", 0), "model_0_face.bin").createNewFile();
        FaceDetectManager.init(RuntimeEnvironment.getApplication(), true, server.url("/").toString());
        NativeDRNFaceDetectSpec face = (NativeDRNFaceDetectSpec) drnPackage.getModule("HMXIDRNFaceDetect", context);
        face.startDetectFace(JavaOnlyMap.of("bizCode", "2002", "sessionId", "s1", "token", "t"), calls::add, calls::add);
        // Up to 250 rounds of 20 ms, about five seconds, waiting for the first callback.
        for (int i = 0; i < 250 && calls.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(server.getRequestCount() > 0);
        // takeRequest returns requests in arrival order and blocks when none is left; this skips
        // ahead to the first dd_face_guide2 request.
        RecordedRequest guide = server.takeRequest();
        while (!guide.getPath().contains("dd_face_guide2")) {
            guide = server.takeRequest();
        }
        String body = guide.getBody().readUtf8();
        // The body is multipart: a part named bizCode whose value, after the blank line, is 2002.
        // (?s) lets the dot match line breaks.
        assertTrue(body, body.matches("(?s).*name=\"bizCode\"\r\n.*\r\n\r\n2002\r\n.*"));
        // The collection ends with LICENSE_ERROR in the last map, and the recent result still
        // keeps session s1.
        assertEquals(OneSdkError.LICENSE_ERROR.code, ((Number) lastMap().get("code")).intValue());
        assertEquals("s1", face.checkRecentFaceResult().toHashMap().get("sessionId"));
        server.shutdown();
    }

    /** Without location permission the GPS state cannot be read, so it is not reported as open. */
    @Test
    public void gpsIsNotReportedOpenWithoutLocationPermission() {
        NativeDRNGPSSpec gps = (NativeDRNGPSSpec) drnPackage.getModule("HMXIDRNGPS", context);
        assertFalse(gps.isGpsOpen());
    }
}
