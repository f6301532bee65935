/*
 * Adds nothing to OrderBusinessPresenter: start shows and stop hides the given view, and order id
 * and stage stay as passed.
 */
package com.didi.nav.sdk.driver.carpool.wait;

import com.didi.nav.sdk.driver.OrderBusinessPresenter;
import com.didi.nav.sdk.driver.OrderBusinessView;

/** Carpool order waiting for a passenger (stage 1). */
public class CarpoolWaitBusinessPresenter extends OrderBusinessPresenter {
    public CarpoolWaitBusinessPresenter(OrderBusinessView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
    }
}
