package com.didi.nav.sdk.driver.prospect.trip;

import com.didi.nav.sdk.driver.OrderBusinessPresenter;
import com.didi.nav.sdk.driver.OrderBusinessView;

/** Prospect (booked ahead) order on its trip (second version, chosen by a remote switch). */
public class ProspectTripBusinessPresenterV2 extends OrderBusinessPresenter {
    public ProspectTripBusinessPresenterV2(OrderBusinessView view, String orderId, int orderStage) {
        super(view, orderId, orderStage);
    }
}
