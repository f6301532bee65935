package com.didi.peizhen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.didi.drn.hummer.framework.HummerDrn;
import com.didi.drn.hummer.framework.adapter.navigator.NavPage;
import com.didi.drn.hummer.framework.ui.HummerDrnActivity;
import com.didi.drn.testing.ShadowArguments;
import com.didi.drn.hummerx.kop.KopCallback;
import com.didi.peizhen.base.omega.ForebackTracker;
import com.didi.peizhen.base.proxy.EnvProxy;
import com.didi.peizhen.base.utils.PrefGlobal;
import com.didi.peizhen.drn.DRNHelper;
import com.didi.peizhen.drn.PZDrnPackage;
import com.didi.peizhen.drn.turbomodules.auth.AuthServiceImpl;
import com.didi.peizhen.drn.turbomodules.kop.DJKopServiceFactory;
import com.didi.peizhen.drn.turbomodules.auth.PZAuth;
import com.didi.peizhen.drn.turbomodules.business.PZBusiness;
import com.didi.peizhen.fusionweb.PZFusionWebActivity;
import com.didi.peizhen.module.env.DJIEnvImpl;
import com.didi.peizhen.ui.activity.DispatchActivity;
import com.didi.peizhen.base.module.map.DDLocationManager;
import com.didi.peizhen.drn.turbomodules.location.PZLocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.kuaidi.daijia.driver.common.Env;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The DRN side of the app as the engine reaches it: the app's TurboModules by name, and the
 * navigator the app hands the Hummer-on-DRN framework.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class DrnWiringTest {

    @Test
    public void packageGivesEveryAppModuleByItsJsName() {
        Application app = RuntimeEnvironment.getApplication();
        PrefGlobal.init(app, "valet");
        ReactApplicationContext context = new ReactApplicationContext(app);
        PZDrnPackage drnPackage = new PZDrnPackage();
        for (String name : drnPackage.getReactModuleInfoProvider().getReactModuleInfos().keySet()) {
            NativeModule module = drnPackage.getModule(name, context);
            assertEquals(name, module.getName());
        }
        assertEquals(9, drnPackage.getReactModuleInfoProvider().getReactModuleInfos().size());
        assertNull(drnPackage.getModule("PZDRNMessage", context));

        PZBusiness business = (PZBusiness) drnPackage.getModule("PZDRNBusiness", context);
        assertFalse(business.saveOrderInfo("{\"oid\":7}"));
        assertEquals("{\"oid\":7}", business.getOrderInfo());
        assertFalse(business.clearOrderInfo());

        // Account deletion runs in its web page; the page's finishCancellation answers the caller.
        PZAuth auth = (PZAuth) drnPackage.getModule("PZDRNAuth", context);
        List<Object> answered = new ArrayList<>();
        EnvProxy.setConfig(new DJIEnvImpl());
        assertTrue(auth.deleteAccount(args -> answered.add("deleted"), args -> answered.add("failed")));
        assertEquals(PZFusionWebActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        AuthServiceImpl.invokePendingCallback();
        assertEquals(Collections.singletonList("deleted"), answered);
    }

    /** The host's part: a running React instance whose device events are recorded. */
    static class HostContext extends ReactApplicationContext {
        final List<Object[]> emitted = new ArrayList<>();

        HostContext(Application app) {
            super(app);
        }

        @Override
        public boolean hasActiveReactInstance() {
            return true;
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T extends JavaScriptModule> T getJSModule(Class<T> jsInterface) {
            return (T) (DeviceEventManagerModule.RCTDeviceEventEmitter) (name, data) -> emitted.add(new Object[]{name, data});
        }
    }

    @Test
    public void locationModuleSendsEachFixToThePages() {
        HostContext host = new HostContext(RuntimeEnvironment.getApplication());
        NativeModule location = new PZDrnPackage().getModule("PZDRNLocation", host);
        ((PZLocation) location).addLocationListener(null);

        DDLocationManager.getInstance().onLocationChanged(
                new DIDILocation(39.9, 116.4, 40, 90f, 3f, 10f, "gps", 1_700_000_000_000L, 0));

        assertEquals(1, host.emitted.size());
        assertEquals(PZLocation.EVENT_LOCATION_CHANGED, host.emitted.get(0)[0]);
        ReadableMap fix = (ReadableMap) host.emitted.get(0)[1];
        assertEquals(39.9, fix.getDouble("lat"), 1e-9);
        assertEquals("gps", fix.getString("provider"));
    }

    @Test
    public void kopRequestOfThePagesGoesThroughTheAppsGateway() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrefGlobal.init(app, "valet");
        EnvProxy.setConfig(new DJIEnvImpl());
        // In the background the gateway blocks page requests; a screen in front lets them through.
        ForebackTracker.init(app);
        Robolectric.buildActivity(DispatchActivity.class).setup();
        try (MockWebServer gateway = new MockWebServer()) {
            gateway.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{\"orders\":3}}"));
            gateway.start(InetAddress.getByName("127.0.0.1"), 0);
            // The start hands the KOP client the gateway setting.
            Env.gateway = gateway.url("/gateway").toString();
            PrefGlobal.putBoolean("key_sp_agreement_agree", true);
            PZApplication.initBaseSetting();
            Env.gateway = null;
            List<Object> answers = new ArrayList<>();
            Map<String, Object> request = new HashMap<>();
            request.put("apiName", "lj.d.orderCount");
            request.put("apiVersion", "1.0.0");
            request.put("params", new HashMap<>());

            new DJKopServiceFactory().a().b(request, new KopCallback() {
                @Override
                public void onSuccess(Object data) {
                    answers.add(data);
                }

                @Override
                public void onError(int code, String message) {
                    answers.add(code + " " + message);
                }
            });

            ShadowLooper.idleMainLooper();
            RecordedRequest sent = gateway.takeRequest(10, TimeUnit.SECONDS);
            assertEquals("lj.d.orderCount", sent.getRequestUrl().queryParameter("api"));
            for (int i = 0; i < 100 && answers.isEmpty(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals(1, answers.size());
            assertTrue(answers.get(0).toString().contains("orders"));
        }
    }

    @Test
    public void navigatorOpensWebPagesInTheFusionPageAndDrnPagesInTheirContainer() {
        Application app = RuntimeEnvironment.getApplication();
        DRNHelper.configureHummer(app);
        NavPage web = new NavPage();
        web.url = "https://h5.example/help";
        HummerDrn.e().getConfig().navigatorAdapter.c(app, web, null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PZFusionWebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(web.url, opened.getStringExtra("URL"));

        NavPage drn = new NavPage();
        drn.url = "drn://drn-dj-accompanying-medical/order";
        HummerDrn.e().getConfig().navigatorAdapter.c(app, drn, null);
        opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HummerDrnActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(drn.url, ((NavPage) opened.getSerializableExtra(HummerDrnActivity.PAGE_MODEL)).url);
    }
}
