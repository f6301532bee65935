/*
 * Drives the navigation overlay of a NavigationWrapper_V2 session on a Robolectric map view, and
 * checks what ends up on the map: the car marker, the route polylines with their ids, widths and
 * removal, the off-screen test under a fixed padding, and the camera display that follows the
 * zoom. Most tests build a session on a fresh MapView, take its overlay from
 * NavigationWrapper_V2.getNavigationView and attach it with addToMap before anything is drawn.
 * Each route plan is built from two points, with the route id given as a string that comes back as
 * a long id on the drawn polyline.
 */
package com.didi.hawiinav.outer.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.map.outer.map.CameraUpdateFactory;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.CameraPosition;
import com.didi.map.outer.model.LatLng;
import com.didi.map.outer.model.Marker;
import com.didi.map.outer.model.Polyline;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NavigationOverlayTest {

    @Test
    public void theSessionsOverlayDrawsTheCarAndTheRouteOnTheMap() {
        Application app = RuntimeEnvironment.getApplication();
        DidiMap map = new MapView(app).getMap();
        NavigationWrapper_V2 session = new NavigationWrapper_V2(app, map, false);
        // The result is cast because the tests reach members of NavigationOverlay itself, such as
        // boundsValid, paddingRight and routePolylines.
        NavigationOverlay overlay = (NavigationOverlay) NavigationWrapper_V2.getNavigationView(session);

        overlay.addToMap(map, false);
        // As NavigationAdapter does: NaviWrapper hands its overlay the map and places the car.
        NaviWrapper wrapper = new NaviWrapper(app, map, false);
        wrapper.updateDefaultPosition(new LatLng(39.9, 116.3), 30f);
        ArrayList<LatLng> points = new ArrayList<>(Arrays.asList(new LatLng(39.9, 116.3), new LatLng(39.95, 116.35)));
        // The plan id "42" comes back below as the polyline's route id 42L. Passing true draws
        // this as the selected route, as opposed to the false used for route 43 in a later test.
        overlay.showRoute(new NavigationPlanDescriptor_V2("42", points), true);

        Marker car = wrapper.getCarMarker();
        // The car sits at the default position given to updateDefaultPosition, and the test also
        // expects an icon to be set on it.
        assertEquals(new LatLng(39.9, 116.3), car.getPosition());
        assertNotNull(car.getOptions().getIcon());
        // accessRoutePolyline reads the overlay's current route line, which should carry both of
        // the plan's two points.
        Polyline route = NavigationOverlay.accessRoutePolyline(overlay);
        assertEquals(42L, route.getRouteId());
        assertEquals(2, route.getPoints().size());
    }

    @Test
    public void aFixOnTheRouteOutsideFollowModeFinishesTheMapFrame() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NaviWrapper wrapper = new NaviWrapper(app, new MapView(app).getMap(), false);
        ArrayList<LatLng> points = new ArrayList<>(Arrays.asList(new LatLng(39.9, 116.3), new LatLng(39.95, 116.35)));
        // The wrapper is built without the session first, so the session here is the one that
        // startNavi brings up.
        wrapper.startNavi(new NavigationPlanDescriptor_V2("42", points));
        // This runs whatever startNavi queued on the main thread before the session is inspected.
        ShadowLooper.idleMainLooper();
        // The wrapper keeps its session in a private field, read here by reflection to reach the
        // overlay that the navigation run draws into.
        Field v2 = NaviWrapper.class.getDeclaredField("wrapperV2");
        v2.setAccessible(true);
        NavigationWrapper_V2 session = (NavigationWrapper_V2) v2.get(wrapper);
        NavigationOverlay overlay = (NavigationOverlay) NavigationWrapper_V2.getNavigationView(session);

        NavigationGpsDescriptor fix = new NavigationGpsDescriptor();
        // The location lies halfway between the route points (39.9, 116.3) and (39.95, 116.35), so
        // it falls on the route.
        fix.latitude = 39.925;
        fix.longitude = 116.325;
        fix.accuracy = 5;
        fix.speed = 10;
        fix.time = System.currentTimeMillis();
        session.handleGpsLocation(fix, 1, "1");
        // This runs the frame work that the GPS update queued on the main looper.
        ShadowLooper.idleMainLooper();

        // The frame runs to its end, past the walking car's index update.
        assertTrue(overlay.boundsValid);
        // Stops the navigation started above so that it does not keep running after the test.
        wrapper.stopNavi();
    }

    @Test
    public void aPointUnderAFixedRightPaddingIsOffScreen() {
        Application app = RuntimeEnvironment.getApplication();
        DidiMap map = new MapView(app).getMap();
        NavigationWrapper_V2 session = new NavigationWrapper_V2(app, map, false);
        NavigationOverlay overlay = (NavigationOverlay) NavigationWrapper_V2.getNavigationView(session);
        overlay.addToMap(map, false);
        // Lays the map view out at 1000 x 2000 px so that screen positions can be computed; the
        // horizontal centre is then at x = 500.
        map.getMapView().layout(0, 0, 1000, 2000);
        // Centres the camera on (39.9, 116.3) at zoom 16, with both angle arguments at zero.
        map.moveCamera(CameraUpdateFactory.newCameraPosition(new CameraPosition(new LatLng(39.9, 116.3), 16, 0, 0)));
        overlay.fixedPadding = true;
        overlay.paddingRight = 300;

        // 400 px right of the centre: inside the view, but under the 300 px right padding.
        LatLng underPadding = new LatLng(39.9, 116.3 + 400 * 360 / (256 * Math.pow(2, 16)));
        assertTrue(overlay.isOutScreen(underPadding));
    }

    @Test
    public void aRouteWithoutTrafficIndexesIsStillDrawn() {
        Application app = RuntimeEnvironment.getApplication();
        DidiMap map = new MapView(app).getMap();
        NavigationWrapper_V2 session = new NavigationWrapper_V2(app, map, false);
        NavigationOverlay overlay = (NavigationOverlay) NavigationWrapper_V2.getNavigationView(session);
        overlay.addToMap(map, false);
        ArrayList<LatLng> points = new ArrayList<>(Arrays.asList(new LatLng(39.9, 116.3), new LatLng(39.95, 116.35)));
        NavigationPlanDescriptor_V2 plan = new NavigationPlanDescriptor_V2("42", points);
        // Clears the traffic index list so the route carries no traffic data at all.
        plan.c.trafficIndexList = null;
        // The plan goes to the session's navigation manager, not to the overlay, so
        // updateRouteLine has to draw it from there.
        NavigationWrapper_V2.getNavigationManager(session).showRoute(plan, false);

        overlay.updateRouteLine();

        assertEquals(42L, NavigationOverlay.accessRoutePolyline(overlay).getRouteId());
    }

    @Test
    public void removingUnselectedRoutesTakesTheirLinesOffTheMap() {
        Application app = RuntimeEnvironment.getApplication();
        DidiMap map = new MapView(app).getMap();
        NavigationWrapper_V2 session = new NavigationWrapper_V2(app, map, false);
        NavigationOverlay overlay = (NavigationOverlay) NavigationWrapper_V2.getNavigationView(session);
        overlay.addToMap(map, false);
        ArrayList<LatLng> points = new ArrayList<>(Arrays.asList(new LatLng(39.9, 116.3), new LatLng(39.95, 116.35)));
        NavigationPlanDescriptor_V2 current = new NavigationPlanDescriptor_V2("42", points);
        NavigationWrapper_V2.getNavigationManager(session).showRoute(current, false);
        // Route 42 is drawn as the selected line and route 43 as an unselected one. The test
        // expects the unselected line at index 0 of routePolylines.
        overlay.showRoute(current, true);
        overlay.showRoute(new NavigationPlanDescriptor_V2("43", points), false);
        Polyline other = overlay.routePolylines.get(0);

        overlay.removeUnselectedRoutes();

        assertTrue(other.isRemoved());
        // After the removal, the overlay's polyline list holds only the selected route's line.
        assertEquals(Arrays.asList(NavigationOverlay.accessRoutePolyline(overlay)), overlay.polylines);
    }

    @Test
    public void aRouteDrawnAfterSettingTheLineWidthHasThatWidth() {
        Application app = RuntimeEnvironment.getApplication();
        DidiMap map = new MapView(app).getMap();
        NavigationWrapper_V2 session = new NavigationWrapper_V2(app, map, false);
        NavigationOverlay overlay = (NavigationOverlay) NavigationWrapper_V2.getNavigationView(session);
        overlay.addToMap(map, false);
        // The width is set before any route exists, so the test checks that it carries over to
        // lines drawn later.
        overlay.setNavigationLineWidth(14);
        ArrayList<LatLng> points = new ArrayList<>(Arrays.asList(new LatLng(39.9, 116.3), new LatLng(39.95, 116.35)));

        overlay.showRoute(new NavigationPlanDescriptor_V2("42", points), true);

        assertEquals(14, NavigationOverlay.accessRoutePolyline(overlay).getWidth());
    }

    @Test
    public void zoomingBackInTurnsTheCameraDisplayOnAgain() {
        Application app = RuntimeEnvironment.getApplication();
        NavigationWrapper_V2 session = new NavigationWrapper_V2(app, new MapView(app).getMap(), false);
        NavigationOverlay overlay = (NavigationOverlay) NavigationWrapper_V2.getNavigationView(session);
        boolean[] shown = {false};
        // A stub display records the last mode it was given in a one-element array, which the
        // anonymous class can write to.
        overlay.cameraDisplay = new ICameraDisplay() {
            @Override
            public void setDisplayMode(boolean display) {
                shown[0] = display;
            }
        };

        // Zoom 14 is expected to turn the display off and zoom 17 to turn it back on; the switch
        // point lies somewhere between the two.
        overlay.onZoomChanged(14f);
        assertFalse(shown[0]);
        overlay.onZoomChanged(17f);
        assertTrue(shown[0]);
    }
}
