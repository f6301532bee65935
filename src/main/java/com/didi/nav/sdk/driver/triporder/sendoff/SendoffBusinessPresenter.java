/*
 * Adds nothing to OrderBusinessPresenter: start shows and stop hides the given view, keeping the
 * passed order id and stage.
 */
package com.didi.nav.sdk.driver.triporder.sendoff;

import com.didi.nav.sdk.driver.OrderBusinessPresenter;
import com.didi.nav.sdk.driver.OrderBusinessView;

/** Send-off: driving the passenger to the destination. */
public class SendoffBusinessPresenter extends OrderBusinessPresenter {
    public SendoffBusinessPresenter(OrderBusinessView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
    }
}
