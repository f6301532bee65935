/*
 * Robolectric tests for MapRouterView, which shows one order panel picked from the contract its
 * presenter is started with. The first test starts a pickup contract and then a carpool contract
 * with the map_x_order_view Apollo switch on. For each start it checks the panel type, that the
 * single passenger view moves into the new panel, and, after layout, the map's bottom padding.
 * tearDown turns the switch off again, and countPanels counts panel children to prove a second
 * start replaces the panel instead of adding one.
 */
package com.didi.nav.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.didi.nav.sdk.driver.report.ReportManagerV2;
import com.didi.nav.sdk.driver.widget.TripOrderView;
import com.didi.nav.sdk.driver.xorder.XWaitWidget;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.map.maprouter.sdk.base.ICarpoolContract;
import com.didichuxing.map.maprouter.sdk.base.IPIckupContract;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MapRouterViewTest {

    @After
    public void tearDown() {
        // Runs even when an assertion fails, so the switch set on in the first test is always
        // turned off again.
        Apollo.set("map_x_order_view", false, null);
    }

    @Test
    public void orderBusinessShowsThePanelTheFactoryPicksForTheContract() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapRouterView router = new MapRouterView(activity);
        router.onCreate(null);
        View passenger = new TextView(activity);
        // The passenger view is handed over once, and each panel built later hosts it.
        router.setPassengerInfoView(passenger);

        // An empty pickup contract with order id order-1 gives a TripOrderView as the router's
        // child.
        router.getPresenter().start(new IPIckupContract() {
        }, "order-1", 1);
        assertTrue(router.businessView instanceof TripOrderView);
        assertSame(router, router.businessView.getParent());
        // The passenger view's parent is the panel's navPassengerInfoView container.
        assertSame(router.businessView.findViewById(R.id.navPassengerInfoView), passenger.getParent());
        // Trip phase 1 is asserted after this start, whose last argument is 1.
        assertEquals(1, ReportManagerV2.getInstance().getTripPhase());

        // X style on: a carpool order at stage 1 (waiting) gets the X waiting panel in its place.
        Apollo.set("map_x_order_view", true, null);
        // A carpool contract that reports stage 1, started while the switch is on.
        router.getPresenter().start(new ICarpoolContract() {
            @Override
            public int getStage() {
                return 1;
            }
        }, "order-2", 1);
        assertTrue(router.businessView instanceof XWaitWidget);
        // Exactly one panel child remains, so the TripOrderView was removed.
        assertEquals(1, countPanels(router));
        assertSame(router.businessView.findViewById(R.id.navPassengerInfoView), passenger.getParent());
        // Laid out, the panel's margin reaches the map: its order status and the most a passenger panel takes.
        activity.setContentView(router);
        // An exact 720 by 1280 measure and layout give real panel heights before the map padding
        // is read.
        router.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        router.layout(0, 0, 720, 1280);
        // Bottom padding = the order status view's measured height + the
        // map_x_wait_max_passenger_view_height dimension, the largest passenger panel, not its
        // current height.
        assertEquals(((XWaitWidget) router.businessView).orderStatusView.getMeasuredHeight()
                        + activity.getResources().getDimensionPixelSize(R.dimen.map_x_wait_max_passenger_view_height),
                router.getMapView().getMap().getmPaddingBottom());

        // onDestroy detaches the panel from the router.
        router.onDestroy();
        assertEquals(null, router.businessView.getParent());
    }

    @Test
    public void passengerPanelHeightOfAnUnknownStatusIsZero() {
        MapRouterView router = new MapRouterView(Robolectric.buildActivity(Activity.class).setup().get());
        // Status 5 is not a known status, so its container height is 0.
        assertEquals(0, router.getPassengerInfoContainerHeight(5));
        assertTrue(router.getPassengerInfoContainerHeight(MapRouterView.STATUS_ARRIVING)
                > router.getPassengerInfoContainerHeight(MapRouterView.STATUS_WAITING));
    }

    /**
     * Counts only direct children of either panel type; nested views are not searched.
     */
    private static int countPanels(MapRouterView router) {
        int n = 0;
        for (int i = 0; i < router.getChildCount(); i++) {
            if (router.getChildAt(i) instanceof TripOrderView || router.getChildAt(i) instanceof XWaitWidget) {
                n++;
            }
        }
        return n;
    }
}
