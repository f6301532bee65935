/*
 * Robolectric tests for the self-navigation page: launching it, handing the trip to its
 * NavigationAdapter, showing guidance, following voice commands and ending it. Each test builds
 * its intent through SelfNaviActivity's own createIntent or launcher methods, so the page reads
 * exactly the extras those methods set. signInDriver registers a driver in SelfDrivingInfos before
 * most launches; the first test instead runs the full application start and a login session.
 * Posted view updates, dialog clicks and the voice reply complete only when a test idles the main
 * looper, and the voice test also polls until its local server has answered.
 */
package com.didi.nav.driving.sdk.navi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import org.robolectric.RuntimeEnvironment;

import com.didi.hummer.module.notifycenter.NotifyCenter;
import com.didi.loc.btclient.BTManager;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.model.LatLng;
import com.didi.map.sdk.assistant.NaviAssistManager;
import com.didi.map.sdk.assistant.business.VoiceManager;
import com.didi.map.sdk.assistant.ui.WakeScene;
import com.didi.map.setting.sdk.MapSettingManager;
import com.didi.nav.driving.sdk.params.SelfDrivingInfos;
import com.didi.nav.sdk.common.NavigationAdapter;
import com.didi.nav.sdk.common.R;
import com.didi.nav.sdk.common.assistant.VAManager;
import com.didi.nav.sdk.common.widget.full.NavNormalView;
import com.didi.nav.sdk.common.widget.skin.NightSkinProvider;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.peizhen.PZApplication;
import com.didi.peizhen.base.utils.PrefGlobal;
import com.didi.unifylogin.store.LoginStore;
import com.didichuxing.bigdata.dp.locsdk.spi.UserInfoProvider;

