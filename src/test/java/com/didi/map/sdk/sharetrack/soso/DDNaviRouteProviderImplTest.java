/*
 * Checks DDNaviRouteProviderImpl's paths that produce no result. A distance request without a
 * destination fails at once, and a request with both ends still ends in onFailure after
 * asynchronous work. A pickup route request leaves no current routes and an empty TTS string. One
 * callback writes distances as Integers and failures as the string "failure" into a shared list,
 * so each request's outcome is read at the next index in order.
 */
package com.didi.map.sdk.sharetrack.soso;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.didi.common.map.model.LatLng;
import com.didi.map.sdk.sharetrack.callback.CheckDistanceCallback;
import com.didi.map.sdk.sharetrack.external.INaviRouteProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DDNaviRouteProviderImplTest {

    @Test
    public void distanceCheckFailsWithoutEndpointsOrRouteAndPickupRoutesStayOffBehindTheSwitch() throws Exception {
        DDNaviRouteProviderImpl provider = new DDNaviRouteProviderImpl(RuntimeEnvironment.getApplication());
        final List<Object> results = new ArrayList<>();
        // Both outcomes go into one list, so results of successive requests can be told apart by
        // index rather than by separate flags.
        CheckDistanceCallback callback = new CheckDistanceCallback() {
            @Override
            public void checkDistance(int distance) {
                results.add(distance);
            }

            @Override
            public void onFailure() {
                results.add("failure");
            }
        };
        INaviRouteProvider.NaviOption noDestination = new INaviRouteProvider.NaviOption();
        noDestination.start = new LatLng(39.9, 116.3);
        provider.requestNaviRouteDistance(noDestination, callback);
        // This is read without idling any looper, so the missing-destination failure must be
        // reported synchronously.
        assertEquals("failure", results.get(0));

        // The engine stand-in plans no route, so a complete request also ends in a failure.
        INaviRouteProvider.NaviOption option = new INaviRouteProvider.NaviOption();
        option.start = new LatLng(39.9, 116.3);
        option.destination = new LatLng(39.95, 116.35);
        provider.requestNaviRouteDistance(option, callback);
        // Waits up to 50 passes of 10 ms (about 0.5 s), idling the main looper each pass, until a
        // second result has been recorded.
        for (int i = 0; i < 50 && results.size() < 2; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertEquals("failure", results.get(1));

        // With the remote switch off, a pickup request plans nothing and hands back no routes.
        provider.reqestNaviRoute(option);
        // getCurrentRoutes is given null here and is expected to hand back null.
        assertNull(provider.getCurrentRoutes(null));
        // The TTS text is expected as an empty string, not null.
        assertEquals("", provider.getNavigationTTS());
    }
}
