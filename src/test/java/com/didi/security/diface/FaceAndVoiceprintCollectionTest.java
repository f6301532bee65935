/*
 * Runs face and voiceprint collections started by AccessSecurity.startCollect against a
 * MockWebServer whose dispatcher answers by path. The agreement, face guide, licence and
 * voiceprint guide paths get success bodies; any other path gets an empty JSON object. Each test
 * sets the face guide where it needs one, starts a collection and pumps the main looper until a
 * CollectResult arrives. runCardPage also opens the first card's OneSdkActivity by hand once the
 * guide result is in. setUp and tearDown reset OneSdkManager's started flag and create and delete
 * a face model file. The last test checks TTSUtil on its own.
 */
package com.didi.security.diface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.speech.tts.TextToSpeech;

import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneSdkError;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.business.OneSdkActivity;
import com.didi.safety.onesdk.manager.OneSdkManager;
import com.didi.safety.onesdk.util.TTSUtil;
import com.didi.security.onesdk.AccessSecurity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowTextToSpeech;

/**
 * Face and voiceprint collections started as the app starts them (AccessSecurity), against a local
 * stand-in of the security server; the licence manager, camera and engine are the build's stand-ins.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FaceAndVoiceprintCollectionTest {
    private MockWebServer server;
    private String faceGuide;
    private final List<CollectResult> results = new ArrayList<>();

    /**
     * Every success body shares this envelope: apiCode 200 outside, and code 100000 with message
     * ok inside data, with the given JSON as result.
     */
    private static MockResponse ok(String result) {
        return new MockResponse().setBody("{\"apiCode\":200,\"data\":{\"code\":100000,\"message\":\"ok\",\"result\":" + result + "}}");
    }

    @Before
    public void setUp() throws Exception {
        server = new MockWebServer();
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                if (path.contains("dd_face_query_unsigned_agreement")) {
                    return ok("{\"status\":1,\"docId\":\"doc\"}");
                } else if (path.contains("dd_face_guide2")) {
                    // The face guide body is read from the field each test sets before starting,
                    // so one dispatcher serves different liveness plans.
                    return ok(faceGuide);
                } else if (path.contains("dd_face_fpp_license")) {
                    return ok("{\"license\":\"server-license\"}");
                } else if (path.contains("verification_voiceprint_guide")) {
                    return ok("{\"guideViewColor\":{\"themeColor\":\"#FF7E33\"},\"guideRecording\":{\"recordingDuration\":6},"
                            + "\"guideCopyWriting\":{\"content\":\"read aloud\"}}");
                }
                // Any other path gets an empty JSON object with the default status 200.
                return new MockResponse().setBody("{}");
            }
        });
        server.start();
        AccessSecurity.initSdk(RuntimeEnvironment.getApplication());
        // The started flag is cleared here and again in tearDown, so every test begins with it
        // false.
        OneSdkManager.setStarted(false);
        File models = OneSdkManager.getContext().getDir("dfalpha_models", 0);
        // An empty file named model_0_face.bin is created in the models directory; tearDown
        // deletes it.
        new File(models, "model_0_face.bin").createNewFile();
    }

    @After
    public void tearDown() throws Exception {
        OneSdkManager.setStarted(false);
        new File(OneSdkManager.getContext().getDir("dfalpha_models", 0), "model_0_face.bin").delete();
        server.shutdown();
    }

    private void collect(BIZ_TYPE type) {
        OneSdkParam param = new OneSdkParam.ParamBuilder().bizType(type).bizCode(2001).token("tk").oneId("one")
                .baseUrl(server.url("/").toString()).build();
        // Each result is appended to the shared list that idleUntil and runCardPage watch.
        AccessSecurity.startCollect(param, results::add);
    }

    private void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        // Gives up after 250 rounds of 20 ms, about 5 seconds, idling the main looper each round.
        // Callers check the outcome themselves after it returns.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Once the guide is in, the first card's page is opened (as Android does for the SDK's intent)
     * and run until the collection ends.
     */
    private CollectResult runCardPage() throws InterruptedException {
        // Stops waiting either on a result or once the manager holds a guide result. The null
        // check avoids reading a manager that has not been created yet.
        idleUntil(() -> !results.isEmpty() || (OneSdkManager.getInstance() != null
                && OneSdkManager.getInstance().getStrategy().getGuideResult() != null));
        assertNotNull("the guide is in", OneSdkManager.getInstance());
        Intent page = new Intent(RuntimeEnvironment.getApplication(), OneSdkActivity.class)
                .putExtra(OneSdkActivity.EXTRA_CARD_NO, 0);
        // Robolectric does not launch started activities, so the page is built here with card
        // number 0, as the SDK's intent would carry.
        Robolectric.buildActivity(OneSdkActivity.class, page).setup();
        idleUntil(() -> !results.isEmpty());
        // Returns null when no result arrived in time, which the callers' assertNotNull then
        // reports.
        return results.isEmpty() ? null : results.get(0);
    }

    @Test
    public void fppLivenessEndsWithTheLicenceErrorBecauseTheLicenceIsRefused() throws Exception {
        // With alivePlan 4, the collection is expected to end with LICENSE_ERROR without the card
        // page being opened.
        faceGuide = "{\"alivePlan\":4}";
        collect(BIZ_TYPE.TYPE_FACE);
        idleUntil(() -> !results.isEmpty());
        assertEquals(OneSdkError.LICENSE_ERROR.code, results.get(0).code);
    }

    @Test
    public void silentLivenessOpensTheDetectPageAndEndsWithoutACamera() throws Exception {
        // alivePlan 2 with the guide page turned off. The detect page opened by runCardPage has no
        // camera, so the collection ends with CAMERA_ERROR.
        faceGuide = "{\"alivePlan\":2,\"show_guide_page\":false}";
        collect(BIZ_TYPE.TYPE_FACE);
        CollectResult result = runCardPage();
        assertNotNull(result);
        assertEquals(OneSdkError.CAMERA_ERROR.code, result.code);
    }

    @Test
    public void voiceprintOpensItsRecordingPageAndEndsWithoutACamera() throws Exception {
        // faceGuide stays null in this test; the collection ends with CAMERA_ERROR after its page
        // opens.
        collect(BIZ_TYPE.TYPE_AUDIO);
        CollectResult result = runCardPage();
        assertNotNull(result);
        assertEquals(OneSdkError.CAMERA_ERROR.code, result.code);
    }

    @Test
    public void aPromptIsSpokenOnANewEngineAfterTheFirstEngineFailsToStart() {
        // Marks Locale.CHINA as available on the shadow engine that TTSUtil will use.
        ShadowTextToSpeech.addLanguageAvailability(Locale.CHINA);
        TTSUtil tts = new TTSUtil(RuntimeEnvironment.getApplication(), Locale.CHINA);
        tts.speak("请眨眨眼");
        // Keeps the first engine for comparison after it reports an init error.
        TextToSpeech failed = tts.tts;
        // Calls onInit by hand with ERROR, as the engine would when it fails to start.
        tts.onInit(TextToSpeech.ERROR);
        // Speaking again after the failure makes TTSUtil create a new engine, which assertNotSame
        // checks below.
        tts.speak("请眨眨眼");
        assertNotSame(failed, tts.tts);
        // Once the new engine reports SUCCESS, the prompt passed to speak is the last text the
        // shadow recorded.
        tts.onInit(TextToSpeech.SUCCESS);
        assertEquals("请眨眨眼", shadowOf(tts.tts).getLastSpokenText());
    }
}