import java.net.InetAddress;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SelfNaviActivityTest {

    @Test
    public void opensAfterSignInHandsTheRouteToNavigationAndShowsItsGuidance() {
        Application context = RuntimeEnvironment.getApplication();
        // Preferences get the "valet" name and the agreement flag before the application's
        // onCreate runs with this context.
        PrefGlobal.init(context, "valet");
        PrefGlobal.putBoolean("key_sp_agreement_agree", true);
        new PZApplication().onCreate(context);
        // Session with token, uid "42" and a phone number. The two assertions after the
        // loginSuccess notification check that it reached the location SDK's user provider and the
        // Bluetooth manager.
        LoginStore.getInstance().setSession("t", "42", "138");
        NotifyCenter.r("loginSuccess", null);
        assertEquals("42", UserInfoProvider.getInstance().getUid());
        assertNotNull(BTManager.getInstance().getInteraction());
        // The driver id "d42" differs from the login uid "42", so the request assertions below
        // show which of the two the route uses.
        SelfNaviDriverInfo driverInfo = new SelfNaviDriverInfo();
        driverInfo.setDriverId("d42");
        driverInfo.setSource(SelfNaviDriverInfo.REFER_MARKET);
        // Start point, end point, destination poi id and name, driver info, city id "1" and a
        // false flag.
        Intent intent = SelfNaviActivity.createIntent(context, new LatLng(39.90, 116.40), new LatLng(39.99, 116.30),
                "poi-1", "医院", driverInfo, "1", false);

        ActivityController<SelfNaviActivity> controller = Robolectric.buildActivity(SelfNaviActivity.class, intent).setup();
        SelfNaviActivity activity = controller.get();

        assertFalse(activity.isFinishing());
        // A parent on mapView shows the page attached the map to its layout.
        assertNotNull(activity.mapView.getParent());
        NavigationAdapter adapter = activity.presenter.getNavigationAdapter();
        // 9002 is the adapter source asserted for this REFER_MARKET launch.
        assertEquals(9002, adapter.reqParam.source);
        // doParamGet builds the route request. Each asserted field traces back to createIntent:
        // from is the start point, to is the end point, toUid and toName are the poi id and name,
        // driverId comes from driverInfo rather than the login uid, and cityId is "1".
        DriverRouteParamReq req = adapter.naviWrapper.getRouteDownloader().doParamGet();
        assertEquals(39.90, req.from.latitude, 1e-9);
        assertEquals(116.30, req.to.longitude, 1e-9);
        assertEquals("poi-1", req.toUid);
        assertEquals("医院", req.toName);
        assertEquals("d42", req.driverId);
        assertEquals("1", req.cityId);

        // Guidance from the engine shows in the panel at the top of the map.
        adapter.navigationListener.onSetNextRoadName("长安街");
        // 850 shows in distanceText as the bare number.
        adapter.navigationListener.onSetDistanceToNextEvent(850);
        NavNormalView guidance = ((SelfNaviView) activity.voiceAssistView).guidanceView;
        assertEquals("850", guidance.distanceText.getText().toString());
        assertEquals("长安街", guidance.roadNameText.getText().toString());

        // The voice assistant's "night" reaches the navigation through the page's presenter.
        MapSettingManager.getInstance(activity).saveMapNightModeStatus(2);
        // Status 2 is saved first. The voice callback answers 0 for "night", the stored status
        // becomes 3, and both the adapter's flag and the guidance skin switch to night.
        assertEquals(0, VAManager.getInstance().getNavigationCallback().setDayNightMode(activity, "night"));
        assertEquals(3, MapSettingManager.getInstance(activity).getMapNightModeStatus());
        assertTrue(adapter.dayNightMode);
        assertSame(NightSkinProvider.getInstance(), guidance.skinProvider);

        // Closing from the guidance panel finishes the page with result code 102.
        guidance.closeButton.performClick();
        assertTrue(activity.isFinishing());
        assertEquals(102, shadowOf(activity).getResultCode());
        // Destroying the page clears its presenter field.
        controller.destroy();
        assertNull(activity.presenter);
    }

    @Test
    public void guidanceCloseButtonShowsTheSkinsCloseImageAndEndsGuidance() {
        // Only the driver is registered here: no application start and no login session.
        signInDriver();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The launcher starts through the host, and the intent it started is replayed to build the
        // page, so the launcher's extras are tested too.
        SelfNaviActivity.startSelfNaviActivity(host, new LatLng(39.90, 116.40), new LatLng(39.99, 116.30),
                "poi-1", "医院", new SelfNaviDriverInfo(), "1", false);
        SelfNaviActivity activity = Robolectric.buildActivity(SelfNaviActivity.class,
                shadowOf(host).getNextStartedActivity()).setup().get();
        SelfNaviView view = (SelfNaviView) activity.voiceAssistView;
        // Distance, unit and road name. The idle after setNight runs any updates the view posted.
        view.showGuidance("850", "米", "长安街");
        view.setNight(true);
        shadowOf(Looper.getMainLooper()).idle();

        ImageView close = view.guidanceView.closeButton;
        // The close image must come from the night skin's close icon resource.
        assertEquals(R.drawable.nav_skin_night_dynamic_close_image_icon,
                shadowOf(close.getDrawable()).getCreatedFromResId());
        // Shown and with a non-zero size: the button is visible and laid out, not merely present.
        assertTrue(close.isShown() && close.getWidth() > 0 && close.getHeight() > 0);
        close.performClick();
        assertTrue(activity.isFinishing());
        // After closing, the presenter remains but no longer holds a navigation adapter.
        assertNull(activity.presenter.getNavigationAdapter());
    }

    @Test
    public void spokenTrafficOnTurnsTrafficOnInTheRunningPage() throws Exception {
        // The server answers the voice request with the navi_traffic_on action for session s1.
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"session_id\":\"s1\",\"action\":\"navi_traffic_on\"}"));
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // Set before sign-in and launch, so the assistant sends what it hears to this server.
        NaviAssistManager.serverUrl = server.url("/navi/action").toString();
        signInDriver();
        Application context = RuntimeEnvironment.getApplication();
        // Traffic is saved as off so the map starts without it and the change can be seen.
        MapSettingManager.getInstance(context).saveRouteTrafficStatus(false);
        Intent intent = SelfNaviActivity.createIntent(context, new LatLng(39.90, 116.40), new LatLng(39.99, 116.30),
                "poi-1", "医院", new SelfNaviDriverInfo(), "1", false);
        SelfNaviActivity activity = Robolectric.buildActivity(SelfNaviActivity.class, intent).setup().get();
        DidiMap map = activity.mapView.getMap();
        assertFalse(map.isTrafficEnabled());

        // The assistant wakes on the page, opens its panel, and the driver says "打开路况".
        VoiceManager.getInstance().enterWakeScene("navi_page", WakeScene.FAST_ROUTE);
        // Entering the wake scene opens the assistant's panel, and onHeard hands it the spoken
        // phrase.
        VoiceManager.getInstance().getDidiVoiceView().getPresenter().onHeard("打开路况");
        // Polls up to 250 times at 20 ms, about 5 seconds, idling the looper so the server reply
        // and the traffic switch it causes can run.
        for (int i = 0; i < 250 && !map.isTrafficEnabled(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(map.isTrafficEnabled());
        // The new state is also stored in map settings, not only applied to the map.
        assertTrue(MapSettingManager.getInstance(context).getRouteTrafficStatus());
        // takeRequest returns the request the assistant sent, and its body must carry the phrase.
        assertTrue(server.takeRequest().getBody().readUtf8().contains("打开路况"));
        server.shutdown();
    }

    @Test
    public void heatNavigationAsksForPrivacyOnceThenOpensTheScreen() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        SelfNaviDriverInfo driverInfo = new SelfNaviDriverInfo();
        // REFER_HEAT source; this test signs no driver in.
        driverInfo.setSource(SelfNaviDriverInfo.REFER_HEAT);
        SelfNaviActivity.startSelfNaviActivityForHeatNav(host, new LatLng(39.90, 116.40), new LatLng(39.99, 116.30), driverInfo, "1");
        // The first heat launch starts nothing: it shows a privacy dialog instead.
        assertNull(shadowOf(host).getNextStartedActivity());

        // Accepting the dialog starts the page, once the idle has run.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(SelfNaviActivity.class.getName(), started.getComponent().getClassName());
        // The end_point extra holds the end LatLng given to the launcher.
        assertEquals(new LatLng(39.99, 116.30), started.getParcelableExtra("end_point"));

        // The same launch again starts the page straight away, without asking a second time.
        SelfNaviActivity.startSelfNaviActivityForHeatNav(host, new LatLng(39.90, 116.40), new LatLng(39.99, 116.30), driverInfo, "1");
        assertNotNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void aSecondLaunchKeepsRunningAfterTheFirstPageIsDestroyed() {
        signInDriver();
        Application context = RuntimeEnvironment.getApplication();
        Intent intent = SelfNaviActivity.createIntent(context, new LatLng(39.90, 116.40), new LatLng(39.99, 116.30),
                "poi-1", "医院", new SelfNaviDriverInfo(), "1", false);
        // Both pages use the same intent, and building the second makes the first finish.
        ActivityController<SelfNaviActivity> first = Robolectric.buildActivity(SelfNaviActivity.class, intent).setup();
        SelfNaviActivity second = Robolectric.buildActivity(SelfNaviActivity.class, intent).setup().get();
        assertTrue(first.get().isFinishing());

        // Destroying the first page must leave the second running with its navigation adapter.
        first.destroy();
        assertFalse(second.isFinishing());
        assertNotNull(second.presenter.getNavigationAdapter());
    }

    /**
     * Registers a driver whose id is d42, with a token and a phone number, in SelfDrivingInfos.
     */
    private static void signInDriver() {
        SelfDrivingInfos.getInstance().setUserInfo(new SelfDrivingInfos.UserInfo() {
            public String getUserId() { return "d42"; }
            public String getToken() { return "t"; }
            public String getPhoneNumber() { return "138"; }
        });
    }
}
