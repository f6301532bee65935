package com.didi.nav.sdk.driver.staticorder.wait;

import com.didi.nav.sdk.driver.OrderBusinessPresenter;
import com.didi.nav.sdk.driver.OrderBusinessView;

/** Waiting for the passenger at the pickup point. */
public class WaitBusinessPresenter extends OrderBusinessPresenter {
    public WaitBusinessPresenter(OrderBusinessView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
    }
}
