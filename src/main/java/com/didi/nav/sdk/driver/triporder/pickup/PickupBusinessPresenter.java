/*
 * Adds nothing to OrderBusinessPresenter: start shows and stop hides the given view, and the order
 * id and stage are kept.
 */
package com.didi.nav.sdk.driver.triporder.pickup;

import com.didi.nav.sdk.driver.OrderBusinessPresenter;
import com.didi.nav.sdk.driver.OrderBusinessView;

/** Pickup: driving to the passenger. */
public class PickupBusinessPresenter extends OrderBusinessPresenter {
    public PickupBusinessPresenter(OrderBusinessView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
    }
}
