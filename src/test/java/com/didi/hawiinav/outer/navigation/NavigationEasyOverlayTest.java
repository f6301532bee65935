/*
 * Checks that NavigationEasyOverlay, bound to a session's navigation manager, makes the selected
 * plan the session's current route. It draws that plan as a polyline with an end marker and a
 * vehicle marker. It later inserts traffic points into the drawn line. The steps run in this
 * order: bind the manager, attach the vehicle, set the plans, select one by id, then add to the
 * map.
 */
package com.didi.hawiinav.outer.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import com.didi.map.core.point.GeoPoint;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class NavigationEasyOverlayTest {

    @Test
    public void theChosenPlanBecomesTheSessionsRouteAndIsDrawnWithItsEnds() {
        Application app = RuntimeEnvironment.getApplication();
        DidiMap map = new MapView(app).getMap();
        NavigationWrapper_V2 session = new NavigationWrapper_V2(app, map, false);
        NavigationEasyOverlay overlay = new NavigationEasyOverlay();
        overlay.bindManager(session.getNaviManager());

        ArrayList<LatLng> points = new ArrayList<>(Arrays.asList(
                new LatLng(39.90, 116.30), new LatLng(39.92, 116.32), new LatLng(39.95, 116.35)));
        overlay.attachVehicle(map, points.get(0), 0f);
        // The plan id is the string "42"; below it appears as the long route id 42L.
        overlay.setRoutePlans(new NavigationPlanDescriptor_V2("42", points), null);
        overlay.selectRoute("42");
        overlay.addToMap(map, false);

        assertEquals(42L, session.getNaviManager().getCurrentRouteId());
        assertEquals(42L, overlay.routePolyline.getRouteId());
        assertEquals(3, overlay.routePolyline.getPoints().size());
        // The end marker sits on the last route point, (39.95, 116.35).
        assertEquals(points.get(2), overlay.endMarker.getPosition());
        assertNotNull(overlay.endMarker.getOptions().getIcon());
        assertNotNull(overlay.vehicleMarker.getOptions().getIcon());

        // A traffic point inserted into the drawn line; a fix 3 km off the route leaves the car at its start.
        NavigationGpsDescriptor farOff = new NavigationGpsDescriptor();
        farOff.latitude = 39.92;
        farOff.longitude = 116.36;
        overlay.setGpsDescriptor(farOff);
        // Inserts (39.93, 116.33) at index 2, so the line grows from 3 to 4 points and the old end
        // point moves to index 3.
        overlay.updateRouteLine(new ArrayList<>(Arrays.asList(new LatLng(39.93, 116.33))), new ArrayList<>(Arrays.asList(2)));
        assertEquals(new LatLng(39.93, 116.33), overlay.routePolyline.getPoints().get(2));
        assertEquals(4, overlay.routePolyline.getPoints().size());
        // The insert point is the first route point scaled by 1,000,000: 39.90 gives 39900000 and
        // 116.30 gives 116300000.
        assertEquals(new GeoPoint(39900000, 116300000), overlay.routePolyline.getTrueInsertPoint());
    }
}
