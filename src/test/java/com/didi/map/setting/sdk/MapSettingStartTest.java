/*
 * Drives the map settings screens through their deep-link entry, MapSettingStart. It checks that
 * setting changes are kept locally, synced with a local MockWebServer as protobuf Request and
 * Response messages, and resent after a failed sync. MapSettingManager keeps its instances in a
 * static map that is cleared before each test, so every test gets a fresh manager; its serverUrl
 * is also static and is set by each test that uses a server. Server replies are queued in order,
 * so each enqueue answers the next request the screens send.
 */
package com.didi.map.setting.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.didi.map.setting.sdk.business.pb.ConfInfo;
import com.didi.map.setting.sdk.business.pb.NightMode;
import com.didi.map.setting.sdk.business.pb.Request;
import com.didi.map.setting.sdk.business.pb.Response;
import com.didi.map.setting.sdk.driver.MapDriverQuickSettingWindowActivity;
import com.squareup.wire.Wire;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.Map;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okio.Buffer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MapSettingStartTest {

    /** Each test starts as a new process: no settings manager holds an earlier test's change. */
    @Before
    public void newProcess() throws Exception {
        // INSTANCES is private and static, so the test has to use reflection to empty it.
        Field instances = MapSettingManager.class.getDeclaredField("INSTANCES");
        instances.setAccessible(true);
        ((Map<?, ?>) instances.get(null)).clear();
    }

    private Intent deepLink(String query) {
        // Every deep link points at the navigation settings path, followed by the given query.
        return new Intent(Intent.ACTION_VIEW, Uri.parse("dididriver://setting/navigation?" + query));
    }

    @Test
    public void deepLinkOpensNavigationSettingsAndKeepsAChange() {
        // With scene=0, the start screen opens MapSettingNavigationActivity.
        MapSettingStart start = Robolectric.buildActivity(MapSettingStart.class, deepLink("scene=0")).setup().get();
        Intent next = shadowOf(start).getNextStartedActivity();
        assertEquals(MapSettingNavigationActivity.class.getName(), next.getComponent().getClassName());

        // The traffic flag is read before the click so the test can expect its opposite
        // afterwards.
        boolean trafficBefore = MapSettingManager.getInstance(start).getRouteTrafficStatus();
        ActivityController<MapSettingNavigationActivity> screen = Robolectric.buildActivity(MapSettingNavigationActivity.class, next).setup();
        android.widget.RadioGroup directions = screen.get().findViewById(R.id.map_setting_radiogroup_direction);
        // Non-zero widths show that the controls were laid out before they are tapped.
        assertTrue(directions.getChildAt(1).getWidth() > 0);
        assertTrue(screen.get().findViewById(R.id.map_setting_open_traffic).getWidth() > 0);
        screen.get().findViewById(R.id.map_setting_open_traffic).performClick();
        // The test expects the change to be kept once the screen has gone through pause, stop and
        // destroy.
        screen.pause().stop().destroy();
        assertEquals(!trafficBefore, MapSettingManager.getInstance(start).getRouteTrafficStatus());

        // With scene=1 and biztype=3, the start screen opens the map app picker and passes 3 on as
        // the bizType extra.
        Activity picker = Robolectric.buildActivity(MapSettingStart.class, deepLink("scene=1&usestorage=true&biztype=3")).setup().get();
        Intent pick = shadowOf(picker).getNextStartedActivity();
        assertEquals(MapSettingSelectedActivity.class.getName(), pick.getComponent().getClassName());
        assertEquals(3, pick.getIntExtra("bizType", -1));
        android.content.pm.PackageInfo amap = new android.content.pm.PackageInfo();
        amap.packageName = "com.autonavi.minimap";
        amap.applicationInfo = new android.content.pm.ApplicationInfo();
        amap.applicationInfo.packageName = amap.packageName;
        // Installing a package on the shadow package manager gives the picker a second choice.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(amap);
        MapSettingSelectedActivity selected = Robolectric.buildActivity(MapSettingSelectedActivity.class, pick).setup().get();
        android.widget.RadioGroup apps = selected.findViewById(R.id.map_setting_nav_selected_group);
        apps.check(1); // the app's own navigation is 0, the installed map app 1
        selected.onBackPressed();
        // Leaving with back returns result code 301, with the chosen app's package in the path
        // extra.
        assertEquals(301, shadowOf(selected).getResultCode());
        assertEquals("com.autonavi.minimap", shadowOf(selected).getResultIntent().getStringExtra("path"));

        // A biztype that is not a number makes the start screen open nothing and finish.
        Activity bad = Robolectric.buildActivity(MapSettingStart.class, deepLink("scene=0&usestorage=1&biztype=x")).setup().get();
        assertNull(shadowOf(bad).getNextStartedActivity());
        assertFalse(!bad.isFinishing());
    }

    @Test
    public void settingsSyncWithTheServerAndStayWhenItFails() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        MapSettingManager.serverUrl = server.url("/navi/setting").toString();
        // The version is above Integer.MAX_VALUE, so the comparison below only holds if the
        // version comes back as a long.
        long version = 4_000_000_000_000L;
        // Three replies in order: a failure for the first settings read, an acknowledgement with
        // this version for the uploaded change, and a newer version that carries night mode.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(protobuf(new Response.Builder().errCode(0).confVersion(version).build()));
        ConfInfo night = new ConfInfo.Builder().timestamp(1L).nightmode(NightMode.Night).build();
        server.enqueue(protobuf(new Response.Builder().errCode(0).confVersion(version + 1).confInfo(night).build()));
        MapSettingManager settings = MapSettingManager.getInstance(RuntimeEnvironment.getApplication());
        // Night mode is stored locally as 2 before any sync.
        settings.saveMapNightModeStatus(2);
        boolean traffic = settings.getRouteTrafficStatus();

        // The screen asks for the settings (the server fails: the local copy stays), then sends a change.
        ActivityController<MapSettingNavigationActivity> screen = Robolectric.buildActivity(MapSettingNavigationActivity.class).setup();
        // The first request asks for the settings and carries no conf info.
        assertNull(sent(server).confInfo);
        screen.get().findViewById(R.id.map_setting_open_traffic).performClick();
        screen.pause().stop().destroy();
        // The upload sent on leaving the screen carries the toggled traffic flag.
        assertEquals(!traffic, sent(server).confInfo.traffic);
        // The reply is handled asynchronously, so the test waits up to 250 x 20 ms = 5 s for the
        // in-memory copy to take the version.
        for (int i = 0; i < 250 && settings.getMapSettingDataFromMemory().confVersion != version; i++) {
            Thread.sleep(20);
        }
        assertTrue(settings.getMapSettingDataFromMemory().isUploadSuccess);
        // The failed read left the local night mode at 2.
        assertEquals(2, settings.getMapNightModeStatus());

        // A newer version from the server replaces the local one.
        Robolectric.buildActivity(MapSettingNavigationActivity.class).setup();
        // Reading this request keeps the queue in step with the replies; its content is not
        // checked.
        sent(server);
        for (int i = 0; i < 250 && settings.getMapNightModeStatus() != 3; i++) {
            Thread.sleep(20);
        }
        // The newer version replaced night mode with 3, while the traffic flag set locally stays
        // as it was.
        assertEquals(3, settings.getMapNightModeStatus());
        assertEquals(!traffic, settings.getRouteTrafficStatus());
        server.shutdown();
    }

    @Test
    public void aChangeTheServerMissedGoesFirstOnTheNextOpen() throws Exception {
        MockWebServer server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        MapSettingManager.serverUrl = server.url("/navi/setting").toString();
        // Both the first read and the upload fail, so the change does not reach the server.
        server.enqueue(new MockResponse().setResponseCode(500));
        server.enqueue(new MockResponse().setResponseCode(500));
        ActivityController<MapSettingNavigationActivity> screen = Robolectric.buildActivity(MapSettingNavigationActivity.class).setup();
        server.takeRequest();
        screen.get().findViewById(R.id.map_setting_open_traffic).performClick();
        screen.pause().stop().destroy();
        // The traffic value carried by the upload that failed.
        boolean traffic = sent(server).confInfo.traffic;

        // The next open sends the change the server missed, then asks for the settings.
        server.enqueue(protobuf(new Response.Builder().errCode(0).confVersion(5_000_000_000_000L).build()));
        server.enqueue(protobuf(new Response.Builder().errCode(0).build()));
        Robolectric.buildActivity(MapSettingNavigationActivity.class).setup();
        // The missed change is sent first, ahead of the settings request, which has no conf info.
        assertEquals(traffic, sent(server).confInfo.traffic);
        assertNull(sent(server).confInfo);
        server.shutdown();
    }

    private static MockResponse protobuf(Response answer) {
        // Serialises the reply into protobuf bytes for the response body.
        return new MockResponse().setBody(new Buffer().write(answer.toByteArray()));
    }

    private static Request sent(MockWebServer server) throws Exception {
        // Parses the next request body the server received as a protobuf Request; takeRequest
        // waits until one arrives.
        return new Wire().parseFrom(server.takeRequest().getBody().readByteArray(), Request.class);
    }

    @SuppressWarnings("unchecked")
    private static Class<Activity> asActivity(Class<?> screen) {
        // The unchecked cast lets buildActivity take each class from the mixed array.
        return (Class<Activity>) screen;
    }

    @Test
    public void everySettingWindowOpens() {
        Application app = RuntimeEnvironment.getApplication();
        Class<?>[] screens = {MapSettingWindowActivity.class, MapQuickSettingWindowActivity.class,
                MapDriverQuickSettingWindowActivity.class, HaiTunSettingNavigationActivity.class};
        Activity activity = null;
        for (Class<?> screen : screens) {
            // Each window is started with an explicit intent for its own class.
            activity = Robolectric.buildActivity(asActivity(screen), new Intent(app, screen)).setup().get();
            assertNotNull(screen.getSimpleName(), activity.getWindow().getDecorView());
        }
        // The last activity built in the loop starts the record location screen.
        MapSettingRecordLocationActivity.startRecordLocationActivity(activity, false, "d1");
        Intent record = shadowOf(activity).getNextStartedActivity();
        assertNotNull(Robolectric.buildActivity(MapSettingRecordLocationActivity.class, record).setup().get()
                .findViewById(R.id.map_setting_need_set));
    }
}
