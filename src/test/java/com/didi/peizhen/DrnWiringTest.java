/*
 * Tests how the app plugs into the DRN engine under Robolectric. It covers PZDrnPackage's modules
 * looked up by name and called directly, a location module emitting through a fake host context,
 * and KOP requests sent to a MockWebServer gateway. It also covers the navigator and framework
 * modules routing pages, and page containers built by MainActivity and HummerDrnActivity. Tests
 * share singletons such as PrefGlobal, HummerDrn and NotifyCenter, so dev settings are reset in
 * finally blocks and repeated listeners are collapsed into a set. The last test shadows
 * ReactHostImpl so a page is shown before its React context exists, then creates the context by
 * hand through a reflector and checks the host manager's record.
 */
package com.didi.peizhen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

import android.app.Application;
import android.app.DialogFragment;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.didi.drn.DRNEngine;
import com.didi.drn.container.ContainerType;
import com.didi.drn.core.DRNReactHostManager;
import com.didi.drn.testing.ShadowTurboModuleRegistry;
import com.didi.drn.download.pkg.BundleDownloadManager;
import com.didi.drn.container.DRNFragment;
import com.didi.drn.container.DRNView;
import com.didi.drn.core.DRNInstanceConfig;
import com.didi.drn.hummer.framework.HummerDrn;
import com.didi.drn.hummer.framework.HummerDrnPackage;
import com.didi.drn.hummer.framework.module.HMDRNMemory;
import com.didi.drn.hummer.framework.module.HMDRNNavigator;
import com.didi.drn.hummer.framework.module.HMDRNNotifyCenter;
import com.didi.drn.hummer.framework.module.HMDRNStorage;
import com.didi.hummer.module.notifycenter.NotifyCallback;
import com.didi.hummer.module.notifycenter.NotifyCenter;
import com.didi.drn.hummer.framework.adapter.navigator.NavPage;
import com.didi.drn.hummer.framework.ui.HummerDrnActivity;
import com.didi.drn.testing.ShadowArguments;
import com.didi.drn.hummerx.kop.KopCallback;
import com.didi.peizhen.base.omega.ForebackTracker;
import com.didi.peizhen.base.proxy.EnvProxy;
import com.didi.peizhen.base.utils.PrefGlobal;
import com.didi.peizhen.drn.DRNEnvActivity;
import com.didi.peizhen.drn.DRNHelper;
import com.didi.peizhen.drn.PZDrnPackage;
import com.didi.peizhen.drn.turbomodules.auth.AuthServiceImpl;
import com.didi.peizhen.drn.turbomodules.kop.DJKopServiceFactory;
import com.didi.peizhen.drn.turbomodules.auth.PZAuth;
import com.didi.peizhen.drn.turbomodules.business.PZBusiness;
import com.didi.peizhen.fusionweb.PZFusionWebActivity;
import com.didi.peizhen.module.env.DJIEnvImpl;
import com.didi.peizhen.ui.activity.DJBootActivity;
import com.didi.peizhen.ui.activity.DispatchActivity;
import com.didi.peizhen.ui.activity.MainActivity;
import com.didi.peizhen.base.module.map.DDLocationManager;
import com.didi.peizhen.drn.turbomodules.location.PZLocation;
import com.didichuxing.bigdata.dp.locsdk.DIDILocation;
import com.didichuxing.apollo.sdk.Apollo;
import com.draberio.bundle.manager.BundleManagerConfig;
import com.facebook.react.ReactInstanceEventListener;
import com.facebook.react.bridge.JavaOnlyMap;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.runtime.ReactHostImpl;
import com.facebook.react.runtime.internal.bolts.Task;
import com.kuaidi.daijia.driver.common.Env;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Accessor;
import org.robolectric.util.reflector.ForType;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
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
        // Each key the info provider lists must give a module whose getName equals that key, which
        // is the name the pages use to reach it.
        for (String name : drnPackage.getReactModuleInfoProvider().getReactModuleInfos().keySet()) {
            NativeModule module = drnPackage.getModule(name, context);
            assertEquals(name, module.getName());
        }
        // The provider lists exactly 9 modules, and a name outside the list such as PZDRNMessage
        // yields null.
        assertEquals(9, drnPackage.getReactModuleInfoProvider().getReactModuleInfos().size());
        assertNull(drnPackage.getModule("PZDRNMessage", context));

        PZBusiness business = (PZBusiness) drnPackage.getModule("PZDRNBusiness", context);
        // The order info is kept as the raw JSON string and read back unchanged, and clearing it
        // reports success.
        assertTrue(business.saveOrderInfo("{\"oid\":7}"));
        assertEquals("{\"oid\":7}", business.getOrderInfo());
        assertTrue(business.clearOrderInfo());

        // Account deletion runs in its web page; the page's finishCancellation answers the caller.
        PZAuth auth = (PZAuth) drnPackage.getModule("PZDRNAuth", context);
        List<Object> answered = new ArrayList<>();
        EnvProxy.setConfig(new DJIEnvImpl());
        // deleteAccount returns true after starting PZFusionWebActivity, and neither callback
        // fires until the pending one is invoked.
        assertTrue(auth.deleteAccount(args -> answered.add("deleted"), args -> answered.add("failed")));
        assertEquals(PZFusionWebActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        // Invoking the pending callback takes the success path once, so answered holds only
        // "deleted".
        AuthServiceImpl.invokePendingCallback();
        assertEquals(Collections.singletonList("deleted"), answered);
    }

    /** The host's part: a running React instance whose device events are recorded. */
    static class HostContext extends ReactApplicationContext {
        /**
         * Each emit is recorded as an event name and payload pair, in the order sent.
         */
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
            // Every requested JS module is answered with an emitter lambda that records its
            // arguments. Only RCTDeviceEventEmitter is asked for here, so the unchecked cast
            // holds.
            return (T) (DeviceEventManagerModule.RCTDeviceEventEmitter) (name, data) -> emitted.add(new Object[]{name, data});
        }
    }

    @Test
    public void locationModuleSendsEachFixToThePages() {
        HostContext host = new HostContext(RuntimeEnvironment.getApplication());
        NativeModule location = new PZDrnPackage().getModule("PZDRNLocation", host);
        ((PZLocation) location).addLocationListener(null);

        // One fix fed into DDLocationManager must become exactly one EVENT_LOCATION_CHANGED event,
        // with latitude under lat and the provider under provider.
        DDLocationManager.getInstance().onLocationChanged(
                new DIDILocation(39.9, 116.4, 40, 90f, 3f, 10f, "gps", 1_700_000_000_000L, 0));

        assertEquals(1, host.emitted.size());
        assertEquals(PZLocation.EVENT_LOCATION_CHANGED, host.emitted.get(0)[0]);
        ReadableMap fix = (ReadableMap) host.emitted.get(0)[1];
        // The latitude is compared as a double, with a tolerance of 1e-9.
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
        // ForebackTracker is initialised first, so it sees this activity come to the front before
        // the request is sent.
        Robolectric.buildActivity(DispatchActivity.class).setup();
        try (MockWebServer gateway = new MockWebServer()) {
            // One reply is queued: a success envelope with code 0 whose data holds orders.
            gateway.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{\"orders\":3}}"));
            gateway.start(InetAddress.getByName("127.0.0.1"), 0);
            // The start hands the KOP client the gateway setting.
            Env.gateway = gateway.url("/gateway").toString();
            PrefGlobal.putBoolean("key_sp_agreement_agree", true);
            // Env.gateway is set only while initBaseSetting runs and is cleared right after, so
            // later tests do not send to this server.
            PZApplication.initBaseSetting();
            Env.gateway = null;
            List<Object> answers = new ArrayList<>();
            Map<String, Object> request = new HashMap<>();
            request.put("apiName", "lj.d.orderCount");
            request.put("apiVersion", "1.0.0");
            request.put("params", new HashMap<>());

            new DJKopServiceFactory().createService().post(request, new KopCallback() {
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
            // The request must reach the gateway with the KOP apiName carried in the api query
            // parameter.
            assertEquals("lj.d.orderCount", sent.getRequestUrl().queryParameter("api"));
            // The answer may come from another thread through the main looper, so the loop sleeps
            // 50 ms and drains the looper up to 100 times, about 5 seconds, until an answer
            // appears.
            for (int i = 0; i < 100 && answers.isEmpty(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            // Exactly one answer is expected. An error would be stored as code and message and
            // would fail the orders check.
            assertEquals(1, answers.size());
            assertTrue(answers.get(0).toString().contains("orders"));
        }
    }

    @Test
    public void navigatorOpensWebPagesInTheFusionPageAndDrnPagesInTheirContainer() {
        Application app = RuntimeEnvironment.getApplication();
        // configureHummer installs the navigator adapter that all three opens below go through.
        DRNHelper.configureHummer(app);
        // With activity checks on, an intent that no activity resolves cannot start, so the first
        // two opens must each name a real activity.
        shadowOf(app).checkActivities(true);
        NavPage web = new NavPage();
        web.url = "https://h5.example/help";
        HummerDrn.getInstance().getConfig().navigatorAdapter.openPage(app, web, null);
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(PZFusionWebActivity.class.getName(), opened.getComponent().getClassName());
        // A web link goes to PZFusionWebActivity with the link in the URL extra.
        assertEquals(web.url, opened.getStringExtra("URL"));

        NavPage drn = new NavPage();
        drn.url = "drn://drn-dj-accompanying-medical/order";
        HummerDrn.getInstance().getConfig().navigatorAdapter.openPage(app, drn, null);
        opened = shadowOf(app).getNextStartedActivity();
        assertEquals(HummerDrnActivity.class.getName(), opened.getComponent().getClassName());
        // A drn link opens HummerDrnActivity with the whole NavPage as PAGE_MODEL, so its url
        // reads back unchanged.
        assertEquals(drn.url, ((NavPage) opened.getSerializableExtra(HummerDrnActivity.PAGE_MODEL)).url);

        // A link with no hierarchy (tel:) is no DRN page: the system dials it.
        shadowOf(app).checkActivities(false);
        NavPage tel = new NavPage();
        tel.url = "tel:10086";
        HummerDrn.getInstance().getConfig().navigatorAdapter.openPage(app, tel, null);
        // With checks off, the dial intent is recorded even without a dialer, and its data is the
        // tel: uri as given.
        assertEquals(Uri.parse("tel:10086"), shadowOf(app).getNextStartedActivity().getData());
    }

    @Test
    public void homePageRendersAsAPageAndHearsPermissionResults() {
        Application app = RuntimeEnvironment.getApplication();
        PrefGlobal.init(app, "valet");
        NavPage home = new NavPage();
        home.url = "drn://drn-dj-accompanying-medical/app-index";
        // The home page is handed over as PAGE_MODEL, and MainActivity hosts it in its first
        // fragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra(HummerDrnActivity.PAGE_MODEL, home)).setup().get();
        // A page container: it has the loading and force-upgrade views.
        DRNFragment fragment = (DRNFragment) main.getSupportFragmentManager().getFragments().get(0);
        assertEquals(ContainerType.Page, ((DRNView) fragment.getView()).getContainerType());

        // A location grant reaches the page's callback.
        List<Object> answered = new ArrayList<>();
        // The callback is set directly, where a page's permission request would leave it, and it
        // records the first argument of each answer.
        main.jsPermissionCallback = args -> answered.add(args[0]);
        // A granted fine-location result under LOCATION_PERMISSION_REQUEST_CODE must answer the
        // page with 1.
        main.onRequestPermissionsResult(MainActivity.LOCATION_PERMISSION_REQUEST_CODE,
                new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Collections.singletonList(1), answered);
    }

    @Test
    public void aPageRebuiltOnRotationHandsTheResultItLaterSetsToItsOpener() {
        Application app = RuntimeEnvironment.getApplication();
        PrefGlobal.init(app, "valet");
        NavPage order = new NavPage();
        order.url = "drn://drn-dj-accompanying-medical/order";
        List<Map<String, Object>> results = new ArrayList<>();
        // The result callback is keyed to the NavPage before the page starts, so it outlives the
        // activity instance that recreate replaces.
        HummerDrnActivity.putResultCallback(order, results::add);
        ActivityController<HummerDrnActivity> page = Robolectric.buildActivity(HummerDrnActivity.class,
                new Intent(app, HummerDrnActivity.class).putExtra(HummerDrnActivity.PAGE_MODEL, order)).setup();
        // recreate destroys and rebuilds the activity, and the result set on the new instance must
        // still reach the callback.
        page.recreate();
        page.get().setPageResult(Collections.singletonMap("paid", true));
        page.get().finish();
        page.pause().stop().destroy();
        // Exactly one result, the map that was set, is expected once the page is finished and
        // destroyed.
        assertEquals(Collections.singletonList(Collections.singletonMap("paid", true)), results);
    }

    @Test
    public void devServerSavedInTheEnvPageIsRestoredAndPagesLoadFromIt() {
        Application app = RuntimeEnvironment.getApplication();
        PrefGlobal.init(app, "valet");
        // The dev server and its enabled flag are saved before initDrn, which restores them into
        // the engine.
        DRNHelper.saveDebugConfig("http://127.0.0.1:8081", true);
        DRNHelper.initDrn(app);
        NavPage home = new NavPage();
        home.url = "drn://drn-dj-accompanying-medical/app-index";
        ActivityController<HummerDrnActivity> page = Robolectric.buildActivity(HummerDrnActivity.class,
                new Intent(app, HummerDrnActivity.class).putExtra(HummerDrnActivity.PAGE_MODEL, home));
        try {
            // A dev-server page goes straight to React's engine, which is native and not here.
            assertThrows(UnsatisfiedLinkError.class, page::setup);
            // The page config exists even though setup failed. Its first URL is the dev server
            // followed by /dev, drn=1, the bundle name and the page name, all taken from the drn
            // link, for example drn-dj-accompanying-medical and app-index.
            DRNInstanceConfig config = page.get().getPageConfig();
            assertEquals("http://127.0.0.1:8081/dev?drn=1&drnBundle=drn-dj-accompanying-medical&drnPage=app-index", config.getUrls().get(0));
            // A dev-server page loads as a single module.
            assertEquals(DRNInstanceConfig.DRNInstanceLoadMode.SINGLE_MODULE, config.getLoadMode());
        } finally {
            // Clearing the saved config and turning dev mode off keeps later tests in this JVM
            // loading bundles normally.
            DRNHelper.saveDebugConfig("", false);
            HummerDrn.getInstance().setDevEnabled(false);
        }
    }

    @Test
    public void envPageShowsADevServerWithoutAPortAsItIs() {
        PrefGlobal.init(RuntimeEnvironment.getApplication(), "valet");
        // A server stored without a port must show in the env page's field exactly as stored.
        HummerDrn.getInstance().setDevService("http://dev.example");
        try {
            DRNEnvActivity env = Robolectric.buildActivity(DRNEnvActivity.class).setup().get();
            assertEquals("http://dev.example", env.urlEditText.getText().toString());
        } finally {
            // The dev service is reset even if the assertion fails, because HummerDrn is shared
            // across tests.
            HummerDrn.getInstance().setDevService("");
        }
    }

    @Test
    public void pagesReachTheAppsNotifyCenterNavigatorAndStoresThroughTheFrameworksModules() {
        Application app = RuntimeEnvironment.getApplication();
        PrefGlobal.init(app, "valet");
        // After initDrn, each module the framework package lists must again answer to its own key.
        DRNHelper.initDrn(app);
        ReactApplicationContext context = new ReactApplicationContext(app);
        HummerDrnPackage framework = new HummerDrnPackage();
        for (String name : framework.getReactModuleInfoProvider().getReactModuleInfos().keySet()) {
            assertEquals(name, framework.getModule(name, context).getName());
        }

        // A page's sign-in event reaches the app's notify-center listeners (GlobalService starts on it).
        List<Object> heard = new ArrayList<>();
        // The listener receives only the value field of the map the page sends.
        NotifyCenter.d("loginSuccess", new NotifyCallback(app) {
            @Override
            public void b(Object data) {
                heard.add(data);
            }
        });
        ((HMDRNNotifyCenter) framework.getModule(HMDRNNotifyCenter.NAME, context)).triggerEvent("loginSuccess", JavaOnlyMap.of("value", "driver-7"));
        // (Each initDrn of earlier tests in this JVM added its bridge too.)
        assertEquals(Collections.singleton("driver-7"), new HashSet<>(heard));

        ((HMDRNNavigator) framework.getModule(HMDRNNavigator.NAME, context)).openPage(JavaOnlyMap.of("url", "https://h5.example/help"), null);
        // The framework navigator uses the same adapter as before, so a web link lands in the
        // fusion page's URL extra.
        assertEquals("https://h5.example/help", shadowOf(app).getNextStartedActivity().getStringExtra("URL"));

        // Memory stores and returns the map, read back through its value field, while storage
        // stores and returns a plain string.
        HMDRNMemory memory = (HMDRNMemory) framework.getModule(HMDRNMemory.NAME, context);
        memory.set("order", JavaOnlyMap.of("value", "o-1"));
        assertEquals("o-1", memory.get("order").getString("value"));
        HMDRNStorage storage = (HMDRNStorage) framework.getModule(HMDRNStorage.NAME, context);
        storage.set("city", "beijing");
        assertEquals("beijing", storage.get("city"));
    }

    /** The engine's part: a host builds its context only when the test says (its native libraries: ShadowTurboModuleRegistry). */
    @Implements(value = ReactHostImpl.class, isInAndroidSdk = false)
    public static class ShadowReactHostImpl {
        /**
         * An already completed task with no instance means the host never starts React's native
         * engine, and the test creates the context by hand later.
         */
        @Implementation
        protected Task<?> getOrCreateReactInstanceTask() {
            return Task.forResult(null);
        }
    }

    /**
     * Gives access to the host's getOrCreateReactContext and its mReactInstanceEventListeners
     * field, so the test can create the context and notify listeners itself.
     */
    @ForType(ReactHostImpl.class)
    interface ReactHostReflector {
        ReactContext getOrCreateReactContext();

        @Accessor("mReactInstanceEventListeners")
        Collection<ReactInstanceEventListener> getListeners();
    }

    /**
     * Writes name/version under the bundle root with an index.bundle and a meta.json that holds a
     * build version, the given dependency list and a module map.
     */
    private static void installBundle(String name, String version, String dependencies) throws IOException {
        File dir = new File(BundleDownloadManager.INSTANCE.getRootPath(RuntimeEnvironment.getApplication()), name + "/" + version);
        dir.mkdirs();
        Files.write(new File(dir, "index.bundle").toPath(), "js".getBytes());
        Files.write(new File(dir, "meta.json").toPath(), ("{\"buildMeta\":{\"buildVersion\":1},\"dependencies\":" + dependencies
                + ",\"moduleMap\":[{\"path\":\"index.bundle\",\"md5\":\"\"}]}").getBytes());
    }

    @Test
    @Config(shadows = {ShadowTurboModuleRegistry.ShadowSoLoader.class, ShadowReactHostImpl.class}, instrumentedPackages = {"com.facebook.react", "com.facebook.soloader"})
    public void homePageShownBeforeItsHostsContextIsReadyIsRegisteredOnceItIs() throws Exception {
        // drn-base is written first, and the page bundle names it as a dependency at that version,
        // so both can be opened from disk.
        installBundle("drn-base", "1.0", "[]");
        installBundle("drn-dj-accompanying-medical", "1.0.0", "[{\"bundleName\":\"drn-base\",\"version\":\"1.0\"}]");
        DRNView page;
        try (MockWebServer bundles = new MockWebServer()) {
            // Every request to the bundle server gets a 500.
            bundles.setDispatcher(new Dispatcher() {
                @Override
                public MockResponse dispatch(RecordedRequest request) {
                    return new MockResponse().setResponseCode(500);
                }
            });
            bundles.start(InetAddress.getByName("127.0.0.1"), 0);
            // The bundle server fails: the pages open the versions on disk.
            Apollo.set(BundleManagerConfig.TOGGLE, true, new JSONObject().put("server_url", bundles.url("/").toString()));
            // Boot shows a dialog fragment, its tv_sure button is clicked to go on, and
            // MainActivity is built from the intent boot then starts.
            DJBootActivity boot = Robolectric.buildActivity(DJBootActivity.class).setup().get();
            ShadowLooper.idleMainLooper();
            ((DialogFragment) boot.getFragmentManager().getFragments().get(0)).getView().findViewById(R.id.tv_sure).performClick();
            MainActivity main = Robolectric.buildActivity(MainActivity.class, shadowOf(boot).getNextStartedActivity()).setup().get();
            // The page is the container's first child. Its host is set later, so the loop polls up
            // to 200 times at 25 ms, about 5 seconds, draining the main looper each time.
            page = (DRNView) main.getContainer().getChildAt(0);
            for (int i = 0; i < 200 && page.getReactHost() == null; i++) {
                Thread.sleep(25);
                ShadowLooper.idleMainLooper();
            }
        }
        // The home page is shown in its host; then the host builds its context and tells its listeners.
        ReactHostReflector engine = reflector(ReactHostReflector.class, page.getReactHost().getReactHost());
        ReactContext context = engine.getOrCreateReactContext();
        // The listeners are copied first, so the loop is not disturbed if a notification changes
        // the collection.
        for (ReactInstanceEventListener listener : new ArrayList<>(engine.getListeners())) {
            listener.onReactContextInitialized(context);
        }

        // The host manager must now map the context to the page's bundle and list the
        // already-shown view as its only container. The null check turns a missing record into a
        // failed name comparison.
        DRNReactHostManager.HostRecord record = DRNEngine.getHostManager().getHostDelegate(context);
        assertEquals("drn-dj-accompanying-medical", record == null ? null : record.getBundleKey().getBundleName());
        assertEquals(Collections.singletonList(page), record.getContainers());
    }
}
