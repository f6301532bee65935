/*
 * Runs the application's start with the agreement already accepted, then follows what it wires up.
 * This covers the main screen's keep-alive service and upgrade dialog, sign-out to the login page,
 * sign-in taking a wake lock and passing driver state onto EventBus, and push clicks and browser
 * links reaching the pages. Static GlobalService state is reset by reflection around the test that
 * destroys the service. PZExternalOpenDispatcher holds push and link opens until the pages report
 * that their receiver is ready.
 */
package com.didi.peizhen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.didi.drn.hummer.framework.adapter.navigator.NavPage;
import com.didi.drn.testing.ShadowArguments;
import com.didi.hummer.module.notifycenter.NotifyCallback;
import com.didi.hummer.module.notifycenter.NotifyCenter;
import com.didi.peizhen.base.module.login.LoginManager;
import com.didi.peizhen.base.utils.PrefGlobal;
import com.didi.peizhen.module.event.DriverStateChangedEvent;
import com.didi.peizhen.push.PZExternalOpenDispatcher;
import com.didi.peizhen.push.PushManager;
import com.didi.peizhen.service.KeepAliveService;
import com.didi.peizhen.ui.activity.DJBaseHummerActivity;
import com.didi.peizhen.ui.activity.DJBootActivity;
import com.didi.peizhen.ui.activity.MainActivity;
import com.didi.sdk.messagecenter.model.ExternalMessage;
import com.didi.unifylogin.store.LoginStore;
import com.didichuxing.apollo.sdk.Apollo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPowerManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The app's jobs as the start wires them: the main screen's services, sign-out to the login page,
 * and pushes reaching the pages.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowArguments.class, instrumentedPackages = "com.facebook.react.bridge")
public class AppWiringTest {

