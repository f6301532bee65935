/*
 * Robolectric tests for NavigationAdapter running against a real MapView's map: how it builds
 * route requests, draws a started route, follows location fixes, switches day and night, and
 * reports searches and refreshes. The fix helper pushes a GPS Location through the location
 * manager's private system listener and idles the main looper, so fixes reach the adapter as they
 * would from a device. session, together with static accessors on NavigationWrapper_V2, reaches
 * the running guidance session, and reflection reads private map and polyline fields that have no
 * getter. Searches and refreshes answer asynchronously, so tests poll with short sleeps while
 * idling the looper.
 */
package com.didi.nav.sdk.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.SystemClock;

import com.didi.hawiinav.outer.navigation.NaviWrapper;
import com.didi.hawiinav.outer.navigation.NavigationOverlay;
import com.didi.hawiinav.outer.navigation.NavigationPlanDescriptor_V2;
import com.didi.hawiinav.outer.navigation.NavigationWrapper_V2;
import com.didi.hawiinav.outer.wrapper.NavigationFlag;
import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Polyline;
import com.didi.map.outer.model.PolylineOptions;
import com.didi.nav.sdk.common.navigation.ReqParam;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationAttachResult;
import com.didi.navi.outer.navigation.NavigationEventDescriptor;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationAdapterTest {

    /**
     * Builds a NaviPoi from a point, uid and name. The name may be null, as the destination in the
     * first test is.
     */
    private static NaviPoi poi(double lat, double lng, String uid, String name) {
        NaviPoi poi = new NaviPoi();
        poi.point = new LatLng(lat, lng);
        poi.uid = uid;
        poi.name = name;
        return poi;
    }

    @Test
    public void routeRequestCarriesTheOrderTheDriverAndTheRoute() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Driver and city are set on the global info before the adapter exists, and the request
        // asserted below carries both.
        NavigationGlobalInfo.getInstance().setDriverId("d42");
        NavigationGlobalInfo.getInstance().setCityId("1");
        ReqParam param = new ReqParam();
        param.orderId = "o7";
        param.bizType = 260;
        param.orderStage = 2;
        // The order id, biz type and order stage on the ReqParam reach the request unchanged.
        NavigationAdapter adapter = new NavigationAdapter(activity, new MapView(activity).getMap(), param);

        List<DriverRouteParamReq.OrderPoint> stops = new ArrayList<>();
        DriverRouteParamReq.OrderPoint stop = new DriverRouteParamReq.OrderPoint();
        stop.point = new LatLng(39.95, 116.35);
        stops.add(stop);
        // Start point, destination with a null name, and one order stop.
        adapter.initCalculateRouteParam(poi(39.90, 116.40, "s", "起点"), poi(39.99, 116.30, "h1", null), stops);
        adapter.updatePassengerTraceId("trace-1");

        // doParamGet assembles the request from everything set above.
        DriverRouteParamReq req = adapter.naviWrapper.getRouteDownloader().doParamGet();
        assertEquals("o7", req.orderId);
        assertEquals(260, req.bizType);
        assertEquals(2, req.orderStage);
        assertEquals("d42", req.driverId);
        assertEquals("1", req.cityId);
        assertEquals(39.90, req.from.latitude, 1e-9);
        assertEquals(116.30, req.to.longitude, 1e-9);
        assertEquals("h1", req.toUid);
        // The null destination name comes back as an empty string.
        assertEquals("", req.toName);
        // The trace id is set after the route params and still reaches multiRouteTraceId.
        assertEquals("trace-1", req.multiRouteTraceId);
        assertEquals(1, req.wayPoints.size());
        // The single stop appears both in the request and in the adapter's own wayPoints.
        assertEquals(1, adapter.wayPoints.size());
    }

    private static void fix(Activity activity, double lat, double lng, long seconds) throws Exception {
        // The 10 second step keeps each fix newer than the last. setTime takes the seconds
        // argument in milliseconds, and the elapsed-realtime stamp comes from the same shadow
        // clock, so the fix is current. The 10 m/s speed sets the remaining time checked later.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAccuracy(5);
        fix.setSpeed(10);
        fix.setTime(seconds * 1000);
        fix.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
        // The location SDK stand-in is a process singleton, registered with the first test's
        // LocationManager: the device's fix goes to the listener it registered.
        Field listener = DIDILocationManager.class.getDeclaredField("systemListener");
        listener.setAccessible(true);
        ((LocationListener) listener.get(DIDILocationManager.x(activity))).onLocationChanged(fix);
        // Runs what the listener posted to the main thread before the caller asserts.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void aStartedRouteIsDrawnAndFixesMoveTheCarOrRaiseOffRoute() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Android requires fine-location permission for GPS updates, so it is granted before
        // guidance starts.
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        DidiMap map = new MapView(activity).getMap();
        NavigationAdapter adapter = new NavigationAdapter(activity, map, new ReqParam());
        final List<Object> events = new ArrayList<>();
        // Map updates record their attach result and off-route records "off", so the list keeps
        // the order of events.
        adapter.setNavigationListener(new INaviWrapper.OnNavigationListener() {
            @Override
            public void onUpdateMapView(String id, NavigationAttachResult result, NavigationEventDescriptor event) {
                events.add(result);
            }

            @Override
            public void onOffRoute(int type) {
                events.add("off");
            }
        });
        // Three points 0.01 degrees apart, heading north along longitude 116.30.
        ArrayList<LatLng> points = new ArrayList<>(Arrays.asList(
                new LatLng(39.90, 116.30), new LatLng(39.91, 116.30), new LatLng(39.92, 116.30)));
        // Plan id "42"; the idle lets the route drawing run.
        adapter.startNavi(new NavigationPlanDescriptor_V2("42", points));
        ShadowLooper.idleMainLooper();

        Field field = DidiMap.class.getDeclaredField("polylines");
        field.setAccessible(true);
        // polylines is private on DidiMap, and its first entry is the drawn route.
        Polyline line = ((List<Polyline>) field.get(map)).get(0);
        // The route id 42 comes from the plan id string "42".
        assertEquals(42L, line.getRouteId());
        assertEquals(3, line.getPoints().size());
        int total = adapter.getRemainingDistance(-1);
        // 0.02 degrees of latitude at about 111.2 km per degree is 2224 m, checked within 5 m.
        assertEquals(2224, total, 5);

        // The fix sits at 39.905, 0.0001 degrees east of the route.
        fix(activity, 39.905, 116.3001, 1);
        assertEquals(1, events.size());
        // The car marker moves to the fix's latitude.
        assertEquals(39.905, adapter.naviWrapper.getCarMarker().getPosition().latitude, 1e-4);
        // 39.92 − 39.905 = 0.015 degrees ≈ 1668 m remaining; at the fix speed of 10 m/s that is
        // about 167 s.
        assertEquals(1668, adapter.getRemainingDistance(-1), 5);
        assertEquals(167, adapter.getRemainingTime(-1), 1);
        fix(activity, 39.915, 116.3001, 2);
        // After the fix at 39.915, 0.005 degrees ≈ 556 m remain, and the 1112 m driven equals the
        // 0.01 degrees between the two fixes.
        assertEquals(556, adapter.getRemainingDistance(-1), 5);
        assertEquals(1112, adapter.getDrivedDistance(), 5);

        // Longitude 116.3105 lies about 0.0104 degrees east of the route, roughly 890 m at this
        // latitude. This fix brings off-route and no map update.
        fix(activity, 39.91, 116.3105, 3);
        // The two updates in arrival order, then "off" alone.
        assertEquals(Arrays.asList(events.get(0), events.get(1), "off"), events);
    }

    /**
     * Reads NaviWrapper's private wrapperV2, the session that the static NavigationWrapper_V2
     * accessors take.
     */
    private static NavigationWrapper_V2 session(NavigationAdapter adapter) throws Exception {
        Field v2 = NaviWrapper.class.getDeclaredField("wrapperV2");
        v2.setAccessible(true);
        return (NavigationWrapper_V2) v2.get(adapter.naviWrapper);
    }

    @Test
    public void nightModeReachesTheMapTheOverlayAndTheManager() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        DidiMap map = new MapView(activity).getMap();
        NavigationAdapter adapter = new NavigationAdapter(activity, map, new ReqParam());
        adapter.startNavi(new NavigationPlanDescriptor_V2("42", new ArrayList<>(Arrays.asList(
                new LatLng(39.90, 116.30), new LatLng(39.92, 116.30)))));
        // The self-drive page's guidance view (naviType 1, whose car has a day and a night icon).
        adapter.changeNavigationViewModel(NavigationAdapter.ViewMode.FULL_3D);
        // The idle applies the start and the view mode before the first fix.
        ShadowLooper.idleMainLooper();
        // After this fix the overlay has a car marker whose icon is checked below.
        fix(activity, 39.905, 116.3001, 1);
        NavigationOverlay overlay = (NavigationOverlay) NavigationWrapper_V2.getNavigationView(session(adapter));
        // Private fields: the map's dark flag and a polyline's color texture name.
        Field dark = DidiMap.class.getDeclaredField("modDarkValue");
        dark.setAccessible(true);
        Field texture = PolylineOptions.class.getDeclaredField("colorTexture");
        texture.setAccessible(true);

        // Night on: the map turns dark, the overlay is in night mode, the route uses the night
        // texture, and the car shows arrowIcon.
        adapter.setDayNightMode(true);
        ShadowLooper.idleMainLooper();
        assertTrue((Boolean) dark.get(map));
        assertTrue(overlay.isNightMode());
        assertEquals("color_texture_night.png", texture.get(overlay.routePolyline.getPolylineOptions()));
        assertEquals(overlay.arrowIcon, overlay.carMarker.getOptions().getIcon());
        // Night off reverses each of these, and the car gets the default bitmap again.
        adapter.setDayNightMode(false);
        ShadowLooper.idleMainLooper();
        assertFalse((Boolean) dark.get(map));
        assertFalse(overlay.isNightMode());
        assertEquals("color_texture.png", texture.get(overlay.routePolyline.getPolylineOptions()));
        assertEquals(overlay.carBitmapDefault, overlay.carMarker.getOptions().getIcon());

        // setRealDayNight is observed only through the line it logs under nv_daynight.
        adapter.setRealDayNight(true);
        ShadowLooper.idleMainLooper();
        assertTrue(ShadowLog.getLogsForTag("nv_daynight").stream()
                .anyMatch(l -> l.msg.equals("setNaviDayNightMode realNigt=1")));
    }

    @Test
    public void aSelfDriveSearchAnswersItsListener() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReqParam param = new ReqParam();
        // Source 9000, no stops, and the draw-nav scene for this search.
        param.source = 9000;
        NavigationAdapter adapter = new NavigationAdapter(activity, new MapView(activity).getMap(), param);
        final List<String> calls = new ArrayList<>();
        adapter.searchNavigationRoute(poi(39.90, 116.30, "s", "起点"), poi(39.95, 116.35, "e", "医院"), null,
                NavigationAdapter.SearchNavigationRouteScene.CALC_TYPE_DRAW_NAV, new INaviWrapper.OnNavigationPlanListener() {
                    @Override
                    public void onBeginToSearch() {
                        calls.add("begin");
                    }

                    @Override
                    public void onFinishToSearch(SearchRouteResultWrapper result) {
                        calls.add(result.getRoutes().size() + " routes, error " + result.getErrMessage());
                    }
                });
        // Up to 100 rounds of 10 ms, about 1 second, until both callbacks have arrived.
        for (int i = 0; i < 100 && calls.size() < 2; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        // The engine stand-in plans no route: the search ends with no routes and its code.
        assertEquals(Arrays.asList("begin", "0 routes, error -1"), calls);
    }

    @Test
    public void aSearchWithoutStopsUsesTheSavedOrderPoints() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ReqParam param = new ReqParam();
        param.source = 9000;
        NavigationAdapter adapter = new NavigationAdapter(activity, new MapView(activity).getMap(), param);
        DriverRouteParamReq.OrderPoint stop = new DriverRouteParamReq.OrderPoint();
        stop.point = new LatLng(39.95, 116.35);
        // Saved order points; the search below passes null for its stops.
        adapter.setOrderPoints(new ArrayList<>(Arrays.asList(stop)));
        final List<String> calls = new ArrayList<>();
        adapter.searchNavigationRoute(poi(39.90, 116.30, "s", "起点"), poi(39.99, 116.40, "e", "医院"), null,
                NavigationAdapter.SearchNavigationRouteScene.CALC_TYPE_DRAW_NAV, new INaviWrapper.OnNavigationPlanListener() {
                    @Override
                    public void onBeginToSearch() {
                        calls.add("begin");
                    }

                    @Override
                    public void onFinishToSearch(SearchRouteResultWrapper result) {
                        calls.add("finish");
                    }
                });
        for (int i = 0; i < 100 && calls.size() < 2; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(Arrays.asList("begin", "finish"), calls);
        // The request still holds one way point, the saved one.
        assertEquals(1, adapter.naviWrapper.getRouteDownloader().doParamGet().wayPoints.size());
    }

    @Test
    public void aRerouteAnswersItsListener() throws Exception {
        // A change-car reroute (request 10) ends, like a search, with the engine stand-in's code.
        assertEquals(Arrays.asList("10: 0 routes, error -1"), refreshDuringGuidance(1));
    }

    @Test
    public void aMultiRouteRequestRightAfterGuidanceStartsAnswersItsListener() throws Exception {
        // A manual multi-route request (5) starts from the flag's current position, the car's
        // point that the session's manager hands the flag with each matched fix.
        assertEquals(Arrays.asList("5: 0 routes, error -1"), refreshDuringGuidance(0, 39.905));
    }

    @Test
    public void refreshesAfterAnOffRouteFirstFixAnswerTheirListener() throws Exception {
        // The fix is off the route, yet it is the last fix the request starts from.
        assertEquals(Arrays.asList("10: 0 routes, error -1"), refreshDuringGuidance(1, 39.95));
        assertEquals(Arrays.asList("5: 0 routes, error -1"), refreshDuringGuidance(0, 39.95));
    }

    @Test
    public void aFixTheSessionRejectsIsNotTheLastFix() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        NavigationAdapter adapter = new NavigationAdapter(activity, new MapView(activity).getMap(), new ReqParam());
        adapter.startNavi(new NavigationPlanDescriptor_V2("42", new ArrayList<>(Arrays.asList(
                new LatLng(39.90, 116.30), new LatLng(39.92, 116.30)))));
        // The first fix, at 39.95, lies north of the route's end at 39.92; the second is at 0, 0.
        fix(activity, 39.95, 116.3001, 1);
        fix(activity, 0, 0, 2);
        NavigationFlag flag = NavigationWrapper_V2.getNavigationFlag(session(adapter));
        // The flag's last location and its current position both stay at the first fix.
        assertEquals(39.95, flag.getLastLocation().getLatitude(), 1e-9);
        assertEquals(39.95, flag.getCurrentPosition().latitude, 1e-9);
    }

    /**
     * Defaults the first fix to 39.905, on the route midway between its two points.
     */
    private static List<String> refreshDuringGuidance(int type) throws Exception {
        return refreshDuringGuidance(type, 39.905);
    }

    private static List<String> refreshDuringGuidance(int type, double firstFixLatitude) throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(activity.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        NavigationAdapter adapter = new NavigationAdapter(activity, new MapView(activity).getMap(), new ReqParam());
        final List<String> calls = new ArrayList<>();
        // Records the request type, route count and error message of each finished calculation.
        adapter.setCalculateRouteCallback(new INaviWrapper.OnCalculateRouteListener() {
            @Override
            public void onCalculateRouteFinish(INaviWrapper.RouteResult result) {
                calls.add(result.requestType + ": " + ((List<?>) result.routes).size() + " routes, error " + result.errMessage);
            }
        });
        adapter.startNavi(new NavigationPlanDescriptor_V2("42", new ArrayList<>(Arrays.asList(
                new LatLng(39.90, 116.30), new LatLng(39.92, 116.30)))));
        // One fix gives the session a position to refresh from.
        fix(activity, firstFixLatitude, 116.3001, 1);

        // Types 1 and 0 give the request types 10 and 5 expected by the tests above.
        adapter.refreshRoute(type);
        // Polls for about 1 second. If nothing arrives, the empty list is returned and the
        // caller's equality check fails.
        for (int i = 0; i < 100 && calls.isEmpty(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        return calls;
    }
}
