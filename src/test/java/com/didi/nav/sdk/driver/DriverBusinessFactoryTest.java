/*
 * Checks how DriverBusinessFactory picks presenter and view classes from the contract type, the
 * stage and two Apollo switches. A prospect at stage 2 gets ProspectTripBusinessPresenter with
 * ProspectView while map_x_order_view is off, and the V2 presenter with XProspectView once it is
 * on. Stage 3 gets no presenter. With both switches on, a pickup contract gets
 * PickupBusinessPresenterV2 with XPickupView and the factory's order id. tearDown resets both
 * process-wide switches.
 */
package com.didi.nav.sdk.driver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.didi.nav.sdk.MapRouterView;
import com.didi.nav.sdk.driver.prospect.trip.ProspectTripBusinessPresenter;
import com.didi.nav.sdk.driver.prospect.trip.ProspectTripBusinessPresenterV2;
import com.didi.nav.sdk.driver.prospect.trip.ProspectView;
import com.didi.nav.sdk.driver.triporder.pickup.PickupBusinessPresenterV2;
import com.didi.nav.sdk.driver.xorder.XPickupView;
import com.didi.nav.sdk.driver.xorder.XProspectView;
import com.didichuxing.apollo.sdk.Apollo;
import com.didichuxing.map.maprouter.sdk.base.IPIckupContract;
import com.didichuxing.map.maprouter.sdk.base.IProspectContract;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DriverBusinessFactoryTest {

    @After
    public void tearDown() {
        Apollo.set("map_x_order_view", false, null);
        Apollo.set("map_nav_presenter_v2", false, null);
    }

    @Test
    public void switchesAndStagePickPresenterAndView() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        DriverBusinessFactory factory = new DriverBusinessFactory(new MapRouterView(activity));
        // The order id is set on the factory before any presenter is made. It is later expected on
        // the pickup presenter.
        factory.setOrderId("order-7");

        // Prospect stage 2 follows the X switch alone; stage 3 has no business.
        OrderBusinessPresenter plain = (OrderBusinessPresenter) factory.makePresenter(activity, prospect(2));
        assertEquals(ProspectTripBusinessPresenter.class, plain.getClass());
        assertTrue(plain.view instanceof ProspectView);
        // A prospect at stage 3 makes no presenter, so null is expected.
        assertNull(factory.makePresenter(activity, prospect(3)));

        Apollo.set("map_x_order_view", true, null);
        OrderBusinessPresenter x = (OrderBusinessPresenter) factory.makePresenter(activity, prospect(2));
        assertEquals(ProspectTripBusinessPresenterV2.class, x.getClass());
        assertTrue(x.view instanceof XProspectView);

        // map_x_order_view is still on from above, so the pickup case runs with both switches on.
        Apollo.set("map_nav_presenter_v2", true, null);
        OrderBusinessPresenter pickup = (OrderBusinessPresenter) factory.makePresenter(activity, new IPIckupContract() {
        });
        assertEquals(PickupBusinessPresenterV2.class, pickup.getClass());
        assertTrue(pickup.view instanceof XPickupView);
        assertEquals("order-7", pickup.orderId);
    }

    private static IProspectContract prospect(int stage) {
        // A lambda returning the given stage serves as the contract, which the factory reads to
        // choose its branch.
        return () -> stage;
    }
}
