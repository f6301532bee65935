/*
 * Snaps traffic-light positions onto a three-point route with GeoMatcherHelper and trims the
 * lights the car has passed.
 */
package com.didi.hawiinav.outer.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.didi.map.outer.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GeoMatcherHelperTest {

    @Test
    public void lightsSnapOntoTheRouteInOrderAndPassedOnesAreTrimmed() {
        // The route runs east along latitude 39.90 to vertex 1, then north along longitude 116.31.
        // The second light lies on the first leg and the first light on the second.
        List<LatLng> route = Arrays.asList(new LatLng(39.90, 116.30), new LatLng(39.90, 116.31),
                new LatLng(39.91, 116.31));
        List<GeoMatcher> lights = GeoMatcherHelper.matchRoute(route,
                Arrays.asList(new LatLng(39.9051, 116.3101), new LatLng(39.9002, 116.305)));
        Collections.sort(lights);

        assertEquals(0, lights.get(0).getCoorIndex());
        assertEquals(39.90, lights.get(0).getLatLng().latitude, 1e-4);
        assertEquals(1, lights.get(1).getCoorIndex());
        assertEquals(116.31, lights.get(1).getLatLng().longitude, 1e-4);
        // The snapped light sits about 0.0051 degrees of latitude, roughly 570 m, north of vertex
        // 1.
        assertTrue(lights.get(1).getShapOffset() > 500);

        // The position at longitude 116.309 lies on the first leg beyond the light at 116.305, so
        // only that light is dropped.
        GeoMatcherHelper.trimByPosition(route, new LatLng(39.9001, 116.309), lights);
        assertEquals(1, lights.size());
        assertEquals(1, lights.get(0).getCoorIndex());
    }
}
