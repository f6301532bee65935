/*
 * Adds nothing to OrderBusinessPresenter: start shows and stop hides the given view, while order
 * id and stage are kept as passed.
 */
package com.didi.nav.sdk.driver.carpool.trip;

import com.didi.nav.sdk.driver.OrderBusinessPresenter;
import com.didi.nav.sdk.driver.OrderBusinessView;

/** Carpool order on its trip. */
public class CarpoolTripBusinessPresenter extends OrderBusinessPresenter {
    public CarpoolTripBusinessPresenter(OrderBusinessView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
    }
}
