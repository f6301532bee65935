package com.didi.nav.sdk.driver.staticorder.cruise;

import com.didi.nav.sdk.driver.OrderBusinessPresenter;
import com.didi.nav.sdk.driver.OrderBusinessView;

/** Cruise pickup: a street-hail passenger picked up while cruising. */
public class CruisePickupBusinessPresenter extends OrderBusinessPresenter {
    public CruisePickupBusinessPresenter(OrderBusinessView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
    }
}
