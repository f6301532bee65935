package com.didi.nav.sdk.driver.carpool.trip;

import com.didi.nav.sdk.driver.OrderBusinessPresenter;
import com.didi.nav.sdk.driver.OrderBusinessView;

/** Carpool order on its trip (second version, chosen by a remote switch). */
public class CarpoolTripBusinessPresenterV2 extends OrderBusinessPresenter {
    public CarpoolTripBusinessPresenterV2(OrderBusinessView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
    }
}
