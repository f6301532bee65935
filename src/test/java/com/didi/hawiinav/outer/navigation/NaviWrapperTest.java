/*
 * Tests how NaviWrapper and NavigationWrapper_V2 pass route searches and engine events on to app
 * listeners. Each works on a map taken from a MapView built with the test application. Several
 * tests reach private fields (wrapperV2, naviModel, ngPackStrategyFirstRouteRequester) by
 * reflection to drive or observe the session directly. Asynchronous results are awaited by
 * sleeping and idling the main looper in a bounded loop. The one remote switch a test turns on is
 * turned off again in a finally block.
 */
package com.didi.hawiinav.outer.navigation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.didi.map.core.element.MapTrafficIcon;
import com.didi.map.outer.map.DidiMap;
import com.didi.map.outer.map.MapView;
import com.didi.map.outer.model.LatLng;
import com.didi.navi.outer.NavCreater;
import com.didi.navi.outer.json.DriverRouteParamReq;
import com.didi.navi.outer.json.OnNavigationDataDownloaderJson;
import com.didi.navi.outer.navigation.INaviWrapper;
import com.didi.navi.outer.navigation.NavigationGpsDescriptor;
import com.didi.navi.outer.navigation.NavigationLaneDescriptor;
import com.didi.navi.outer.navigation.NavigationPlanDescriptor;
import com.didi.navi.outer.navigation.NavigationWrapper;
import com.didi.navi.outer.navigation.OnNavigationListenerAdapter;
import com.didi.navi.outer.navigation.SearchRouteResultWrapper;
import com.didichuxing.apollo.sdk.Apollo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NaviWrapperTest {

    @Test
    public void routePlanningRunsASearchAndReportsItsEnd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        DidiMap map = new MapView(app).getMap();
        NaviWrapper wrapper = new NaviWrapper(app, map, false);
        final List<Object> calls = new ArrayList<>();
        wrapper.setSearchRouteCallbck(new INaviWrapper.OnNavigationPlanListener() {
            @Override
            public void onBeginToSearch() {
                calls.add("begin");
            }

            @Override
            public void onFinishToSearch(SearchRouteResultWrapper result) {
                calls.add(result);
            }
        });
        wrapper.setOption(new INaviWrapper.Option());
        NavigationGpsDescriptor start = new NavigationGpsDescriptor();
        start.latitude = 39.9;
        start.longitude = 116.3;
        wrapper.setStartPosition(start);
        wrapper.setDestinationPosition(new LatLng(39.95, 116.35));

        // true means the search was started; its begin and finish callbacks arrive later.
        assertTrue(wrapper.calculateRoute(0));
        // Waits up to 50 rounds of 10 ms, until both the begin marker and the result have been
        // recorded.
        for (int i = 0; i < 50 && calls.size() < 2; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("begin", calls.get(0));
        // The engine stand-in plans no route, so the search ends with no routes and its code.
        SearchRouteResultWrapper result = (SearchRouteResultWrapper) calls.get(1);
        assertTrue(result.getRoutes().isEmpty());
        assertEquals("-1", result.getErrMessage());
    }

    @Test
    public void engineEventsReachTheAppListenerThroughTheSharedWrapper() {
        Application app = RuntimeEnvironment.getApplication();
        final List<Object> calls = new ArrayList<>();
        // Sets the callback on the shared wrapper, overriding only the traffic icon and lane
        // callbacks.
        NaviWrapper.getInstance(app).setNaviCallback(new INaviWrapper.OnNavigationListener() {
            @Override
            public void onUpdateTrafficIcons(List<MapTrafficIcon> icons) {
                calls.add(icons);
            }

            @Override
            public void onUpdateLaneInfo(int index, NavigationLaneDescriptor lane) {
                calls.add(lane);
            }
        });
        List<MapTrafficIcon> icons = new ArrayList<>();
        NavigationLaneDescriptor lane = new NavigationLaneDescriptor();
        // The shared session from getInstance holds the legacy listener that forwards engine
        // events to the shared wrapper's callback.
        NavigationWrapper_V2 session = (NavigationWrapper_V2) NavigationWrapper_V2.getInstance(app);
        OnNavigationListenerAdapter engineSide = (OnNavigationListenerAdapter) session.legacyNavigationListener;
        engineSide.onUpdateTrafficIcons(icons);
        // The engine-side onLaneInfo reaches the app's onUpdateLaneInfo.
        engineSide.onLaneInfo(1, lane);
        assertEquals(2, calls.size());
        // assertSame proves the very objects are passed through, not copies.
        assertSame(icons, calls.get(0));
        assertSame(lane, calls.get(1));
    }

    @Test
    public void factoriesAreRegisteredWhenTheWrappersLoad() {
        Application app = RuntimeEnvironment.getApplication();
        INaviWrapper shared = NavCreater.createNaviWrapper(app);
        assertTrue(shared instanceof NaviWrapper);
        // A second call returns the same shared instance.
        assertSame(shared, NavCreater.createNaviWrapper(app));
        // Factory key 1 resolves to NavFactoryImpl.
        assertTrue(NavCreater.getFactory(1) instanceof NavFactoryImpl);
    }

    @Test
    public void aRerouteEndingWithARoutelessPlanStillReachesTheAppListener() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NaviWrapper wrapper = new NaviWrapper(app, new MapView(app).getMap(), false);
        final List<Object> calls = new ArrayList<>();
        wrapper.setSearchOffRouteCallback(new INaviWrapper.OnNavigationLostListener() {
            @Override
            public void onFinishToSearch(ArrayList<NavigationPlanDescriptor> plans, String requestId, boolean silent) {
                calls.add(plans);
            }
        });
        Field v2 = NaviWrapper.class.getDeclaredField("wrapperV2");
        v2.setAccessible(true);
        // Reaches the session this wrapper owns, not the shared one.
        NavigationWrapper_V2 session = (NavigationWrapper_V2) v2.get(wrapper);
        NavigationPlanDescriptor_V2 plan = new NavigationPlanDescriptor_V2();
        // The plan carries no route at all.
        plan.route = null;
        ArrayList<NavigationPlanDescriptor> plans = new ArrayList<>(Arrays.asList(plan));

        // The session's lost listener receives the routeless plans with request id "1".
        NavigationWrapper_V2.getNavigationLostListener(session).onFinishToSearch(plans, "1", false);
        assertEquals(1, calls.size());
        // The app listener gets the same list once, unfiltered.
        assertSame(plans, calls.get(0));
    }

    @Test
    public void aWayOutWithRecalculationEnabledStartsARerouteSearch() {
        Application app = RuntimeEnvironment.getApplication();
        // A separate session, so the shared one is not touched.
        NavigationWrapper_V2 session = new NavigationWrapper_V2(app, new MapView(app).getMap(), false);
        final List<Integer> begun = new ArrayList<>();
        session.setLostListener(new NavigationWrapper.OnNavigationLostListener() {
            @Override
            public void onBeginToSearch(int searchState) {
                begun.add(searchState);
            }
        });
        // Recalculation is enabled before the way-out call; the begin callback is checked only
        // after idling the main looper.
        session.setOffRouteEnable(true);

        session.doWayOutSearchRouteTask(1, 0);
        ShadowLooper.idleMainLooper();
        assertEquals(1, begun.size());
    }

    @Test
    public void aDynamicRouteRequestSendsItsAvoidJamNodeIds() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NavigationWrapper_V2 session = new NavigationWrapper_V2(app, new MapView(app).getMap(), false);
        session.setVehicle("bus");
        final LinkedBlockingQueue<String> sent = new LinkedBlockingQueue<>();
        Field model = NavigationWrapper_V2.class.getDeclaredField("naviModel");
        model.setAccessible(true);
        // Replaces the model so each search records its tag argument and returns no plan.
        model.set(session, new INaviContract.IModel() {
            @Override
            public NavigationPlanResult searchRoute(Context context, LatLng start, LatLng last, float speed, boolean voice,
                    boolean offRoute, boolean speaking, boolean arrived, List<LatLng> via, int bearing, float altitude,
                    String ticket, int type, int preference, String tag, long routeId, String extra, boolean flag) {
                // LinkedBlockingQueue rejects null elements, so a null tag is recorded as "null"
                // instead of throwing.
                sent.add(String.valueOf(tag));
                return null;
            }
        });

        session.calculateDynamicRoute(0, "n1,n2");
        // poll waits up to 5 seconds for the search; if none comes it returns null and the
        // equality fails.
        assertEquals("n1,n2", sent.poll(5, TimeUnit.SECONDS));
    }

    @Test
    public void startingAPackedPlanRequestsItsWholeRoute() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Turns the switch on for this test only; the finally block turns it back off.
        Apollo.set("hawaii_is_total_route_pkg_enabled", true, null);
        try {
            NaviWrapper wrapper = new NaviWrapper(app, new MapView(app).getMap(), false);
            wrapper.setRouteDownloader(new OnNavigationDataDownloaderJson() {
                @Override
                public DriverRouteParamReq doParamGet() {
                    // The downloader supplies request params with order id "o1".
                    return new DriverRouteParamReq.Builder().orderId("o1").build();
                }
            });
            NavigationPlanDescriptor_V2 plan = new NavigationPlanDescriptor_V2("42",
                    new ArrayList<>(Arrays.asList(new LatLng(39.9, 116.3), new LatLng(39.95, 116.35))));
            // With ngPackStrategy 1 and the switch on, startNavi must create the first-route
            // requester checked below.
            plan.routeInfo.ngPackStrategy = 1;

            wrapper.startNavi(plan);
            Field requester = NaviWrapper.class.getDeclaredField("ngPackStrategyFirstRouteRequester");
            requester.setAccessible(true);
            assertNotNull(requester.get(wrapper));
            // Stops the session before the switch is reset.
            wrapper.stopNavi();
        } finally {
            Apollo.set("hawaii_is_total_route_pkg_enabled", false, null);
        }
    }
}