    /** The start after the agreement: the whole init chain of PZApplication. */
    private static Application startAgreed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // PrefGlobal is initialised before the flag is written, and the flag is written before
        // onCreate, so the start sees the agreement as accepted.
        PrefGlobal.init(app, "valet");
        PrefGlobal.putBoolean("key_sp_agreement_agree", true);
        new PZApplication().onCreate(app);
        return app;
    }

    @Test
    public void mainScreenKeepsTheAppAliveAndOffersANewerVersion() throws Exception {
        Application app = startAgreed();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        // Integer.MAX_VALUE as version_code is at least any installed version code, so the offer
        // always counts as newer.
        Apollo.set("pz_app_upgrade", true, new JSONObject().put("version_code", Integer.MAX_VALUE)
                .put("url", "https://download.example/app.apk").put("desc", "new"));
        NavPage home = new NavPage();
        home.url = "drn://drn-dj-accompanying-medical/app-index";
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class,
                new Intent(app, MainActivity.class).putExtra("PAGE_MODEL", home)).setup();

        // The first service the setup started must be KeepAliveService. Creating it and delivering
        // one start command must put it in the foreground under NOTIFICATION_ID.
        Intent service = shadowOf(app).getNextStartedService();
        assertEquals(KeepAliveService.class.getName(), service.getComponent().getClassName());
        KeepAliveService keepAlive = Robolectric.buildService(KeepAliveService.class, service).create().startCommand(0, 1).get();
        assertEquals(KeepAliveService.NOTIFICATION_ID, shadowOf(keepAlive).getLastForegroundNotificationId());

        // The dialog is read only after 1.5 seconds of main-looper time have passed.
        ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(offer.isShowing());
        // Tearing the activity down must also dismiss its dialog, otherwise the last assertion
        // fails.
        main.pause().stop().destroy();
        assertFalse(offer.isShowing());
    }

    @Test
    public void signOutOpensTheLoginPage() throws Exception {
        Application app = startAgreed();
        // A stored session is what makes isLoginNow report signed in before the sign-out below.
        LoginStore.getInstance().setSession("ticket", "42", "13800000000");
        assertTrue(LoginManager.isLoginNow());

        // release runs before goToLoginPage, and afterwards isLoginNow must be false while the
        // login activity is the next one started.
        LoginManager.getInstance().release();
        LoginManager.getInstance().goToLoginPage();

        assertFalse(LoginManager.isLoginNow());
        Intent login = shadowOf(app).getNextStartedActivity();
        assertEquals(DJBaseHummerActivity.class.getName(), login.getComponent().getClassName());
        // The file imports two NavPage types, and the login intent carries the one from the hummer
        // adapter package, so it is named in full.
        com.didi.hummer.adapter.navigator.NavPage page = (com.didi.hummer.adapter.navigator.NavPage) login.getSerializableExtra("PAGE_MODEL");
        assertEquals("hummer://dj_driver/mpx_dj_login", page.url);
        // Building the activity from the intent checks that the page model it carries can be set
        // up.
        Robolectric.buildActivity(DJBaseHummerActivity.class, login).setup();
    }

    @Test
    public void signInStartsGlobalServiceWhichHoldsTheCpuAndPassesDriverStateOn() throws Exception {
        startAgreed();
        // No wake lock exists yet, so the one seen after loginSuccess comes from that event.
        assertNull(ShadowPowerManager.getLatestWakeLock());
        LoginStore.getInstance().setSession("ticket", "42", "13800000000");
        // loginSuccess on the notify center is the sign-in signal, which per the test name starts
        // GlobalService holding the CPU.
        NotifyCenter.r("loginSuccess", null);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        StateSubscriber subscriber = new StateSubscriber();
        EventBus.getDefault().register(subscriber);
        // The string "2" posted on the notify center arrives on EventBus as a
        // DriverStateChangedEvent whose toState is 2, and the subscriber is unregistered at once
        // so EventBus stops delivering to it.
        NotifyCenter.r("driverWorkStateChange", "2");
        EventBus.getDefault().unregister(subscriber);
        assertEquals(2, subscriber.states.get(0).toState);
    }

    @Test
    public void globalServiceLetsTheCpuSleepOnceDestroyed() throws Exception {
        // Clearing the static instance first makes the sign-in below create a fresh GlobalService
        // rather than reuse one from an earlier test.
        java.lang.reflect.Field service = GlobalService.class.getDeclaredField("sGlobalService");
        service.setAccessible(true);
        service.set(null, null);
        startAgreed();
        LoginStore.getInstance().setSession("ticket", "42", "13800000000");
        NotifyCenter.r("loginSuccess", null);
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // Destroying the service must release the wake lock it took.
        GlobalService.getGlobalServiceInstance().onDestroy();

        assertFalse(ShadowPowerManager.getLatestWakeLock().isHeld());
        // Both statics go back to their start values, the instance to null and sIsDestroyed to
        // false, so later tests in this JVM can start the service again.
        service.set(null, null);
        java.lang.reflect.Field destroyed = GlobalService.class.getDeclaredField("sIsDestroyed");
        destroyed.setAccessible(true);
        ((java.util.concurrent.atomic.AtomicBoolean) destroyed.get(null)).set(false);
    }

    @Test
    public void pushClickReachesThePagesOnceTheirReceiverIsReady() {
        List<Object> received = new ArrayList<>();
        // This callback takes the pages' place and collects each value sent under
        // EVENT_DID_RECEIVE.
        NotifyCenter.d(PZExternalOpenDispatcher.EVENT_DID_RECEIVE, new NotifyCallback(RuntimeEnvironment.getApplication()) {
            @Override
            public void b(Object value) {
                received.add(value);
            }
        });
        // The dispatcher delivers through postNotify, so each open it releases goes through the
        // notify center to the callback above.
        PZExternalOpenDispatcher dispatcher = new PZExternalOpenDispatcher(PZExternalOpenDispatcher::postNotify);
        dispatcher.registerReceiver(RuntimeEnvironment.getApplication());

        // Only the click action is accepted, and even that open is held: the receiver has not
        // reported ready, so nothing arrives after the looper runs.
        assertFalse(PushManager.dispatchMessageClick(ExternalMessage.Action.ARRIVE, "{\"orderId\":\"7\"}", dispatcher));
        assertTrue(PushManager.dispatchMessageClick(ExternalMessage.Action.CLICK, "{\"orderId\":\"7\"}", dispatcher));
        ShadowLooper.idleMainLooper();
        assertTrue(received.isEmpty());

        // The ready event releases the held open exactly once, as a map with type push and the
        // click's JSON parsed into payload.
        NotifyCenter.r(PZExternalOpenDispatcher.EVENT_RECEIVER_READY, null);
        ShadowLooper.idleMainLooper();
        assertEquals(1, received.size());
        Map<?, ?> open = (Map<?, ?>) received.get(0);
        assertEquals("push", open.get("type"));
        assertEquals("7", ((Map<?, ?>) open.get("payload")).get("orderId"));
    }

    @Test
    public void landingLinkOpensTheAppThroughBootAndWaitsForThePages() throws Exception {
        Application app = startAgreed();
        // A browsable view intent for the https landing link must resolve to DJBootActivity
        // through the app's intent filters.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse(
                "https://landing.example/p/daijiaAccompanyingMedical/daijiaAccompanyingMedical/order?id=7"))
                .addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(link, 0);
        assertEquals(DJBootActivity.class.getName(), target.activityInfo.name);
        // The DRN pages are not up yet, so the open waits for them.
        PZExternalOpenDispatcher.getInstance().markReceiverNotReady();

        // MainActivity is built from the intent that boot started, so the link travels on, and
        // because the receiver is not ready the open stays in pendingOpen.
        DJBootActivity boot = Robolectric.buildActivity(DJBootActivity.class, link).setup().get();
        Robolectric.buildActivity(MainActivity.class, shadowOf(boot).getNextStartedActivity()).setup();
        ShadowLooper.idleMainLooper();

        Map<String, Object> open = PZExternalOpenDispatcher.getInstance().pendingOpen;
        // The pending open keeps the scheme as linkType and the full link string as url.
        assertEquals("https", open.get("linkType"));
        assertEquals(link.getDataString(), open.get("url"));
    }

    public static class StateSubscriber {
        final List<DriverStateChangedEvent> states = new ArrayList<>();

        @Subscribe
        public void on(DriverStateChangedEvent event) {
            states.add(event);
        }
    }
}
