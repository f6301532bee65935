/*
 * Robolectric tests drive the AccessSecurity entry points against the shared OneSdkManager state:
 * a collect before and after initSdk, the exported web modules, a web page's bridge call, the
 * biometric check and the gate that allows one collection at a time. That state carries over
 * between tests in the same process, so tests set the started flag, the stored param or the
 * storage entry themselves. Asynchronous answers arrive through callbacks that append to plain
 * lists. The tests poll those lists while draining the main looper, so callbacks posted to the
 * main thread get to run.
 */
package com.didi.security.onesdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.biometrics.BiometricManager;
import android.os.Looper;
import android.webkit.WebView;

import org.robolectric.RuntimeEnvironment;

import com.didi.onehybrid.FusionEngine;
import com.didi.onehybrid.container.FusionWebView;
import com.didi.onehybrid.container.HybridableContainer;
import com.didi.onehybrid.jsbridge.FusionBridge;
import com.didi.peizhen.fusionweb.PZFusionWebActivity;
import com.didi.safety.onesdk.BIZ_TYPE;
import com.didi.safety.onesdk.CollectResult;
import com.didi.safety.onesdk.OneSdkError;
import com.didi.safety.onesdk.OneSdkParam;
import com.didi.safety.onesdk.biometric.CheckBiometricAuthenticateResult;
import com.didi.safety.onesdk.manager.OneSdkManager;
import com.didi.security.device.DeviceprintFusionModule;
import com.didichuxing.security.safecollector.WsgSecInfo;

import java.util.ArrayList;
import java.util.List;

