package com.didi.nav.sdk.driver.triporder.pickup;

import com.didi.nav.sdk.driver.OrderBusinessPresenter;
import com.didi.nav.sdk.driver.OrderBusinessView;

/** Pickup (second version, chosen by a remote switch): driving to the passenger. */
public class PickupBusinessPresenterV2 extends OrderBusinessPresenter {
    public PickupBusinessPresenterV2(OrderBusinessView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
    }
}
