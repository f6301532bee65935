/*
 * Builds a NavigationAdapter, gives it a start, an end and one waypoint, and checks that the
 * DriverRouteParamReq from its route downloader carries each value. The request draws on three
 * sources: order fields from ReqParam, driver and city ids from the NavigationGlobalInfo
 * singleton, and route points from initCalculateRouteParam plus a trace id set afterwards.
 */
package com.didi.nav.sdk.common;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;

import com.didi.hawiinav.v2.request.params.NaviPoi;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.nav.sdk.common.navigation.ReqParam;
import com.didi.navi.outer.json.DriverRouteParamReq;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NavigationAdapterTest {

    /**
     * Builds a NaviPoi from coordinates, uid and name; name may be null.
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
        // These ids live on a singleton and are set before the adapter is created.
        NavigationGlobalInfo.getInstance().setDriverId("d42");
        NavigationGlobalInfo.getInstance().setCityId("1");
        ReqParam param = new ReqParam();
        param.orderId = "o7";
        param.bizType = 260;
        param.orderStage = 2;
        // The map comes from a real MapView, so the adapter gets a working map object.
        NavigationAdapter adapter = new NavigationAdapter(activity, new MapView(activity).getMap(), param);

        List<DriverRouteParamReq.OrderPoint> stops = new ArrayList<>();
        DriverRouteParamReq.OrderPoint stop = new DriverRouteParamReq.OrderPoint();
        stop.point = new LatLng(39.95, 116.35);
        stops.add(stop);
        // The end POI has a null name. The request is expected to carry "" for it rather than
        // null.
        adapter.initCalculateRouteParam(poi(39.90, 116.40, "s", "起点"), poi(39.99, 116.30, "h1", null), stops);
        // The trace id is set after the route params yet still appears in the request, so
        // doParamGet reads state at call time.
        adapter.updatePassengerTraceId("trace-1");

        DriverRouteParamReq req = adapter.naviWrapper.getRouteDownloader().doParamGet();
        assertEquals("o7", req.orderId);
        assertEquals(260, req.bizType);
        assertEquals(2, req.orderStage);
        assertEquals("d42", req.driverId);
        assertEquals("1", req.cityId);
        assertEquals(39.90, req.from.latitude, 1e-9);
        assertEquals(116.30, req.to.longitude, 1e-9);
        assertEquals("h1", req.toUid);
        assertEquals("", req.toName);
        assertEquals("trace-1", req.multiRouteTraceId);
        // The single stop must appear both in the request's wayPoints and in the list kept on the
        // adapter.
        assertEquals(1, req.wayPoints.size());
        assertEquals(1, adapter.wayPoints.size());
    }
}