import okhttp3.mockwebserver.MockWebServer;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBiometricManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AccessSecurityTest {

    /**
     * Polls up to 100 rounds of 20 ms, about 2 s, and idles the Robolectric main looper each round
     * so posted callbacks are delivered. It returns the first result, or null if none arrived,
     * which the caller's assertNotNull turns into a failure.
     */
    private static CollectResult await(List<CollectResult> results) throws InterruptedException {
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return results.isEmpty() ? null : results.get(0);
    }

    @Test
    public void startCollectIsGatedByInitThenRunsTheModelTask() throws Exception {
        // Gives the param a reachable base URL on loopback; the server is shut down at the end of
        // the test.
        MockWebServer server = new MockWebServer();
        server.start();
        OneSdkParam param = new OneSdkParam.ParamBuilder().bizType(BIZ_TYPE.TYPE_FACE).bizCode(1001)
                .token("t").oneId("one").baseUrl(server.url("/").toString()).build();
        List<CollectResult> results = new ArrayList<>();

        // Clears a started flag left by an earlier test, since the last test shows that a set flag
        // with the same stored param blocks a collect.
        OneSdkManager.setStarted(false);
        // The not-initialised answer can only be checked while no earlier test has set the
        // manager's context, so it is skipped otherwise. It arrives synchronously, so the result
        // is removed at once and the list is empty again for await.
        if (OneSdkManager.getContext() == null) {
            AccessSecurity.startCollect(param, results::add);
            assertEquals(OneSdkError.NOT_INIT.code, results.remove(0).code);
        }

        AccessSecurity.initSdk(RuntimeEnvironment.getApplication());
        // After init the engine maps the module name that web pages call to
        // AccessSecurityFusionModule, and the bridge test below depends on that mapping.
        assertEquals(AccessSecurityFusionModule.class, FusionEngine.getExportModuleClass("OneSDKAccessSecurityModule"));

        // No face model on the device and no native engine: the model task fails as the engine reports.
        AccessSecurity.startCollect(param, results::add);
        CollectResult result = await(results);
        assertNotNull(result);
        assertEquals(OneSdkError.ALGO_INIT_FAILED.code, result.code);
        server.shutdown();
    }

    @Test
    public void theDevicePrintWebModuleAnswersTheDeviceId() throws Exception {
        AccessSecurity.initSdk(RuntimeEnvironment.getApplication());
        // The module class is looked up by name after init and then built reflectively through its
        // one-argument container constructor.
        Class<?> module = FusionEngine.getExportModuleClass("DeviceprintFusionModule");
        // A container with neither a web view nor an activity; the assertion below shows
        // obtainDeviceprint answers without either.
        HybridableContainer container = new HybridableContainer() {
            @Override
            public FusionWebView getWebView() {
                return null;
            }

            @Override
            public android.app.Activity getActivity() {
                return null;
            }
        };
        List<Object> answers = new ArrayList<>();
        DeviceprintFusionModule deviceprint = (DeviceprintFusionModule) module.getConstructor(HybridableContainer.class)
                .newInstance(container);
        // The callback's first argument is the answer object, and its deviceid must match what
        // WsgSecInfo reports directly.
        deviceprint.obtainDeviceprint(new JSONObject(), args -> answers.add(args[0]));
        assertEquals(WsgSecInfo.getDeviceId(), ((JSONObject) answers.get(0)).getString("deviceid"));
    }

    /** A page asking for a collection type the SDK does not know gets the SDK's error as its answer. */
    @Test
    public void aWebPageAskingForAnUnknownBizTypeGetsTheErrorAnswer() {
        AccessSecurity.initSdk(RuntimeEnvironment.getApplication());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PZFusionWebActivity.class)
                .putExtra("URL", "https://h5.example/face");
        // setup() takes the activity through create, start and resume, so its web view exists with
        // the bridge attached.
        WebView webView = Robolectric.buildActivity(PZFusionWebActivity.class, intent).setup().get().getWebView();
        // The bridge is taken from the web view's registered JavaScript interfaces by its JS name,
        // so the call goes the way a page's script would.
        FusionBridge bridge = (FusionBridge) shadowOf(webView).getJavascriptInterface(FusionBridge.JS_NAME);

        // The call is only accepted here. The answer comes once the main looper is idled, as
        // evaluated JavaScript that names the callback id cb1 and carries the error code.
        assertTrue(bridge.call("OneSDKAccessSecurityModule", "startCollect", "{\"bizType\":\"FACE\"}", "cb1"));
        shadowOf(Looper.getMainLooper()).idle();
        String answer = shadowOf(webView).getLastEvaluatedJavascript();
        assertTrue(answer, answer.contains("\"cb1\"") && answer.contains("\"code\":" + OneSdkError.BIZ_NOT_SUPPORTED.code));
    }

    @Test
    public void biometricCheckAsksToRecollectWhenNoInfoIsStoredAndRecordsIt() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AccessSecurity.initSdk(app);
        ((ShadowBiometricManager) Shadow.extract(app.getSystemService(BiometricManager.class))).setCanAuthenticate(true);
        // Overwrites any info left by an earlier run, so the check starts with nothing recorded.
        OneSdkManager.getStorage().put("biometric_info", "").apply();
        List<CheckBiometricAuthenticateResult> results = new ArrayList<>();
        OneSdkParam param = new OneSdkParam.ParamBuilder().bizType(BIZ_TYPE.TYPE_GLOBAL_BIOMETRIC).bizCode(3)
                .token("t").oneId("one").build();

        AccessSecurity.checkBiometricAuthenticateWithParam(app, param, results::add);
        // The same polling as await, for this callback's result type, for up to about 2 s.
        for (int i = 0; i < 100 && results.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals(OneSdkError.BIOMETRIC_INVALID.code, results.get(0).code);
        // The check records its outcome in storage: afterwards the stored text includes a code
        // field.
        assertTrue(((String) OneSdkManager.getStorage().get("biometric_info", "")).contains("\"code\""));
    }

    @Test
    public void aSecondCollectIsBlockedWhileOneRuns() {
        AccessSecurity.initSdk(RuntimeEnvironment.getApplication());
        OneSdkParam param = new OneSdkParam.ParamBuilder().bizType(BIZ_TYPE.TYPE_OCR).bizCode(7).build();
        // Marks a collection as running with this same param, the state a started collect leaves
        // behind.
        OneSdkManager.setStarted(true);
        OneSdkManager.setParam(param);
        assertEquals(true, AccessSecurity.shouldBlockCollect(param));
        // cancelCollect clears the started flag, which releases the gate.
        AccessSecurity.cancelCollect();
        assertEquals(false, OneSdkManager.isStarted());
    }
}
