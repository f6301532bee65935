/*
 * Adds nothing to OrderBusinessPresenter: start shows and stop hides the given view, keeping the
 * order id and stage as passed.
 */
package com.didi.nav.sdk.driver.prospect.trip;

import com.didi.nav.sdk.driver.OrderBusinessPresenter;
import com.didi.nav.sdk.driver.OrderBusinessView;

/** Prospect (booked ahead) order on its trip. */
public class ProspectTripBusinessPresenter extends OrderBusinessPresenter {
    public ProspectTripBusinessPresenter(OrderBusinessView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
    }
}
