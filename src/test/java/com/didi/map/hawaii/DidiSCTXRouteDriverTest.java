/*
 * Checks DidiSCTXRouteDriver in three steps. Starting with an order plans a shared route and
 * reports the search start. A modified destination replaces both ends. pause4Navigation then hands
 * the current points and a request builder to a full NavigationWrapper.
 */
package com.didi.map.hawaii;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.map.travel.callback.SearchRouteCallback;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DidiSCTXRouteDriverTest {

    /**
     * Builds a GPS descriptor with only latitude and longitude set.
     */
    private static NavigationGpsDescriptor gps(double lat, double lng) {
        NavigationGpsDescriptor gps = new NavigationGpsDescriptor();
        gps.latitude = lat;
        gps.longitude = lng;
        return gps;
    }

    @Test
    public void sharedRouteIsPlannedThroughTheEngineAndFollowsAModifiedDestination() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DidiSCTXRouteDriver driver = new DidiSCTXRouteDriver(app, new MapView(app));
        final List<String> calls = new ArrayList<>();
        driver.setSearchRouteCallbck(new SearchRouteCallback() {
            @Override
            public void onBeginToSearch() {
                calls.add("begin");
            }

            @Override
            public void onFinishToSearch(ArrayList<NavigationPlanDescriptor> plans, String routeId) {
                calls.add("finish");
            }
        });
        driver.setStartDestinationPosition(gps(39.90, 116.30), new LatLng(39.95, 116.35));
        driver.start("order-7", 260, 4);
        // Polls up to 50 times, sleeping 10 ms and draining the main looper each round, until both
        // search callbacks have arrived; only the begin call is asserted.
        for (int i = 0; i < 50 && calls.size() < 2; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(driver.isSctxStarted());
        assertEquals("begin", calls.get(0));

        // Both ends change here. The new start 39.91, 116.31 and the new end 40.00, 116.40 are
        // what the handover must carry.
        driver.modifyDestination(gps(39.91, 116.31), new LatLng(40.00, 116.40));

        // Full navigation takes over with the driver's points and its request builder.
        final Map<String, Object> handedOver = new HashMap<>();
        // A dynamic proxy records the single argument of each one-argument call by method name,
        // and the last call wins. Boolean methods return false and all others return null, so any
        // primitive non-boolean method called on it throws NullPointerException.
        NavigationWrapper manager = (NavigationWrapper) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[]{NavigationWrapper.class}, (proxy, method, args) -> {
                    if (args != null && args.length == 1) {
                        handedOver.put(method.getName(), args[0]);
                    }
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                });
        driver.pause4Navigation(manager);
        assertEquals(40.00, ((LatLng) handedOver.get("setDestinationPosition")).latitude, 1e-9);
        // The downloader is asked for its request directly, so the check sees what full navigation
        // would send.
        DriverRouteParamReq req = ((OnNavigationDataDownloaderJson) handedOver.get("setRouteDownloader")).doParamGet();
        assertEquals(39.91, req.from.latitude, 1e-9);
        assertEquals(40.00, req.to.latitude, 1e-9);
        assertEquals("order-7", req.orderId);
        assertEquals(260, req.bizType);
        // The request carries the order id and the 260 given to start, and source 1.
        assertEquals(1, req.source);
    }
}
